package com.brivetia.network;

import retrofit2.Response;

import kotlin.coroutines.Continuation;

import kotlin.Unit;

import com.brivetia.model.CreationDetailResponse;
import com.brivetia.model.FeedbackRequest;
import com.brivetia.model.MediaAssetsCreation;
import com.brivetia.model.MediaAssetsCreationVO;
import com.brivetia.model.ShortFilmsCreation;
import com.brivetia.model.ShortFilmsCreationVO;
import com.brivetia.model.VoteRequest;
import com.brivetia.model.explore.ExploreDetailResponse;
import com.brivetia.model.explore.MediaAssetFeedResponse;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Inspiration 相关接口
 * 用于获取灵感详情、作品详情、创建灵感、投票等操作
 */
public interface InspirationApi {

    /**
     * 获取灵感流
     * @param page 页码
     * @param pageToken 页面令牌（用于分页）
     * @param pageSize 每页大小
     * @param lang 语言
     * @param sortType 排序类型
     * @param channelType 频道类型
     * @param seriesFeed 是否为系列分发
     * @return 灵感流响应
     */
    @GET("/vidu/vpp/v1/feed")
    Object getFeed(@Query("pager.page") int page,
                   @Query("pager.page_token") String pageToken,
                   @Query("pager.pagesz") int pageSize,
                   @Header("Accept-Language") String lang,
                   @Query("sort_type") String sortType,
                   @Query("channel_type") String channelType,
                   @Query("series_feed") Boolean seriesFeed,
                   Continuation<? super Response<MediaAssetFeedResponse>> continuation);

    /**
     * 获取灵感详情
     * @param id 灵感 ID
     * @param lang 语言
     * @return 灵感详情响应
     */
    @GET("/vidu/vpp/v1/explore/{id}")
    Object getExploreDetail(@Path("id") String id,
                            @Header("Accept-Language") String lang,
                            Continuation<? super Response<ExploreDetailResponse>> continuation);

    /**
     * 获取作品详情
     * @param id 作品 ID
     * @param lang 语言
     * @return 作品详情响应
     */
    @GET("/vidu/vpp/v1/creations/{id}/detail")
    Object getCreationDetail(@Path("id") String id,
                             @Header("Accept-Language") String lang,
                             Continuation<? super Response<CreationDetailResponse>> continuation);

    /**
     * 提交反馈
     * @param request 反馈请求
     * @return 空响应
     */
    @POST("/tools/vpp/v1/feedbacks")
    Object submitFeedback(@Header("X-Recaptcha-Token") String recaptchaToken,
                          @Header("X-Request-ID") String requestId,
                          @Body FeedbackRequest request,
                          Continuation<? super Response<Unit>> continuation);

    /**
     * 创建视频灵感
     * @param request 创建请求
     * @return 创建响应
     */
    @POST("/vidu/vpp/v1/inspirations/short-films")
    Object createShortFilms(@Body ShortFilmsCreationVO request,
                            Continuation<? super ShortFilmsCreation> continuation);

    /**
     * 创建媒体素材灵感
     * @param request 创建请求
     * @return 创建响应
     */
    @POST("/vidu/vpp/v1/inspirations/media-assets")
    Object createMediaAssets(@Body MediaAssetsCreationVO request,
                             Continuation<? super MediaAssetsCreation> continuation);

    /**
     * 投票
     * @param objType 对象类型
     * @param objId 对象 ID
     * @param request 投票请求
     * @return 空响应
     */
    @POST("/tools/vpp/v1/votes/{obj_type}/{obj_id}")
    Object vote(@Path("obj_type") String objType,
                @Path("obj_id") String objId,
                @Body VoteRequest request,
                Continuation<? super Response<Unit>> continuation);

    /**
     * 取消投票
     * @param objType 对象类型
     * @param objId 对象 ID
     * @param vote 投票类型
     * @return 空响应
     */
    @DELETE("/tools/vpp/v1/votes/{obj_type}/{obj_id}")
    Object cancelVote(@Path("obj_type") String objType,
                      @Path("obj_id") String objId,
                      @Query("vote") String vote,
                      Continuation<? super Response<Unit>> continuation);
}
