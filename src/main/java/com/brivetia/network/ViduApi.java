/*
 * Declares the Retrofit endpoints for accounts and login, credits and trials, generation tasks and
 * their cost, orders and subscriptions, home activities, file uploads and favorites. Apart from
 * countTasks, each method takes a coroutine continuation as its last argument and returns either
 * the decoded result or a suspension marker. Methods typed as Response<T> hand the status back to
 * the caller. Methods typed with the model directly yield only a decoded successful body and fail
 * with an exception otherwise. The static helpers at the end use bits in a mask to fill chosen
 * arguments with fixed defaults, then delegate to the matching endpoint.
 */
package com.brivetia.network;

import retrofit2.Response;
import retrofit2.Call;

import kotlin.coroutines.Continuation;

import kotlin.Unit;

import com.brivetia.model.AckOrderRequest;
import com.brivetia.model.AckOrderStateWrapper;
import com.brivetia.model.ActivitiesWorksVO;
import com.brivetia.model.AllProducts;
import com.brivetia.model.ChangeSubscription;
import com.brivetia.model.ChangeSubscriptionRequest;
import com.brivetia.model.CostConfigs;
import com.brivetia.model.Credit;
import com.brivetia.model.DialogBean;
import com.brivetia.model.EveryDayCredit;
import com.brivetia.model.FavorRequest;
import com.brivetia.model.HomeActivities;
import com.brivetia.model.ModelBeanWrapper;
import com.brivetia.model.MyCreationsResponse;
import com.brivetia.model.MyOrderWrapper;
import com.brivetia.model.Order;
import com.brivetia.model.OrderRequest;
import com.brivetia.model.OrderStateWrapper;
import com.brivetia.model.SignUpCredits;
import com.brivetia.model.SubscriptionWrapper;
import com.brivetia.model.Task;
import com.brivetia.model.TaskCountResponse;
import com.brivetia.model.TaskCredits;
import com.brivetia.model.TaskHDRequest;
import com.brivetia.model.TaskImageInfo;
import com.brivetia.model.TrialsList;
import com.brivetia.model.UpdateProfileVO;
import com.brivetia.model.UploadRequestResponse;
import com.brivetia.model.UserCredits;
import com.brivetia.model.UserCreditsRecords;
import com.brivetia.model.UserInfo;
import com.brivetia.model.UserLogin;
import com.brivetia.model.ValidateInviteCode;
import com.brivetia.model.login.LoginVO;
import com.brivetia.model.login.ThirdPartyLoginVO;
import com.brivetia.model.template.HomeTemplates;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.PATCH;
import retrofit2.http.Path;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;

import java.util.Arrays;

import okhttp3.ResponseBody;

/**
 * Vidu 后端核心接口定义
 */
public interface ViduApi {

    /**
     * Yields a UserInfo directly, so an error status surfaces as an exception rather than as a
     * value the caller can inspect.
     */
    @GET("/iam/vpp/v1/users/me")
    Object getUserInfo(Continuation<? super UserInfo> continuation);

    /**
     * Each element of types becomes its own types query parameter, and a null isFavor leaves
     * is_favor out of the URL. In this signature size comes before page, the reverse of
     * getUserCreditsRecords, so positional arguments must follow this order.
     */
    @GET("/vidu/vpp/v1/my-creations")
    Object getMyCreations(@Query("is_favor") Boolean isFavor,
                          @Query("pager.pagesz") int size,
                          @Query("pager.page") int page,
                          @Query("types") List<String> types,
                          Continuation<? super Response<MyCreationsResponse>> continuation);


    /**
     * The map is sent as the body through the configured converter, and the raw reply body comes
     * back for the caller to close.
     */
    @POST("/iam/vpp/v1/users/send-auth-code")
    Object sendAuthCode(@Body Map<String, String> request,
                        Continuation<? super ResponseBody> continuation);

    /**
     * Both login variants decode a UserLogin from the body, so callers get one result type
     * whichever way the user signs in.
     */
    @POST("/iam/vpp/v1/users/login")
    Object login(@Body LoginVO request,
                 Continuation<? super UserLogin> continuation);

    @POST("/iam/vpp/v1/users/login/third-party")
    Object loginThirdParty(@Body ThirdPartyLoginVO request,
                           Continuation<? super UserLogin> continuation);

    /**
     * Shares its path with requestUpload, which sends a Map and expects
     * Response<UploadRequestResponse> instead.
     */
    @POST("/tools/vpp/v1/files/uploads")
    Object uploadTaskImage(@Body TaskImageInfo request,
                           Continuation<? super UploadRequestResponse> continuation);

