/*
 * Declares Retrofit endpoints for shared elements, the user's statistics and persona, labeled
 * elements and trial expiry. Each method is a coroutine-style call: Retrofit sees the trailing
 * Continuation, runs the request, and resumes it with the decoded result. Paths begin with '/', so
 * they resolve against the host of Retrofit's base URL. The paged calls share the same pager.*
 * query names, and a null String or Boolean query value is left out of the URL.
 */
package com.brivetia.network;

import retrofit2.Response;

import kotlin.coroutines.Continuation;

import com.brivetia.model.subject.MySubjects;
import com.brivetia.model.subject.PersonaShareElementsResponse;
import com.brivetia.model.subject.SharedElementResponse;
import com.brivetia.model.userprofile.MineStatisticResponse;
import com.brivetia.model.userprofile.UserPersonaResponse;
import com.brivetia.model.userprofile.UserTrialResponse;

public interface ShareElementService {

    /**
     * The user_id value is URL-encoded into the path. The int paging values are always sent: page
     * 0 still appends pager.page=0. A null order or page token is dropped from the query.
     */
    @retrofit2.http.GET("/vidu/vpp/v1/material/share_elements/persona/{user_id}")
    Object getPersonaShareElements(
            @retrofit2.http.Path("user_id") String userId,
            @retrofit2.http.Query("pager.order_by") String pagerOrderBy,
            @retrofit2.http.Query("pager.page") int pagerPage,
            @retrofit2.http.Query("pager.page_token") String pagerPageToken,
            @retrofit2.http.Query("pager.pagesz") int pagerPagesz,
            Continuation<? super Response<PersonaShareElementsResponse>> continuation
    );


    /**
     * Takes no arguments, so the request is a bare GET. Wrapping in Response lets the caller
     * inspect the HTTP status.
     */
    @retrofit2.http.GET("/vidu/vpp/v1/user/my/stat")
    Object getMineStatistic(Continuation<? super Response<MineStatisticResponse>> continuation);
    
    /**
     * Gets user persona data by user ID.
     * 
     * @param userId The user ID
     * @param continuation The continuation callback
     * @return The user persona response
     */
    @retrofit2.http.GET("/vidu/vpp/v1/user/persona/{user_id}")
    Object getUserPersona(
            @retrofit2.http.Path("user_id") String userId,
            Continuation<? super Response<UserPersonaResponse>> continuation
    );

    /**
     * Retrofit repeats the labels key once per list element. For example, ["a","b"] becomes
     * labels=a&labels=b. A null list adds no labels parameter.
     */
    @retrofit2.http.GET("/vidu/vpp/v1/material/elements/my2")
    Object getMyLabeledElements(@retrofit2.http.Query("labels") java.util.List<String> labels, @retrofit2.http.Query("pager.order_by") String pagerOrderBy, @retrofit2.http.Query("pager.page") int pagerPage, @retrofit2.http.Query("pager.page_token") String pagerPageToken, @retrofit2.http.Query("pager.pagesz") int pagerPagesz, Continuation<? super Response<MySubjects>> continuation);

    /**
     * Unlike the other methods here, the result is the bare body, not a Response. On a non-2xx
     * status, Retrofit resumes the continuation with an HttpException.
     */
    @retrofit2.http.GET("/iam/vpp/v1/users/trial-sub-expiration")
    Object getTrialSubExpiration(Continuation<? super UserTrialResponse> continuation);

    /**
     * Same paging parameters and response type as the persona variant, but with no user path
     * segment.
     */
    @retrofit2.http.GET("/vidu/vpp/v1/material/share_elements/my")
    Object getMyShareElements(
            @retrofit2.http.Query("pager.order_by") String pagerOrderBy,
            @retrofit2.http.Query("pager.page") int pagerPage,
            @retrofit2.http.Query("pager.page_token") String pagerPageToken,
            @retrofit2.http.Query("pager.pagesz") int pagerPagesz,
            Continuation<? super Response<PersonaShareElementsResponse>> continuation
    );


    /**
     * The Boolean filters are objects, so passing null omits is_collect or is_like entirely, while
     * FALSE sends "false".
     */
    @retrofit2.http.GET("/vidu/vpp/v1/material/share_elements/feed")
    Object getShareElementFeed(
            @retrofit2.http.Query("category") String category,
            @retrofit2.http.Query("is_collect") Boolean isCollect,
            @retrofit2.http.Query("is_like") Boolean isLike,
            @retrofit2.http.Query("sort_by") String sortBy,
            @retrofit2.http.Query("topic") String topic,
            @retrofit2.http.Query("pager.order_by") String pagerOrderBy,
            @retrofit2.http.Query("pager.page") int page,
            @retrofit2.http.Query("pager.page_token") String pagerPageToken,
            @retrofit2.http.Query("pager.pagesz") int pagerPagesz,
            Continuation<? super Response<SharedElementResponse>> continuation
    );
}
