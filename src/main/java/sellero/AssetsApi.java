/*
 * Declares Retrofit suspend endpoints for storage items and folders, plus favorites and mission ad
 * events and quota, spread over the /infer, /tools and /vidu path prefixes. Listing and tree calls
 * take pager query fields, while create, update, move and delete send a request object as the body
 * and get a typed response back. Each method takes its Continuation last and is meant to be called
 * as a suspend function.
 */
package sellero;

import retrofit2.Response;

import com.brivetia.model.assets.AdEventRequest;
import com.brivetia.model.assets.AssetsCreateFolderRequest;
import com.brivetia.model.assets.AssetsCreateFolderResp;
import com.brivetia.model.assets.AssetsDeleteFolderResp;
import com.brivetia.model.assets.AssetsDeleteRequest;
import com.brivetia.model.assets.AssetsMoveFolderResp;
import com.brivetia.model.assets.AssetsMoveRequest;
import com.brivetia.model.assets.AssetsResp;
import com.brivetia.model.assets.AssetsTreeResp;
import com.brivetia.model.assets.AssetsUpdateFolderResp;
import com.brivetia.model.assets.AssetsUpdateItem;
import com.brivetia.model.assets.FavoriteRequest;
import com.brivetia.model.assets.MissionQuotaResp;
import com.brivetia.model.assets.MissionsAdEventResp;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.PUT;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface AssetsApi {
    /**
     * Each List argument becomes one repeated query key per element, for example filterTypes [a,
     * b] sends filter_type=a&filter_type=b; any null argument, page included since it is an
     * Integer, is left out, while pageSize is always sent.
     */
    @retrofit2.http.GET("/infer/vpp/v1/storage/list")
    Object getStorageList(@Query("created_at.from") String createdFrom, @Query("created_at.to") String createdTo, @Query("filter_type") List<String> filterTypes, @Query("is_marked") Boolean isMarked, @Query("model_version") List<String> modelVersions, @Query("order_by") String orderBy,
                              @Query("task_type") List<String> taskTypes, @Query("pager.order_by") String pagerOrderBy, @Query("pager.page") Integer page, @Query("pager.pagesz") int pageSize, @Query("pager.page_token") String pageToken, @Query("parent_id") String parentId, @Query("ratio") List<String> ratios, @Query("resolution") List<String> resolutions, @Query("search_keyword") String searchKeyword, @Query("sort_by") String sortBy, @Query("is_posted") String isPosted, kotlin.coroutines.Continuation<? super AssetsResp> accumulator);

    /**
     * Unlike getStorageList, both page and pageSize are primitives here, so they are always part
     * of the query.
     */
    @retrofit2.http.GET("/infer/vpp/v1/storage/tree")
    Object getStorageTree(@Query("parent_id") String parentId, @Query("pager.order_by") String orderBy, @Query("pager.page") int page, @Query("pager.page_token") String pageToken, @Query("pager.pagesz") int pageSize, kotlin.coroutines.Continuation<? super AssetsTreeResp> accumulator);

    @POST("/infer/vpp/v1/storage/folder")
    Object createStorageFolder(@Body AssetsCreateFolderRequest assetsCreateFolderRequest, kotlin.coroutines.Continuation<? super AssetsCreateFolderResp> accumulator);

    /**
     * Response<Void> carries only the status and headers; no body is decoded.
     */
    @POST("/tools/vpp/v1/favors/batch")
    Object batchFavor(@Body FavoriteRequest favoriteRequest, kotlin.coroutines.Continuation<? super Response<Void>> accumulator);

    @PUT("/infer/vpp/v1/storage/{id}")
    Object updateStorageItem(@Path("id") String id, @Body AssetsUpdateItem assetsUpdateItem, kotlin.coroutines.Continuation<? super AssetsUpdateFolderResp> accumulator);

    /**
     * Move and delete go out as POST with the items named in the request body, not in the path.
     */
    @POST("/infer/vpp/v1/storage/move")
    Object moveStorageItems(@Body AssetsMoveRequest assetsMoveRequest, kotlin.coroutines.Continuation<? super AssetsMoveFolderResp> accumulator);

    @POST("/infer/vpp/v1/storage/delete")
    Object deleteStorageItems(@Body AssetsDeleteRequest assetsDeleteRequest, kotlin.coroutines.Continuation<? super AssetsDeleteFolderResp> accumulator);

    @POST("/vidu/v1/missions/ad-event")
    Object reportAdEvent(@Body AdEventRequest adEventRequest, kotlin.coroutines.Continuation<? super MissionsAdEventResp> accumulator);

    @retrofit2.http.GET("/vidu/v1/missions/quota")
    Object getMissionQuota(@Query("mission_type") String missionType, kotlin.coroutines.Continuation<? super MissionQuotaResp> accumulator);
}