    /**
     * This getter and the next three take no arguments and return a Response, so the caller checks
     * the status before reading the body, which is null on an error status.
     */
    @GET("/iam/vpp/v1/users/every-day-credit")
    Object getEveryDayCredit(Continuation<? super Response<EveryDayCredit>> continuation);

    @GET("/credit/vpp/v1/trials/me/all")
    Object getTrials(Continuation<? super Response<TrialsList>> continuation);

    @GET("/vidu/vpp/v1/tasks/cost-config")
    Object getCostConfigs(Continuation<? super Response<CostConfigs>> continuation);

    @GET("/vidu/vpp/v1/models")
    Object getModels(Continuation<? super Response<ModelBeanWrapper>> continuation);

    @GET("/vidu/vpp/v1/showcase")
    Object getShowcase(Continuation<? super HomeTemplates> continuation);

    /**
     * Posts the same TaskHDRequest type as createTask but to the mini path, and both return the
     * created Task inside a Response.
     */
    @POST("/vidu/vpp/v1/tasks/mini")
    Object createMiniTask(@Body TaskHDRequest request,
                          Continuation<? super Response<Task>> continuation);

    @GET("/vidu/vpp/v1/tasks/{id}")
    Object getTask(@Path("id") String id, Continuation<? super Response<Task>> continuation);

    @POST("/vidu/vpp/v1/tasks")
    Object createTask(@Body TaskHDRequest request,
                      Continuation<? super Response<Task>> continuation);

    /**
     * Builds the settings query from ten arguments. The two ints, sample count and duration, are
     * always sent. Any null string is dropped from the URL, so a caller can leave out the settings
     * it does not set.
     */
    @GET("/vidu/vpp/v1/tasks/credits")
    Object queryTaskCredits(@Query("type") String type,
                            @Query("settings.sample_count") int sampleCount,
                            @Query("settings.schedule_mode") String scheduleMode,
                            @Query("settings.style") String style,
                            @Query("settings.duration") int duration,
                            @Query("settings.aspect_ratio") String aspectRatio,
                            @Query("settings.model_version") String modelVersion,
                            @Query("settings.resolution") String resolution,
                            @Query("settings.movement_amplitude") String movementAmplitude,
                            @Query("settings.transition") String transition,
                            Continuation<? super Response<TaskCredits>> continuation);

    @GET("/credit/vpp/v1/credits/me")
    Object getCredit(Continuation<? super Response<Credit>> continuation);

    @GET("/credit/vpp/v1/credits/sign_up/me")
    Object getSignUpCredits(Continuation<? super SignUpCredits> continuation);

    /**
     * Same path as getCredit, but the response is decoded as UserCredits rather than
     * Response<Credit>. Moving the path means changing both.
     */
    @GET("/credit/vpp/v1/credits/me")
    Object getUserCredits(Continuation<? super UserCredits> continuation);

    /**
     * Uses two paging styles at once, page with pagesz and page_token.
     * getUserCreditsRecordsDefault supplies the usual values: page 0, size 20 and no token.
     */
    @GET("/credit/vpp/v1/credits/records")
    Object getUserCreditsRecords(@Query("pager.page") int page,
                                 @Query("pager.pagesz") int size,
                                 @Query("pager.page_token") String pageToken,
                                 @Header("Accept-Language") String lang,
                                 Continuation<? super UserCreditsRecords> continuation);

    /**
     * Takes no continuation. The request comes back as a Call, so calling this does not
     * by itself wait for a response.
     */
    @GET("/vidu/vpp/v1/tasks/count")
    Call<ResponseBody> countTasks(@Query("states") List<String> states,
                                        @Query("types") List<String> types);

    /**
     * Suspending counterpart of countTasks on the count-sync path, with the result decoded into
     * TaskCountResponse. getTaskCountSyncDefault supplies its default state and type lists.
     */
    @GET("/vidu/vpp/v1/tasks/count-sync")
    Object countTasksSync(@Query("states") List<String> states,
                          @Query("types") List<String> types,
                          Continuation<? super Response<TaskCountResponse>> continuation);

    /**
     * Both this PUT and deleteAccount hand back the raw body, which the caller must close.
     */
    @PUT("/iam/vpp/v1/users/profile")
    Object updateProfile(@Body UpdateProfileVO request,
                         Continuation<? super ResponseBody> continuation);

    @DELETE("/iam/vpp/v1/users/me")
    Object deleteAccount(Continuation<? super ResponseBody> continuation);

    @GET("/notify/vpp/v1/alert")
    Object getDialogAlert(Continuation<? super DialogBean> continuation);

