/*
 * Declares the app's Retrofit endpoints for material elements (subjects), labels, inspirations,
 * feeds, tasks, preset prompts, square content and live avatars. Almost every method is
 * coroutine-style: a trailing Continuation that Retrofit resumes with either a Response wrapper or
 * the bare decoded body. The static *WithDefaults helpers sit in front of five of these methods.
 * Each helper replaces chosen arguments with fixed defaults according to a bit mask and then calls
 * the matching abstract method on the given service.
 */
package com.brivetia.network;

import retrofit2.Response;
import retrofit2.Call;

import kotlin.coroutines.Continuation;

import com.brivetia.model.InspirationResponse;
import com.brivetia.model.LiveAvatarBody;
import com.brivetia.model.LiveClaimAvatar;
import com.brivetia.model.LiveResponse;
import com.brivetia.model.SquareContent;
import com.brivetia.model.Task;
import com.brivetia.model.explore.ThemedEvent;
import com.brivetia.model.subject.FeedListBean;
import com.brivetia.model.subject.Prompt;
import com.brivetia.model.subject.PromptElementsResponse;
import com.brivetia.model.subject.RemixStyle;
import com.brivetia.model.subject.SubjectBean;
import com.brivetia.model.subject.SubjectCheck;
import com.brivetia.model.subject.SubjectDelete;
import com.brivetia.model.subject.SubjectElement;
import com.brivetia.model.subject.SubjectElementWrapper;
import com.brivetia.model.subject.SubjectLabel;
import com.brivetia.model.subject.SubjectLabelBean;
import com.brivetia.model.subject.SubjectLabels;
import com.brivetia.model.subject.Subjects;
import com.brivetia.model.subject.UpdateSubjectBean;

import java.util.List;

/**
 * The static methods run as ordinary Java code and are not routed through the Retrofit proxy. Only
 * the annotated abstract methods become HTTP requests.
 */
public interface ViduApiService {

