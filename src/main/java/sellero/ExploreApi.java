/*
 * Declares Retrofit suspend endpoints for the feed: listing it, reading pro and related mini-video
 * details, fetching inspirations, deleting a creation and following or unfollowing a user. Several
 * calls return a raw ResponseBody, leaving parsing to the caller, while others decode into explore
 * beans. getRelativeMiniVideos$default fills skipped arguments before delegating.
 */
package sellero;

import retrofit2.Response;

import com.brivetia.model.explore.ExploreBean;
import com.brivetia.model.explore.ExploreDetailProBean;
import com.brivetia.model.explore.ExploreRelativeBean;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.PUT;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import okhttp3.ResponseBody;

public interface ExploreApi {
    /**
     * Sends DELETE for the creation with this id; the raw body comes back unparsed inside
     * Response.
     */
    @DELETE("/vidu/vpp/v1/creations/{id}")
    Object getCreation(@Path("id") String id, kotlin.coroutines.Continuation<? super Response<ResponseBody>> accumulator);

    @DELETE("/tools/vpp/v1/follows/{target_uid}")
    Object unfollowUser(@Path("target_uid") String targetUid, kotlin.coroutines.Continuation<? super ResponseBody> accumulator);

    /**
     * Null Boolean filters such as seriesFeed and underReview are left out of the query rather
     * than sent as false.
     */
    @retrofit2.http.GET("/vidu/vpp/v1/feed/list")
    Object getFeedList(@Query("pager.page_token") String pageToken, @Query("pager.pagesz") int pageSize, @Query("sort_type") String sortType, @Query("channel_type") String channelType, @Query("element_id") String elementId, @Query("series_feed") Boolean seriesFeed, @Query("under_review") Boolean underReview, kotlin.coroutines.Continuation<? super Response<ExploreBean>> accumulator);

    @POST("/vidu/vpp/v1/inspirations/mini-videos")
    Object getMiniVideoInspirations(@Body Map<String, String> body, kotlin.coroutines.Continuation<? super ResponseBody> accumulator);

    @retrofit2.http.GET("/vidu/v1/explore/pro/{id}")
    Object getExploreProDetail(@Path("id") String id, kotlin.coroutines.Continuation<? super ExploreDetailProBean> accumulator);

    /**
     * Follow is a PUT with a body map, while unfollowUser uses DELETE on the same path without a
     * body.
     */
    @PUT("/tools/vpp/v1/follows/{target_uid}")
    Object followUser(@Path("target_uid") String targetUid, @Body Map<String, String> body, kotlin.coroutines.Continuation<? super ResponseBody> accumulator);

    @retrofit2.http.GET("/vidu/vpp/v1/mini-video/relative")
    Object getRelativeMiniVideos(@Query("id") String id, @Query("pager.page_token") String pageToken, @Query("pager.pagesz") int pageSize, kotlin.coroutines.Continuation<? super ExploreRelativeBean> accumulator);

    // Applies the defaults for the arguments whose bits are set in mask.
    public static Object getRelativeMiniVideos$default(ExploreApi exploreApi, String id, String pageToken, int pageSize, kotlin.coroutines.Continuation accumulator, int mask, Object superCall) {
        if (superCall != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: feedRelativeList");
        }
        // For example mask 6 keeps id, drops pageToken so it is left out of the query, and uses a
        // page size of 10.
        String idArg = (mask & 1) != 0 ? null : id;
        String pageTokenArg = (mask & 2) != 0 ? null : pageToken;
        int pageSizeArg = (mask & 4) != 0 ? 10 : pageSize;
        return exploreApi.getRelativeMiniVideos(idArg, pageTokenArg, pageSizeArg, accumulator);
    }
}