    /**
     * Returns the new Order inside a Response, so a failed creation shows up as a status rather
     * than an exception.
     */
    @POST("/credit/vpp/v1/orders")
    Object createOrder(@Body OrderRequest request,
                       Continuation<? super Response<Order>> continuation);

    /**
     * Paging takes page, page_token and pagesz in that argument order. getOrderListDefault uses
     * page 0, no token and 10 per page.
     */
    @GET("/credit/vpp/v1/orders/history")
    Object getOrderList(@Query("pager.page") int page,
                        @Query("pager.page_token") String pageToken,
                        @Query("pager.pagesz") int pageSize,
                        Continuation<? super Response<MyOrderWrapper>> continuation);

    /**
     * Each channel becomes a separate channels query parameter.
     */
    @GET("/credit/vpp/v1/orders/products/filter")
    Object getProducts(@Query("channels") List<String> channels,
                       Continuation<? super Response<AllProducts>> continuation);

    // 获取订单详情
    @GET("/credit/vpp/v1/orders/{id}")
    Object getOrderState(@Path("id") String id,
                         Continuation<? super Response<OrderStateWrapper>> continuation);

    // 确认商店订单：服务端向商店核对购买凭证
    @POST("/credit/vpp/v1/orders/ack")
    Object checkOrderState(@Body AckOrderRequest request,
                           Continuation<? super Response<AckOrderStateWrapper>> continuation);

    // 获取用户订阅信息
    @GET("/credit/vpp/v1/subscriptions/me")
    Object getSubscription(Continuation<? super Response<SubscriptionWrapper>> continuation);

    @POST("/credit/vpp/v1/subscriptions/me/change")
    Object changeSubscription(@Body ChangeSubscriptionRequest request,
                              Continuation<? super Response<com.brivetia.model.ChangeSubscription>> continuation);

    // ==================== 首页活动相关 API ====================

    /**
     * 获取首页活动列表
     */
    @GET("/vidu/vpp/v1/vidu/activities")
    Object getHomeActivities(Continuation<? super HomeActivities> continuation);

    /**
     * 根据活动ID获取我的创作列表
     */
    @GET("/vidu/vpp/v1/my-creations")
    Object getMyCreationsByActivity(@Query("is_favor") Boolean isFavor,
                                    @Query("activity_id") String activityId,
                                    @Query("pager.pagesz") int size,
                                    @Query("pager.page") int page,
                                    @Query("types") List<String> types,
                                    Continuation<? super com.brivetia.model.MyCreationsResponse> continuation);

    /**
     * 提交活动作品
     */
    @POST("/vidu/vpp/v1/vidu/activities/works")
    Object submitActivityWorks(@Body ActivitiesWorksVO request,
                               Continuation<? super ResponseBody> continuation);

    /**
     * 退出登录
     */
    @POST("/iam/vpp/v1/users/logout")
    Object logout(Continuation<? super ResponseBody> continuation);

    /**
     * Posts a string map and wraps the decoded UploadRequestResponse in a Response, so an error
     * status is returned rather than thrown.
     */
    @POST("/tools/vpp/v1/files/uploads")
    Object requestUpload(@Body Map<String, String> request,
                        Continuation<? super Response<UploadRequestResponse>> continuation);
    
    /**
     * Sends a PATCH to the finish sub-path of one upload, addressed by the id in the path, under
     * the same uploads path that requestUpload posts to.
     */
    @PATCH("/tools/vpp/v1/files/uploads/{id}/finish")
    Object finishUpload(@Path("id") String uploadId,
                       @Body FinishUploadRequest request,
                       Continuation<? super Response<FinishUploadResponse>> continuation);

    /**
     * 标记/取消"我的"收藏
     */
    @PATCH("/tools/vpp/v1/favors/{obj_type}/{obj_id}")
    Object setFavor(@Path("obj_type") String objType,
                    @Path("obj_id") String objId,
                    @Body FavorRequest request,
                    Continuation<? super Response<Unit>> continuation);

    /**
     * 移除"我的"收藏
     */
    @DELETE("/tools/vpp/v1/favors/{obj_type}/{obj_id}")
    Object removeFavor(@Path("obj_type") String objType,
                       @Path("obj_id") String objId,
                       Continuation<? super Response<Unit>> continuation);

    /**
     * 校验邀请码
     */
    @GET("/iam/vpp/v1/users/validate-invite-code/{invite_code}")
    Object validateInviteCode(@Path("invite_code") String inviteCode,
                              Continuation<? super ValidateInviteCode> continuation);