    // 默认参数辅助方法：mask 的每一位表示对应参数使用默认值
    static Object getPresetPromptsWithDefaults(ViduApiService service, String pageToken, int versions,
            Continuation continuation, int mask, Object marker) {
        // Only a null marker lets the call through. Any other value throws before the service is
        // touched.
        if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getPresetPromptsForAgentCreator");
        }
        // Only bits 1 and 2 of the mask are read, and higher bits have no effect. For example,
        // mask=3 with pageToken="x" and versions=5 calls getPresetPrompts(null, 2, continuation).
        // Retrofit then drops the null page token from the query and sends versions=2.
        return service.getPresetPrompts((mask & 1) != 0 ? null : pageToken, (mask & 2) != 0 ? 2 : versions,
                continuation);
    }

    /**
     * The Integer and Boolean parameters can be null here, which the int-based helpers cannot
     * express.
     */
    static Object getRecommendSubjectsWithDefaults(ViduApiService service, String pageToken, Integer pagesz,
            Boolean underReview, Continuation continuation, int mask, Object marker) {
        // The same marker guard as the other helpers: a non-null marker aborts with
        // UnsupportedOperationException.
        if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getRecommendSubjectForAgentCreator");
        }
        // The defaults are not symmetric. Bits 1 and 2 substitute null, so the page token and page
        // size disappear from the query. Bit 4 substitutes Boolean.FALSE, so under_review=false is
        // still sent. For example, mask=6 keeps the caller's page token, omits pager.pagesz and
        // sends under_review=false.
        return service.getRecommendSubjects((mask & 1) != 0 ? null : pageToken, (mask & 2) != 0 ? null : pagesz,
                (mask & 4) != 0 ? Boolean.FALSE : underReview, continuation);
    }

    /**
     * Five parameters can be defaulted, using mask bits 1, 2, 4, 8 and 0x10 in argument order.
     */
    static Object getPersonalElementsWithDefaults(ViduApiService service, List labels, int page, String pageToken,
            int pagesz, Boolean withoutPreset, Continuation continuation, int mask, Object marker) {
        // The guard runs before any argument is read, so an invalid marker never reaches the
        // network.
        if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getSubjectList");
        }
        // Worked example: mask=0x1E (2+4+8+0x10) keeps the caller's labels but sends pager.page=0,
        // omits the page token, sends pager.pagesz=10 and omits without_preset. Page and pagesz
        // are ints, so their defaults are always written to the query rather than left out.
        return service.getPersonalElements((mask & 1) != 0 ? null : labels, (mask & 2) != 0 ? 0 : page,
                (mask & 4) != 0 ? null : pageToken, (mask & 8) != 0 ? 10 : pagesz,
                (mask & 0x10) != 0 ? null : withoutPreset, continuation);
    }

    /**
     * Seven parameters can be defaulted, mapped to mask bits 1 through 0x40 in argument order.
     */
    static Object getPopularShareElementsWithDefaults(ViduApiService service, String pageToken, String category,
            String topic, Integer pagesz, Boolean withDetail, Boolean trendingPage, Boolean underReview,
            Continuation continuation, int mask, Object marker) {
        // As with the other helpers, a non-null marker throws immediately.
        if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getHotSubjectForAgentCreator");
        }
        // The low four bits null out the page token, category, topic and page size, which removes
        // them from the query. The upper three bits force with_detail, trending_page and
        // under_review to FALSE, which is still sent. For example, mask=0x7F produces a request
        // carrying only with_detail=false&trending_page=false&under_review=false.
        return service.getPopularShareElements((mask & 1) != 0 ? null : pageToken, (mask & 2) != 0 ? null : category,
                (mask & 4) != 0 ? null : topic, (mask & 8) != 0 ? null : pagesz,
                (mask & 0x10) != 0 ? Boolean.FALSE : withDetail, (mask & 0x20) != 0 ? Boolean.FALSE : trendingPage,
                (mask & 0x40) != 0 ? Boolean.FALSE : underReview, continuation);
    }

    /**
     * The defaulted page size here is 20, larger than the 10 used for personal elements.
     */
    static Object getLabelsWithDefaults(ViduApiService service, String nameLike, int page, String pageToken,
            int pagesz, Continuation continuation, int mask, Object marker) {
        // The marker check comes first, so a non-null marker throws regardless of the mask.
        if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getLabelList");
        }
        // For example, mask=0xF omits name_like and the page token, and sends pager.page=0 and
        // pager.pagesz=20. With mask=0, all four caller values pass through unchanged, including a
        // caller's page of 0.
        return service.getLabels((mask & 1) != 0 ? null : nameLike, (mask & 2) != 0 ? 0 : page,
                (mask & 4) != 0 ? null : pageToken, (mask & 8) != 0 ? 20 : pagesz, continuation);
    }

    /**
     * The SubjectDelete body is serialized by whichever converter Retrofit was built with. The raw
     * ResponseBody inside Response leaves status checking and body reading, and closing, to the
     * caller.
     */
    @retrofit2.http.POST("/vidu/vpp/v1/material/elements/delete/batch")
    Object deleteSubjects(
            @retrofit2.http.Body SubjectDelete subjectDelete,
            Continuation<? super Response<okhttp3.ResponseBody>> continuation
    );

    // 提交预处理任务
    @retrofit2.http.POST("/vidu/vpp/v1/material/elements/pre-process")
    Object preProcessSubject(@retrofit2.http.Body SubjectBean subjectBean, Continuation<? super SubjectElement> continuation);

    // 修改主体
    @retrofit2.http.PUT("/vidu/vpp/v1/material/elements/{elementId}")
    Object updateSubjectElement(@retrofit2.http.Path("elementId") String elementId, @retrofit2.http.Body UpdateSubjectBean updateSubjectBean, Continuation<? super Response<SubjectElement>> continuation);

    // 创建主体
    @retrofit2.http.POST("/vidu/vpp/v1/material/elements")
    Object createSubjectElement(@retrofit2.http.Body SubjectElement subjectBean, Continuation<? super SubjectElement> continuation);

    // 主体详情
    @retrofit2.http.GET("/vidu/vpp/v1/material/elements/detail/{elementId}")
    Object getSubjectElementDetail(@retrofit2.http.Path("elementId") String elementId, Continuation<? super SubjectElementWrapper> continuation);

    // 获取主体历史版本详情
    @retrofit2.http.GET("/vidu/vpp/v1/material/elements/history/detail")
    Object getElementHistoryDetail(
            @retrofit2.http.Query("id") String id,
            @retrofit2.http.Query("version") String version,
            Continuation<? super SubjectElementWrapper> continuation
    );

    // 获取主体列表
    @retrofit2.http.GET("/vidu/vpp/v1/material/elements/personal")
    Object getPersonalElements(
            @retrofit2.http.Query("labels") List<String> labels,
            @retrofit2.http.Query("pager.page") int page,
            @retrofit2.http.Query("pager.page_token") String pageToken,
            @retrofit2.http.Query("pager.pagesz") int pagesz,
            @retrofit2.http.Query("without_preset") Boolean withoutPreset,
            Continuation<? super Response<Subjects>> continuation
    );

    // 推荐主体列表
    @retrofit2.http.GET("/vidu/vpp/v1/material/elements/recommend")
    Object getRecommendSubjects(
            @retrofit2.http.Query("pager.page_token") String pageToken,
            @retrofit2.http.Query("pager.pagesz") Integer pagesz,
            @retrofit2.http.Query("under_review") Boolean underReview,
            Continuation<? super Response<Subjects>> continuation
    );

    // 检测 name 是否可用
    @retrofit2.http.GET("/vidu/vpp/v1/material/elements/create/check")
    Object checkSubjectName(@retrofit2.http.Query("name") String name, Continuation<? super SubjectCheck> continuation);

    // 流行的
    @retrofit2.http.GET("/vidu/vpp/v1/material/share_elements/popular")
    Object getPopularShareElements(
            @retrofit2.http.Query("pager.page_token") String pageToken,
            @retrofit2.http.Query("category") String category,
            @retrofit2.http.Query("topic") String topic,
            @retrofit2.http.Query("pager.pagesz") Integer pagesz,
            @retrofit2.http.Query("with_detail") Boolean withDetail,@retrofit2.http.Query("trending_page") Boolean trending_page,
            @retrofit2.http.Query("under_review") Boolean underReview,
            Continuation<? super Response<Subjects>> continuation
    );

    // 创建标签
    @retrofit2.http.POST("/vidu/vpp/v1/material/labels")
    Object createLabel(@retrofit2.http.Body SubjectLabelBean labelBean, Continuation<? super SubjectLabel> continuation);

    // 标签列表
    @retrofit2.http.GET("/vidu/vpp/v1/material/labels")
    Object getLabels(
            @retrofit2.http.Query("name_like") String nameLike,
            @retrofit2.http.Query("pager.page") int page,
            @retrofit2.http.Query("pager.page_token") String pageToken,
            @retrofit2.http.Query("pager.pagesz") int pagesz,
            Continuation<? super Response<SubjectLabels>> continuation
    );

    // 删除标签
    @retrofit2.http.DELETE("/vidu/vpp/v1/material/labels/{id}")
    Object deleteLabel(@retrofit2.http.Path("id") String id, Continuation<? super Response<okhttp3.ResponseBody>> continuation);

    /**
     * The types list expands to one types=... pair per element. A null order_by or page token is
     * omitted, but the int page and page size are always sent.
     */
    @retrofit2.http.GET("/vidu/vpp/v1/inspirations/my")
    Object getMyInspirations(
            @retrofit2.http.Query("pager.order_by") String pagerOrderBy,
            @retrofit2.http.Query("pager.page") int pagerPage,
            @retrofit2.http.Query("pager.page_token") String pagerPageToken,
            @retrofit2.http.Query("pager.pagesz") int pagerPagesz,
            @retrofit2.http.Query("types") List<String> types,
            Continuation<? super Response<InspirationResponse>> continuation
    );

    /**
     * Identical parameters and response type to getMyInspirations. Only the path differs,
     * selecting the collected set.
     */
    @retrofit2.http.GET("/vidu/vpp/v1/inspirations/my/collect")
    Object getMyCollectedInspirations(
            @retrofit2.http.Query("pager.order_by") String pagerOrderBy,
            @retrofit2.http.Query("pager.page") int pagerPage,
            @retrofit2.http.Query("pager.page_token") String pagerPageToken,
            @retrofit2.http.Query("pager.pagesz") int pagerPagesz,
            @retrofit2.http.Query("types") List<String> types,
            Continuation<? super Response<InspirationResponse>> continuation
    );

    /**
     * Takes the same paging and types parameters as the "my" variants, plus a user_id path segment
     * that Retrofit URL-encodes.
     */
    @retrofit2.http.GET("/vidu/vpp/v1/inspirations/persona/{user_id}")
    Object getPersonaInspirations(
            @retrofit2.http.Path("user_id") String userId,
            @retrofit2.http.Query("pager.order_by") String pagerOrderBy,
            @retrofit2.http.Query("pager.page") int pagerPage,
            @retrofit2.http.Query("pager.page_token") String pagerPageToken,
            @retrofit2.http.Query("pager.pagesz") int pagerPagesz,
            @retrofit2.http.Query("types") List<String> types,
            Continuation<? super Response<InspirationResponse>> continuation
    );

    /**
     * Shares the parameter layout and InspirationResponse type with the other three inspiration
     * listings, so the same paging code can drive all four.
     */
    @retrofit2.http.GET("/vidu/vpp/v1/inspirations/like")
    Object getLikedInspirations(
            @retrofit2.http.Query("pager.order_by") String pagerOrderBy,
            @retrofit2.http.Query("pager.page") int pagerPage,
            @retrofit2.http.Query("pager.page_token") String pagerPageToken,
            @retrofit2.http.Query("pager.pagesz") int pagerPagesz,
            @retrofit2.http.Query("types") List<String> types,
            Continuation<? super Response<InspirationResponse>> continuation
    );
    
    /**
     * 获取Feed列表数据
     * @param channelType   获取的频道类型
     * @param pageSize         每页数量
     * @param underReview  是否获取审核中的数据
     * @return Feed列表数据
     */
    @retrofit2.http.GET("/vidu/v1/feed/list")
    Object getFeedList(
        @retrofit2.http.Query("channel_type") String channelType,
        @retrofit2.http.Query("pager.pagesz") Integer pageSize,
        @retrofit2.http.Query("under_review") Boolean underReview,
        Continuation<? super Response<FeedListBean>> continuation
    );

    // 获取任务状态
    @retrofit2.http.Headers({"Cache-Control: no-cache", "Connection: keep-alive"})
    @retrofit2.http.GET("/vidu/vpp/v1/tasks/state")
    Call<okhttp3.ResponseBody> getTaskState(
            @retrofit2.http.Query("id") String id

    );


    /**
     * Unlike getTaskState, which returns a Call of okhttp3.ResponseBody and takes no continuation,
     * this returns the parsed Task through the continuation.
     */
    @retrofit2.http.GET("/vidu/vpp/v1/tasks/{id}")
    Object getTask(
            @retrofit2.http.Path("id") String id,
            Continuation<? super Response<Task>> continuation
    );

    /**
     * Has no parameters. The Response wrapper exposes the status alongside the decoded
     * SquareContent.
     */
    @retrofit2.http.GET("/vidu/v1/square/content")
    Object getSquareContent(
            Continuation<? super Response<SquareContent>> continuation
    );

    /**
     * 获取预置提示词列表
     * @param pageToken 分页标记
     * @param versions 版本号，默认为2
     * @return 提示词元素响应数据
     */
    @retrofit2.http.GET("/vidu/v1/preset-prompts")
    Object getPresetPrompts(
            @retrofit2.http.Query("pager.page_token") String pageToken,
            @retrofit2.http.Query("versions") int versions,
            Continuation<? super Response<PromptElementsResponse>> continuation
    );

    /**
     * 根据ID获取预置提示词详情
     * @param id 提示词ID
     * @return 提示词详情
     */
    @retrofit2.http.GET("/vidu/v1/preset-prompts/{id}")
    Object getPresetPromptById(
            @retrofit2.http.Path("id") String id,
            Continuation<? super Response<Prompt>> continuation
    );

    /**
     * 获取remix风格详情
     */
    @retrofit2.http.GET("/vidu/v1/tasks/remix-styles")
    Object getRemixStyles(
            Continuation<? super Response<com.brivetia.model.subject.RemixStyle>> continuation
    );

    /**
     * The id is placed into the path after URL-encoding. Failures show up through the Response
     * status rather than as an exception.
     */
    @retrofit2.http.GET("/vidu/v1/square/themed-events/{id}")
    Object getThemedEvent(
            @retrofit2.http.Path("id") String id,
            Continuation<? super Response<ThemedEvent>> continuation
    );

    // 获取默认头像列表
    @retrofit2.http.GET("/live/v1/live/avatar/{id}")
    Object getLiveAvatar(@retrofit2.http.Path("id") String id, Continuation<? super Response<LiveResponse>> continuation);

    // 领取头像
    @retrofit2.http.POST("/live/v1/live/claim_avatar")
    Object claimLiveAvatar(@retrofit2.http.Body LiveAvatarBody body, Continuation<? super LiveClaimAvatar> continuation);
}
