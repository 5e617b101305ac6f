/*
 * Declares Retrofit endpoints for activities, their works and campaigns as Kotlin suspend
 * functions: each takes a Continuation last and returns Object, so a coroutine caller gets the
 * decoded result when the request finishes. Methods typed with Response expose the HTTP status and
 * headers along with the body, while getCampaign yields the bean alone. getCampaign$default lets
 * callers that skip the id reach getCampaign with a fixed one.
 */
package sellero;

import kotlin.Unit;

import retrofit2.Response;

import com.brivetia.model.ActivityDetail;
import com.brivetia.model.FeedCampaignsBean;
import com.brivetia.model.WorkDetailResponse;
import com.brivetia.model.WorksResponse;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.DELETE;
import retrofit2.http.Header;
import retrofit2.http.Query;

public interface ActivityWorksApi {
    /**
     * A null activityId, awarded or pageToken leaves its query parameter out, but page and
     * pageSize are primitives and are always sent.
     */
    @retrofit2.http.GET("/vidu/vpp/v1/vidu/activities/works")
    Object getActivityWorks(@Query("activity_id") String activityId, @Query("awarded") Boolean awarded, @Query("pager.order_by") String orderBy, @Query("pager.page") int page, @Query("pager.page_token") String pageToken, @Query("pager.pagesz") int pageSize, kotlin.coroutines.Continuation<? super Response<WorksResponse>> accumulator);

    @retrofit2.http.GET("/vidu/vpp/v1/vidu/activities/works/{id}")
    Object getWorkDetail(@Path("id") String id, @Header("Accept-Language") String language, kotlin.coroutines.Continuation<? super Response<WorkDetailResponse>> accumulator);

    @retrofit2.http.GET("/vidu/vpp/v1/campaigns/{id}")
    Object getCampaign(@Path("id") String id, kotlin.coroutines.Continuation<? super FeedCampaignsBean> accumulator);

    @retrofit2.http.GET(" /vidu/vpp/v1/vidu/activities/{id}")
    Object getActivityDetail(@Path("id") String id, kotlin.coroutines.Continuation<? super Response<ActivityDetail>> accumulator);

    @POST("/vidu/vpp/v1/vidu/activities/works/{work_id}")
    Object getWorkActivity(@Path("work_id") String workId, @Body Map<String, String> body, kotlin.coroutines.Continuation<? super Response<Unit>> accumulator);

    @DELETE("/vidu/vpp/v1/vidu/activities/works/{work_id}")
    Object getWorkInActivity(@Path("work_id") String workId, @Query("activity_id") String activityId, kotlin.coroutines.Continuation<? super Response<Unit>> accumulator);

    // Applies the default id for bit 1 of mask.
    public static Object getCampaign$default(ActivityWorksApi activityWorksApi, String id, kotlin.coroutines.Continuation accumulator, int mask, Object superCall) {
        // Callers must pass null as superCall; any other value throws before a request is built.
        if (superCall != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getFeedCampaigns");
        }
        // With mask 1 the given id is ignored and the request goes to /vidu/vpp/v1/campaigns/1.
        String campaignId = (mask & 1) != 0 ? "1" : id;
        return activityWorksApi.getCampaign(campaignId, accumulator);
    }
}
