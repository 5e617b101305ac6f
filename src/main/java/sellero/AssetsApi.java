package sellero;

import O8Ou3007o80.ou30070u30078ou3007_2;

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

import o8u30078o0.O8u3007oO8u300788_2;
import o8u30078o0.Ou3007o8ooOou3007_2;
import o8u30078o0.o0o8u3007;
import o8u30078o0.u3007O8O00oou3007_2;
import o8u30078o0.u3007oO00O_2;

public interface AssetsApi {
    /**
     * order_by, pager.order_by and sort_by are separate arguments, so setting one leaves the
     * others as passed. Page is a boxed Integer and may be null, while page size is a primitive
     * int. is_posted is a String, whereas is_marked is a Boolean. Filter types, model versions,
     * task types, ratios and resolutions each take a list.
     */
    @o8u30078o0.Oo0("/infer/vpp/v1/storage/list")
    Object getStorageList(@u3007oO00O_2("created_at.from") String createdFrom, @u3007oO00O_2("created_at.to") String createdTo, @u3007oO00O_2("filter_type") List<String> filterTypes, @u3007oO00O_2("is_marked") Boolean isMarked, @u3007oO00O_2("model_version") List<String> modelVersions, @u3007oO00O_2("order_by") String orderBy,
                              @u3007oO00O_2("task_type") List<String> taskTypes, @u3007oO00O_2("pager.order_by") String pagerOrderBy, @u3007oO00O_2("pager.page") Integer page, @u3007oO00O_2("pager.pagesz") int pageSize, @u3007oO00O_2("pager.page_token") String pageToken, @u3007oO00O_2("parent_id") String parentId, @u3007oO00O_2("ratio") List<String> ratios, @u3007oO00O_2("resolution") List<String> resolutions, @u3007oO00O_2("search_keyword") String searchKeyword, @u3007oO00O_2("sort_by") String sortBy, @u3007oO00O_2("is_posted") String isPosted, O8o80O.u3007O8<? super AssetsResp> accumulator);

    /**
     * Unlike the storage list, page here is a primitive int, so it always has a value.
     */
    @o8u30078o0.Oo0("/infer/vpp/v1/storage/tree")
    Object getStorageTree(@u3007oO00O_2("parent_id") String parentId, @u3007oO00O_2("pager.order_by") String orderBy, @u3007oO00O_2("pager.page") int page, @u3007oO00O_2("pager.page_token") String pageToken, @u3007oO00O_2("pager.pagesz") int pageSize, O8o80O.u3007O8<? super AssetsTreeResp> accumulator);

    @o0o8u3007("/infer/vpp/v1/storage/folder")
    Object createStorageFolder(@O8u3007oO8u300788_2 AssetsCreateFolderRequest assetsCreateFolderRequest, O8o80O.u3007O8<? super AssetsCreateFolderResp> accumulator);

    /**
     * This path sits under /tools rather than /infer like the other storage calls, and the
     * response wraps Void.
     */
    @o0o8u3007("/tools/vpp/v1/favors/batch")
    Object batchFavor(@O8u3007oO8u300788_2 FavoriteRequest favoriteRequest, O8o80O.u3007O8<? super ou30070u30078ou3007_2<Void>> accumulator);

    @Ou3007o8ooOou3007_2("/infer/vpp/v1/storage/{id}")
    Object updateStorageItem(@u3007O8O00oou3007_2("id") String id, @O8u3007oO8u300788_2 AssetsUpdateItem assetsUpdateItem, O8o80O.u3007O8<? super AssetsUpdateFolderResp> accumulator);

    @o0o8u3007("/infer/vpp/v1/storage/move")
    Object moveStorageItems(@O8u3007oO8u300788_2 AssetsMoveRequest assetsMoveRequest, O8o80O.u3007O8<? super AssetsMoveFolderResp> accumulator);

    @o0o8u3007("/infer/vpp/v1/storage/delete")
    Object deleteStorageItems(@O8u3007oO8u300788_2 AssetsDeleteRequest assetsDeleteRequest, O8o80O.u3007O8<? super AssetsDeleteFolderResp> accumulator);

    /**
     * Both mission calls use /vidu/v1 without the vpp segment.
     */
    @o0o8u3007("/vidu/v1/missions/ad-event")
    Object reportAdEvent(@O8u3007oO8u300788_2 AdEventRequest adEventRequest, O8o80O.u3007O8<? super MissionsAdEventResp> accumulator);

    @o8u30078o0.Oo0("/vidu/v1/missions/quota")
    Object getMissionQuota(@u3007oO00O_2("mission_type") String missionType, O8o80O.u3007O8<? super MissionQuotaResp> accumulator);
}
