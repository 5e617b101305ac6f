package com.brivetia.network;

import rest.ApiResponse;

import coroutines.AppStateMonitor;

import com.brivetia.model.share.NotifyResponse;
import com.brivetia.model.share.PageConfigResponse;
import com.brivetia.model.share.ShareDataResponse;
import com.brivetia.model.share.ShareOptionsResponse;
import com.brivetia.model.share.TrackUpdateRequest;
import com.brivetia.model.share.UserShareViralChlgResponse;

import java.util.List;

import http.BinderProxyBase;
import http.Get;
import http.Header;
import http.Path;
import http.Post;
import http.Query;

import okhttp3.ResponseBody;

/**
 * 分享/裂变相关 API
 */
public interface ShareApi {
    /**
     * lang is sent as the Accept-Language header on this call only, and keys selects which page
     * configs are returned.
     */
    @Get("/vidu/vpp/v1/page-config")
    Object getPageConfig(@Query("keys") List<String> keys,
                         @Header("Accept-Language") String lang,
                         AppStateMonitor<? super ApiResponse<PageConfigResponse>> continuation);

    @Get("/vidu/vpp/v1/share/viral/chlg")
    Object getViralChallenge(@Query("share_code") String shareCode,
                             AppStateMonitor<? super ApiResponse<UserShareViralChlgResponse>> continuation);

    /**
     * Uses the same biz_code, object_id and object_type query keys as getShareData.
     */
    @Get("/vidu/vpp/v1/share/options")
    Object getShareOptions(@Query("biz_code") String bizCode,
                           @Query("object_id") String objectId,
                           @Query("object_type") String objectType,
                           @Query("view_mode") String viewMode,
                           AppStateMonitor<? super ApiResponse<ShareOptionsResponse>> continuation);

    /**
     * channel fills the path segment, while the object identifiers go in the query string.
     */
    @Get("/vidu/vpp/v1/share/data/{channel}")
    Object getShareData(@Path("channel") String channel,
                        @Query("biz_code") String bizCode,
                        @Query("object_id") String objectId,
                        @Query("object_scene") String objectScene,
                        @Query("object_type") String objectType,
                        AppStateMonitor<? super ApiResponse<ShareDataResponse>> continuation);

    /**
     * The payload stays a raw ResponseBody inside ApiResponse, so no model is decoded for it.
     */
    @Post("/iam/vpp/v1/tracks/update")
    Object updateTracks(@BinderProxyBase TrackUpdateRequest request,
                        AppStateMonitor<? super ApiResponse<ResponseBody>> continuation);

    @Get("/vidu/vpp/v1/user/invite/notify")
    Object notifyInvite(@Query("activity_id") String activityId,
                        AppStateMonitor<? super ApiResponse<NotifyResponse>> continuation);
}
