/*
 * Declares the Retrofit endpoints for the sharing and invite flow: page configuration, viral
 * challenge lookup by share code, share options and per-channel share data for an object, tracking
 * updates and invite notification. Each method takes a coroutine continuation as its last argument
 * and returns a Response wrapper, so callers check the HTTP status and read the body themselves
 * instead of getting an exception on an error status.
 */
package com.brivetia.network;

import retrofit2.Response;

import kotlin.coroutines.Continuation;

import com.brivetia.model.share.NotifyResponse;
import com.brivetia.model.share.PageConfigResponse;
import com.brivetia.model.share.ShareDataResponse;
import com.brivetia.model.share.ShareOptionsResponse;
import com.brivetia.model.share.TrackUpdateRequest;
import com.brivetia.model.share.UserShareViralChlgResponse;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;
import retrofit2.http.POST;
import retrofit2.http.Query;

import okhttp3.ResponseBody;

/**
 * 分享/裂变相关 API
 */
public interface ShareApi {
    /**
     * Each entry in keys is sent as its own keys query parameter, and the language goes in the
     * Accept-Language header.
     */
    @GET("/vidu/vpp/v1/page-config")
    Object getPageConfig(@Query("keys") List<String> keys,
                         @Header("Accept-Language") String lang,
                         Continuation<? super Response<PageConfigResponse>> continuation);

    @GET("/vidu/vpp/v1/share/viral/chlg")
    Object getViralChallenge(@Query("share_code") String shareCode,
                             Continuation<? super Response<UserShareViralChlgResponse>> continuation);

    @GET("/vidu/vpp/v1/share/options")
    Object getShareOptions(@Query("biz_code") String bizCode,
                           @Query("object_id") String objectId,
                           @Query("object_type") String objectType,
                           @Query("view_mode") String viewMode,
                           Continuation<? super Response<ShareOptionsResponse>> continuation);

    /**
     * The channel fills the path segment, and any null query value is left out of the URL.
     */
    @GET("/vidu/vpp/v1/share/data/{channel}")
    Object getShareData(@Path("channel") String channel,
                        @Query("biz_code") String bizCode,
                        @Query("object_id") String objectId,
                        @Query("object_scene") String objectScene,
                        @Query("object_type") String objectType,
                        Continuation<? super Response<ShareDataResponse>> continuation);

    /**
     * The reply stays a raw ResponseBody and nothing is decoded from it, so the caller must close
     * it.
     */
    @POST("/iam/vpp/v1/tracks/update")
    Object updateTracks(@Body TrackUpdateRequest request,
                        Continuation<? super Response<ResponseBody>> continuation);

    @GET("/vidu/vpp/v1/user/invite/notify")
    Object notifyInvite(@Query("activity_id") String activityId,
                        Continuation<? super Response<NotifyResponse>> continuation);
}
