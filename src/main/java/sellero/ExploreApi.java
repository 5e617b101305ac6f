package sellero;

import O8Ou3007o80.ou30070u30078ou3007_2;

import com.brivetia.model.explore.ExploreBean;
import com.brivetia.model.explore.ExploreDetailProBean;
import com.brivetia.model.explore.ExploreRelativeBean;

import java.util.Map;

import o8u30078o0.O8u3007oO8u300788_2;
import o8u30078o0.Ou3007o8ooOou3007_2;
import o8u30078o0.o0o8u3007;
import o8u30078o0.u3007O8O00oou3007_2;
import o8u30078o0.u3007oO00O_2;

import okhttp3.Oo;

public interface ExploreApi {
    @o8u30078o0.u3007Ooo_2("/vidu/vpp/v1/creations/{id}")
    Object getCreation(@u3007O8O00oou3007_2("id") String id, O8o80O.u3007O8<? super ou30070u30078ou3007_2<Oo>> accumulator);

    @o8u30078o0.u3007Ooo_2("/tools/vpp/v1/follows/{target_uid}")
    Object unfollowUser(@u3007O8O00oou3007_2("target_uid") String targetUid, O8o80O.u3007O8<? super Oo> accumulator);

    /**
     * seriesFeed and underReview are boxed and may be null. Page size is a primitive and always
     * has a value.
     */
    @o8u30078o0.Oo0("/vidu/vpp/v1/feed/list")
    Object getFeedList(@u3007oO00O_2("pager.page_token") String pageToken, @u3007oO00O_2("pager.pagesz") int pageSize, @u3007oO00O_2("sort_type") String sortType, @u3007oO00O_2("channel_type") String channelType, @u3007oO00O_2("element_id") String elementId, @u3007oO00O_2("series_feed") Boolean seriesFeed, @u3007oO00O_2("under_review") Boolean underReview, O8o80O.u3007O8<? super ou30070u30078ou3007_2<ExploreBean>> accumulator);

    @o0o8u3007("/vidu/vpp/v1/inspirations/mini-videos")
    Object getMiniVideoInspirations(@O8u3007oO8u300788_2 Map<String, String> body, O8o80O.u3007O8<? super Oo> accumulator);

    @o8u30078o0.Oo0("/vidu/v1/explore/pro/{id}")
    Object getExploreProDetail(@u3007O8O00oou3007_2("id") String id, O8o80O.u3007O8<? super ExploreDetailProBean> accumulator);

    @Ou3007o8ooOou3007_2("/tools/vpp/v1/follows/{target_uid}")
    Object followUser(@u3007O8O00oou3007_2("target_uid") String targetUid, @O8u3007oO8u300788_2 Map<String, String> body, O8o80O.u3007O8<? super Oo> accumulator);

    @o8u30078o0.Oo0("/vidu/vpp/v1/mini-video/relative")
    Object getRelativeMiniVideos(@u3007oO00O_2("id") String id, @u3007oO00O_2("pager.page_token") String pageToken, @u3007oO00O_2("pager.pagesz") int pageSize, O8o80O.u3007O8<? super ExploreRelativeBean> accumulator);

    // Applies the defaults for the arguments whose bits are set in mask.
    public static Object getRelativeMiniVideos$default(ExploreApi exploreApi, String id, String pageToken, int pageSize, O8o80O.u3007O8 accumulator, int mask, Object superCall) {
        // Callers must pass null for superCall, or the call throws.
        if (superCall != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: feedRelativeList");
        }
        // Bits 1, 2 and 4 cover id, page token and page size. Unlike getTemplates, the lowest bit
        // is checked here and clears id to null. Example: mask 6 keeps id and sends a null token
        // with page size 10.
        String idArg = (mask & 1) != 0 ? null : id;
        String pageTokenArg = (mask & 2) != 0 ? null : pageToken;
        int pageSizeArg = (mask & 4) != 0 ? 10 : pageSize;
        return exploreApi.getRelativeMiniVideos(idArg, pageTokenArg, pageSizeArg, accumulator);
    }
}
