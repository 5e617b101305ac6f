package sellero;

import O88u3007u30078O.u3007oO00O_2;

import O8Ou3007o80.ou30070u30078ou3007_2;

import com.brivetia.model.ActivityDetail;
import com.brivetia.model.FeedCampaignsBean;
import com.brivetia.model.WorkDetailResponse;
import com.brivetia.model.WorksResponse;

import java.util.Map;

import o8u30078o0.O8u3007oO8u300788_2;
import o8u30078o0.o0o8u3007;
import o8u30078o0.u3007O8O00oou3007_2;
import o8u30078o0.u3007Ooo_2;
import o8u30078o0.u3007u3007;

/**
 * Each method takes its response accumulator as the last argument and returns Object.
 */
public interface ActivityWorksApi {
    @o8u30078o0.Oo0("/vidu/vpp/v1/vidu/activities/works")
    Object getActivityWorks(@o8u30078o0.u3007oO00O_2("activity_id") String activityId, @o8u30078o0.u3007oO00O_2("awarded") Boolean awarded, @o8u30078o0.u3007oO00O_2("pager.order_by") String orderBy, @o8u30078o0.u3007oO00O_2("pager.page") int page, @o8u30078o0.u3007oO00O_2("pager.page_token") String pageToken, @o8u30078o0.u3007oO00O_2("pager.pagesz") int pageSize, O8o80O.u3007O8<? super ou30070u30078ou3007_2<WorksResponse>> accumulator);

    @o8u30078o0.Oo0("/vidu/vpp/v1/vidu/activities/works/{id}")
    Object getWorkDetail(@u3007O8O00oou3007_2("id") String id, @u3007u3007("Accept-Language") String language, O8o80O.u3007O8<? super ou30070u30078ou3007_2<WorkDetailResponse>> accumulator);

    @o8u30078o0.Oo0("/vidu/vpp/v1/campaigns/{id}")
    Object getCampaign(@u3007O8O00oou3007_2("id") String id, O8o80O.u3007O8<? super FeedCampaignsBean> accumulator);

    @o8u30078o0.Oo0(" /vidu/vpp/v1/vidu/activities/{id}")
    Object getActivityDetail(@u3007O8O00oou3007_2("id") String id, O8o80O.u3007O8<? super ou30070u30078ou3007_2<ActivityDetail>> accumulator);

    @o0o8u3007("/vidu/vpp/v1/vidu/activities/works/{work_id}")
    Object getWorkActivity(@u3007O8O00oou3007_2("work_id") String workId, @O8u3007oO8u300788_2 Map<String, String> body, O8o80O.u3007O8<? super ou30070u30078ou3007_2<u3007oO00O_2>> accumulator);

    @u3007Ooo_2("/vidu/vpp/v1/vidu/activities/works/{work_id}")
    Object getWorkInActivity(@u3007O8O00oou3007_2("work_id") String workId, @o8u30078o0.u3007oO00O_2("activity_id") String activityId, O8o80O.u3007O8<? super ou30070u30078ou3007_2<u3007oO00O_2>> accumulator);

    // Applies the default id for bit 1 of mask.
    public static Object getCampaign$default(ActivityWorksApi activityWorksApi, String id, O8o80O.u3007O8 accumulator, int mask, Object superCall) {
        // A non-null superCall always throws before any default is applied, so callers must pass
        // null.
        if (superCall != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getFeedCampaigns");
        }
        // Only the lowest mask bit is read and all other bits are ignored. Example: mask 1
        // replaces id with "1"; mask 0 keeps id as passed, even when it is null.
        String campaignId = (mask & 1) != 0 ? "1" : id;
        return activityWorksApi.getCampaign(campaignId, accumulator);
    }
}
