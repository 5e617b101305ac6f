package com.brivetia.network;

import O8Ou3007o80.ou30070u30078ou3007_2;

import O8o80O.u3007O8;

import com.brivetia.model.subject.MySubjects;
import com.brivetia.model.subject.PersonaShareElementsResponse;
import com.brivetia.model.subject.SharedElementResponse;
import com.brivetia.model.userprofile.MineStatisticResponse;
import com.brivetia.model.userprofile.UserPersonaResponse;
import com.brivetia.model.userprofile.UserTrialResponse;

/**
 * Every call here takes a continuation as its last argument and returns Object, so results arrive
 * through that continuation rather than the return value.
 */
public interface ShareElementService {

    /**
     * The user_id path placeholder and the userId annotation share one name, so renaming either
     * alone breaks the match. The result type is the same as getMyShareElements, so one parser can
     * handle both lists.
     */
    @o8u30078o0.Oo0("/vidu/vpp/v1/material/share_elements/persona/{user_id}")
    Object getPersonaShareElements(
            @o8u30078o0.u3007O8O00oou3007_2("user_id") String userId,
            @o8u30078o0.u3007oO00O_2("pager.order_by") String pagerOrderBy,
            @o8u30078o0.u3007oO00O_2("pager.page") int pagerPage,
            @o8u30078o0.u3007oO00O_2("pager.page_token") String pagerPageToken,
            @o8u30078o0.u3007oO00O_2("pager.pagesz") int pagerPagesz,
            u3007O8<? super ou30070u30078ou3007_2<PersonaShareElementsResponse>> continuation
    );


    /**
     * Takes no parameters; the statistics are for the current user implied by the my path segment.
     */
    @o8u30078o0.Oo0("/vidu/vpp/v1/user/my/stat")
    Object getMineStatistic(u3007O8<? super ou30070u30078ou3007_2<MineStatisticResponse>> continuation);
    
    /**
     * Gets user persona data by user ID.
     * 
     * @param userId The user ID
     * @param continuation The continuation callback
     * @return The user persona response
     */
    @o8u30078o0.Oo0("/vidu/vpp/v1/user/persona/{user_id}")
    Object getUserPersona(
            @o8u30078o0.u3007O8O00oou3007_2("user_id") String userId,
            u3007O8<? super ou30070u30078ou3007_2<UserPersonaResponse>> continuation
    );

    /**
     * labels is sent as a list under one name. The pager arguments follow the same order as the
     * other paged calls in this interface.
     */
    @o8u30078o0.Oo0("/vidu/vpp/v1/material/elements/my2")
    Object getMyLabeledElements(@o8u30078o0.u3007oO00O_2("labels") java.util.List<String> labels, @o8u30078o0.u3007oO00O_2("pager.order_by") String pagerOrderBy, @o8u30078o0.u3007oO00O_2("pager.page") int pagerPage, @o8u30078o0.u3007oO00O_2("pager.page_token") String pagerPageToken, @o8u30078o0.u3007oO00O_2("pager.pagesz") int pagerPagesz, u3007O8<? super ou30070u30078ou3007_2<MySubjects>> continuation);

    /**
     * Unlike the other calls here, the continuation receives UserTrialResponse directly, with no
     * outer wrapper type. The path also sits under /iam rather than /vidu.
     */
    @o8u30078o0.Oo0("/iam/vpp/v1/users/trial-sub-expiration")
    Object getTrialSubExpiration(u3007O8<? super UserTrialResponse> continuation);

    @o8u30078o0.Oo0("/vidu/vpp/v1/material/share_elements/my")
    Object getMyShareElements(
            @o8u30078o0.u3007oO00O_2("pager.order_by") String pagerOrderBy,
            @o8u30078o0.u3007oO00O_2("pager.page") int pagerPage,
            @o8u30078o0.u3007oO00O_2("pager.page_token") String pagerPageToken,
            @o8u30078o0.u3007oO00O_2("pager.pagesz") int pagerPagesz,
            u3007O8<? super ou30070u30078ou3007_2<PersonaShareElementsResponse>> continuation
    );


    /**
     * The filters are boxed Booleans and Strings, so callers can pass null for any of them; only
     * page and pagerPagesz are primitive and must be given.
     */
    @o8u30078o0.Oo0("/vidu/vpp/v1/material/share_elements/feed")
    Object getShareElementFeed(
            @o8u30078o0.u3007oO00O_2("category") String category,
            @o8u30078o0.u3007oO00O_2("is_collect") Boolean isCollect,
            @o8u30078o0.u3007oO00O_2("is_like") Boolean isLike,
            @o8u30078o0.u3007oO00O_2("sort_by") String sortBy,
            @o8u30078o0.u3007oO00O_2("topic") String topic,
            @o8u30078o0.u3007oO00O_2("pager.order_by") String pagerOrderBy,
            @o8u30078o0.u3007oO00O_2("pager.page") int page,
            @o8u30078o0.u3007oO00O_2("pager.page_token") String pagerPageToken,
            @o8u30078o0.u3007oO00O_2("pager.pagesz") int pagerPagesz,
            u3007O8<? super ou30070u30078ou3007_2<SharedElementResponse>> continuation
    );
}