    // 默认参数辅助方法：按掩码位用默认值替换对应参数
    static Object getUserCreditsRecordsDefault(ViduApi viduApi, int page, int size, String pageToken, String lang, Continuation appStateMonitor, int defaultsMask, Object superCallMarker) {
        // In every helper here, mask bits 1, 2, 4, 8 and 16 stand in turn for the first, second,
        // third, fourth and fifth argument after the api. A non-null marker is rejected before any
        // request is built, so no call starts in that case.
        if (superCallMarker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: userCreditsRecords");
        }
        // A null token or language chosen by bits 4 and 8 is then left out of the request. For
        // mask 6 with page 3, size 50, token t and lang en, the call gets page 3, size 20, no
        // token and en.
        return viduApi.getUserCreditsRecords((defaultsMask & 1) != 0 ? 0 : page, (defaultsMask & 2) != 0 ? 20 : size, (defaultsMask & 4) != 0 ? null : pageToken, (defaultsMask & 8) != 0 ? null : lang, appStateMonitor);
    }

    static Object getMyCreationsDefault(ViduApi viduApi, Boolean isFavor, int size, int page, List types, Continuation appStateMonitor, int defaultsMask, Object superCallMarker) {
        if (superCallMarker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getMyCreations");
        }
        // isFavor passes through whatever the mask holds. Bit 2 selects size 20, bit 4 page 0, and
        // bit 8 a new one-element list holding video. Mask 12 with size 30 and page 2 sends size
        // 30, page 0 and types video.
        return viduApi.getMyCreations(isFavor, (defaultsMask & 2) != 0 ? 20 : size, (defaultsMask & 4) != 0 ? 0 : page, (defaultsMask & 8) != 0 ? Arrays.asList(new String[]{"video"}) : types, appStateMonitor);
    }

    static Call getTaskCountDefault(ViduApi viduApi, List states, List types, int defaultsMask, Object superCallMarker) {
        if (superCallMarker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getTaskCount");
        }
        // Bit 1 replaces states with five fixed state names and bit 2 replaces types with two
        // fixed type names. The result is an unexecuted Call, so the caller still has to execute
        // or enqueue it.
        return viduApi.countTasks((defaultsMask & 1) != 0 ? Arrays.asList(new String[]{"created", "queueing", "preparation", "scheduling", "processing"}) : states, (defaultsMask & 2) != 0 ? Arrays.asList(new String[]{"auto2video", "video_remix"}) : types);
    }

    static Object getOrderListDefault(ViduApi viduApi, int page, String pageToken, int pageSize, Continuation appStateMonitor, int defaultsMask, Object superCallMarker) {
        if (superCallMarker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getOrderList");
        }
        // Bit 1 selects page 0, bit 2 a null token that is then omitted from the query, and bit 4
        // a page size of 10. With mask 5, page 7 and size 30 become page 0 and size 10, while the
        // given token is kept.
        return viduApi.getOrderList((defaultsMask & 1) != 0 ? 0 : page, (defaultsMask & 2) != 0 ? null : pageToken, (defaultsMask & 4) != 0 ? 10 : pageSize, appStateMonitor);
    }

    static Object getTaskCountSyncDefault(ViduApi viduApi, List states, List types, Continuation appStateMonitor, int defaultsMask, Object superCallMarker) {
        if (superCallMarker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getTaskCountSync");
        }
        // Uses the same five default states as getTaskCountDefault, but nine type names instead of
        // the two used there. With mask 2 the given states are sent and only types is replaced.
        return viduApi.countTasksSync((defaultsMask & 1) != 0 ? Arrays.asList(new String[]{"created", "queueing", "preparation", "scheduling", "processing"}) : states, (defaultsMask & 2) != 0 ? Arrays.asList(new String[]{"img2video", "character2video", "text2video", "reference2image", "upscale", "extend", "headtailimg2video", "controlnet", "material2video"}) : types, appStateMonitor);
    }

    static Object getMyCreations2Default(ViduApi viduApi, Boolean isFavor, String activityId, int size, int page, List types, Continuation appStateMonitor, int defaultsMask, Object superCallMarker) {
        if (superCallMarker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getMyCreations2");
        }
        // Only bits 4 and 8 take effect, giving size 24 and page 0. isFavor, activityId and types
        // always pass through, so types has no default here. Mask 4 with size 10 and page 3 sends
        // size 24 and page 3.
        return viduApi.getMyCreationsByActivity(isFavor, activityId, (defaultsMask & 4) != 0 ? 24 : size, (defaultsMask & 8) != 0 ? 0 : page, types, appStateMonitor);
    }
}
