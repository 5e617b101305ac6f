package com.brivetia.network;

import O8Ou3007o80.ou30070u30078ou3007_2;
import O8Ou3007o80.u3007o0u3007o0;

import O8o80O.u3007O8;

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
 * Every request method takes its continuation last. Each static helper below stands in for default
 * arguments: bit n of mask set means parameter n, counted from the left and starting at 0, takes
 * its default value instead of the passed one.
 */
public interface ViduApiService {

    // 默认参数辅助方法：mask 的每一位表示对应参数使用默认值
    static Object getPresetPromptsWithDefaults(ViduApiService service, String pageToken, int versions,
            u3007O8 continuation, int mask, Object marker) {
        // A non-null marker always throws, so only calls with a null marker reach the request.
        if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getPresetPromptsForAgentCreator");
        }
        // Bit 0 clears pageToken to null; bit 1 forces versions to 2. For example, mask 3 sends
        // (null, 2) whatever was passed.
        return service.getPresetPrompts((mask & 1) != 0 ? null : pageToken, (mask & 2) != 0 ? 2 : versions,
                continuation);
    }

    /**
     * Defaults here are null for pageToken and pagesz but Boolean.FALSE for underReview, so a
     * defaulted underReview is never null.
     */
    static Object getRecommendSubjectsWithDefaults(ViduApiService service, String pageToken, Integer pagesz,
            Boolean underReview, u3007O8 continuation, int mask, Object marker) {
        // Same rule as the other helpers: a non-null marker throws before any request is made.
        if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getRecommendSubjectForAgentCreator");
        }
        // For example, mask 6 (bits 1 and 2) keeps the given pageToken, sends pagesz null and
        // sends underReview FALSE.
        return service.getRecommendSubjects((mask & 1) != 0 ? null : pageToken, (mask & 2) != 0 ? null : pagesz,
                (mask & 4) != 0 ? Boolean.FALSE : underReview, continuation);
    }

    /**
     * page and pagesz are primitive, so their defaults are the numbers 0 and 10 rather than null.
     */
    static Object getPersonalElementsWithDefaults(ViduApiService service, List labels, int page, String pageToken,
            int pagesz, Boolean withoutPreset, u3007O8 continuation, int mask, Object marker) {
        // A non-null marker throws instead of building the call.
        if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getSubjectList");
        }
        // Bits map as 1 labels, 2 page, 4 pageToken, 8 pagesz and 0x10 withoutPreset. For example,
        // mask 0x0A sends page 0 and pagesz 10 with the other arguments unchanged.
        return service.getPersonalElements((mask & 1) != 0 ? null : labels, (mask & 2) != 0 ? 0 : page,
                (mask & 4) != 0 ? null : pageToken, (mask & 8) != 0 ? 10 : pagesz,
                (mask & 0x10) != 0 ? null : withoutPreset, continuation);
    }

    /**
     * Seven bits cover seven parameters. The first four default to null; withDetail, trendingPage
     * and underReview default to Boolean.FALSE.
     */
    static Object getPopularShareElementsWithDefaults(ViduApiService service, String pageToken, String category,
            String topic, Integer pagesz, Boolean withDetail, Boolean trendingPage, Boolean underReview,
            u3007O8 continuation, int mask, Object marker) {
        // A non-null marker is rejected with an exception.
        if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getHotSubjectForAgentCreator");
        }
        // For example, mask 0x70 keeps the paging, category, topic and size arguments and sends
        // FALSE for all three flags. Mask 0x7F sends nulls and FALSE throughout.
        return service.getPopularShareElements((mask & 1) != 0 ? null : pageToken, (mask & 2) != 0 ? null : category,
                (mask & 4) != 0 ? null : topic, (mask & 8) != 0 ? null : pagesz,
                (mask & 0x10) != 0 ? Boolean.FALSE : withDetail, (mask & 0x20) != 0 ? Boolean.FALSE : trendingPage,
                (mask & 0x40) != 0 ? Boolean.FALSE : underReview, continuation);
    }

    /**
     * page and pagesz are primitive ints, so their defaults are 0 and 20. pagesz 20 here differs
     * from the 10 used by getPersonalElementsWithDefaults.
     */
    static Object getLabelsWithDefaults(ViduApiService service, String nameLike, int page, String pageToken,
            int pagesz, u3007O8 continuation, int mask, Object marker) {
        // Throws for any non-null marker.
        if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getLabelList");
        }
        // For example, mask 9 (bits 0 and 3) sends nameLike null and pagesz 20, keeping page and
        // pageToken.
        return service.getLabels((mask & 1) != 0 ? null : nameLike, (mask & 2) != 0 ? 0 : page,
                (mask & 4) != 0 ? null : pageToken, (mask & 8) != 0 ? 20 : pagesz, continuation);
    }

    /**
     * Deletes many elements in one request; the ids to remove travel in the SubjectDelete body,
     * not in the path.
     */
    @o8u30078o0.o0o8u3007("/vidu/vpp/v1/material/elements/delete/batch")
    Object deleteSubjects(
            @o8u30078o0.O8u3007oO8u300788_2 SubjectDelete subjectDelete,
            u3007O8<? super ou30070u30078ou3007_2<okhttp3.Oo>> continuation
    );

    // 提交预处理任务
    @o8u30078o0.o0o8u3007("/vidu/vpp/v1/material/elements/pre-process")
    Object preProcessSubject(@o8u30078o0.O8u3007oO8u300788_2 SubjectBean subjectBean, u3007O8<? super SubjectElement> continuation);

    // 修改主体
    @o8u30078o0.Ou3007o8ooOou3007_2("/vidu/vpp/v1/material/elements/{elementId}")
    Object updateSubjectElement(@o8u30078o0.u3007O8O00oou3007_2("elementId") String elementId, @o8u30078o0.O8u3007oO8u300788_2 UpdateSubjectBean updateSubjectBean, u3007O8<? super ou30070u30078ou3007_2<SubjectElement>> continuation);

    // 创建主体
    @o8u30078o0.o0o8u3007("/vidu/vpp/v1/material/elements")
    Object createSubjectElement(@o8u30078o0.O8u3007oO8u300788_2 SubjectElement subjectBean, u3007O8<? super SubjectElement> continuation);

    // 主体详情
    @o8u30078o0.Oo0("/vidu/vpp/v1/material/elements/detail/{elementId}")
    Object getSubjectElementDetail(@o8u30078o0.u3007O8O00oou3007_2("elementId") String elementId, u3007O8<? super SubjectElementWrapper> continuation);

    // 获取主体历史版本详情
    @o8u30078o0.Oo0("/vidu/vpp/v1/material/elements/history/detail")
    Object getElementHistoryDetail(
            @o8u30078o0.u3007oO00O_2("id") String id,
            @o8u30078o0.u3007oO00O_2("version") String version,
            u3007O8<? super SubjectElementWrapper> continuation
    );

    // 获取主体列表
    @o8u30078o0.Oo0("/vidu/vpp/v1/material/elements/personal")
    Object getPersonalElements(
            @o8u30078o0.u3007oO00O_2("labels") List<String> labels,
            @o8u30078o0.u3007oO00O_2("pager.page") int page,
            @o8u30078o0.u3007oO00O_2("pager.page_token") String pageToken,
            @o8u30078o0.u3007oO00O_2("pager.pagesz") int pagesz,
            @o8u30078o0.u3007oO00O_2("without_preset") Boolean withoutPreset,
            u3007O8<? super ou30070u30078ou3007_2<Subjects>> continuation
    );

    // 推荐主体列表
    @o8u30078o0.Oo0("/vidu/vpp/v1/material/elements/recommend")
    Object getRecommendSubjects(
            @o8u30078o0.u3007oO00O_2("pager.page_token") String pageToken,
            @o8u30078o0.u3007oO00O_2("pager.pagesz") Integer pagesz,
            @o8u30078o0.u3007oO00O_2("under_review") Boolean underReview,
            u3007O8<? super ou30070u30078ou3007_2<Subjects>> continuation
    );

    // 检测 name 是否可用
    @o8u30078o0.Oo0("/vidu/vpp/v1/material/elements/create/check")
    Object checkSubjectName(@o8u30078o0.u3007oO00O_2("name") String name, u3007O8<? super SubjectCheck> continuation);

    // 流行的
    @o8u30078o0.Oo0("/vidu/vpp/v1/material/share_elements/popular")
    Object getPopularShareElements(
            @o8u30078o0.u3007oO00O_2("pager.page_token") String pageToken,
            @o8u30078o0.u3007oO00O_2("category") String category,
            @o8u30078o0.u3007oO00O_2("topic") String topic,
            @o8u30078o0.u3007oO00O_2("pager.pagesz") Integer pagesz,
            @o8u30078o0.u3007oO00O_2("with_detail") Boolean withDetail,@o8u30078o0.u3007oO00O_2("trending_page") Boolean trending_page,
            @o8u30078o0.u3007oO00O_2("under_review") Boolean underReview,
            u3007O8<? super ou30070u30078ou3007_2<Subjects>> continuation
    );

    // 创建标签
    @o8u30078o0.o0o8u3007("/vidu/vpp/v1/material/labels")
    Object createLabel(@o8u30078o0.O8u3007oO8u300788_2 SubjectLabelBean labelBean, u3007O8<? super SubjectLabel> continuation);

    // 标签列表
    @o8u30078o0.Oo0("/vidu/vpp/v1/material/labels")
    Object getLabels(
            @o8u30078o0.u3007oO00O_2("name_like") String nameLike,
            @o8u30078o0.u3007oO00O_2("pager.page") int page,
            @o8u30078o0.u3007oO00O_2("pager.page_token") String pageToken,
            @o8u30078o0.u3007oO00O_2("pager.pagesz") int pagesz,
            u3007O8<? super ou30070u30078ou3007_2<SubjectLabels>> continuation
    );

    // 删除标签
    @o8u30078o0.u3007Ooo_2("/vidu/vpp/v1/material/labels/{id}")
    Object deleteLabel(@o8u30078o0.u3007O8O00oou3007_2("id") String id, u3007O8<? super ou30070u30078ou3007_2<okhttp3.Oo>> continuation);

    /**
     * The four inspiration listings below take the same pager arguments plus a types list and
     * return InspirationResponse. Only the path, and the user_id for the persona variant, differ.
     */
    @o8u30078o0.Oo0("/vidu/vpp/v1/inspirations/my")
    Object getMyInspirations(
            @o8u30078o0.u3007oO00O_2("pager.order_by") String pagerOrderBy,
            @o8u30078o0.u3007oO00O_2("pager.page") int pagerPage,
            @o8u30078o0.u3007oO00O_2("pager.page_token") String pagerPageToken,
            @o8u30078o0.u3007oO00O_2("pager.pagesz") int pagerPagesz,
            @o8u30078o0.u3007oO00O_2("types") List<String> types,
            u3007O8<? super ou30070u30078ou3007_2<InspirationResponse>> continuation
    );

    /**
     * Same parameters and result type as getMyInspirations; only the path differs.
     */
    @o8u30078o0.Oo0("/vidu/vpp/v1/inspirations/my/collect")
    Object getMyCollectedInspirations(
            @o8u30078o0.u3007oO00O_2("pager.order_by") String pagerOrderBy,
            @o8u30078o0.u3007oO00O_2("pager.page") int pagerPage,
            @o8u30078o0.u3007oO00O_2("pager.page_token") String pagerPageToken,
            @o8u30078o0.u3007oO00O_2("pager.pagesz") int pagerPagesz,
            @o8u30078o0.u3007oO00O_2("types") List<String> types,
            u3007O8<? super ou30070u30078ou3007_2<InspirationResponse>> continuation
    );

    /**
     * userId fills the user_id path placeholder; the remaining arguments match getMyInspirations.
     */
    @o8u30078o0.Oo0("/vidu/vpp/v1/inspirations/persona/{user_id}")
    Object getPersonaInspirations(
            @o8u30078o0.u3007O8O00oou3007_2("user_id") String userId,
            @o8u30078o0.u3007oO00O_2("pager.order_by") String pagerOrderBy,
            @o8u30078o0.u3007oO00O_2("pager.page") int pagerPage,
            @o8u30078o0.u3007oO00O_2("pager.page_token") String pagerPageToken,
            @o8u30078o0.u3007oO00O_2("pager.pagesz") int pagerPagesz,
            @o8u30078o0.u3007oO00O_2("types") List<String> types,
            u3007O8<? super ou30070u30078ou3007_2<InspirationResponse>> continuation
    );

    /**
     * Same parameter order and result type as the other inspiration listings.
     */
    @o8u30078o0.Oo0("/vidu/vpp/v1/inspirations/like")
    Object getLikedInspirations(
            @o8u30078o0.u3007oO00O_2("pager.order_by") String pagerOrderBy,
            @o8u30078o0.u3007oO00O_2("pager.page") int pagerPage,
            @o8u30078o0.u3007oO00O_2("pager.page_token") String pagerPageToken,
            @o8u30078o0.u3007oO00O_2("pager.pagesz") int pagerPagesz,
            @o8u30078o0.u3007oO00O_2("types") List<String> types,
            u3007O8<? super ou30070u30078ou3007_2<InspirationResponse>> continuation
    );
    
    /**
     * 获取Feed列表数据
     * @param channelType   获取的频道类型
     * @param pageSize         每页数量
     * @param underReview  是否获取审核中的数据
     * @return Feed列表数据
     */
    @o8u30078o0.Oo0("/vidu/v1/feed/list")
    Object getFeedList(
        @o8u30078o0.u3007oO00O_2("channel_type") String channelType,
        @o8u30078o0.u3007oO00O_2("pager.pagesz") Integer pageSize,
        @o8u30078o0.u3007oO00O_2("under_review") Boolean underReview,
        u3007O8<? super ou30070u30078ou3007_2<FeedListBean>> continuation
    );

    // 获取任务状态
    @o8u30078o0.OOu30078_2({"Cache-Control: no-cache", "Connection: keep-alive"})
    @o8u30078o0.Oo0("/vidu/vpp/v1/tasks/state")
    u3007o0u3007o0<okhttp3.Oo> getTaskState(
            @o8u30078o0.u3007oO00O_2("id") String id

    );


    /**
     * Unlike getTaskState, which returns a u3007o0u3007o0 of okhttp3.Oo and takes no continuation,
     * this returns the parsed Task through the continuation.
     */
    @o8u30078o0.Oo0("/vidu/vpp/v1/tasks/{id}")
    Object getTask(
            @o8u30078o0.u3007O8O00oou3007_2("id") String id,
            u3007O8<? super ou30070u30078ou3007_2<Task>> continuation
    );

    /**
     * Takes no parameters; the whole square content comes in one response.
     */
    @o8u30078o0.Oo0("/vidu/v1/square/content")
    Object getSquareContent(
            u3007O8<? super ou30070u30078ou3007_2<SquareContent>> continuation
    );

    /**
     * 获取预置提示词列表
     * @param pageToken 分页标记
     * @param versions 版本号，默认为2
     * @return 提示词元素响应数据
     */
    @o8u30078o0.Oo0("/vidu/v1/preset-prompts")
    Object getPresetPrompts(
            @o8u30078o0.u3007oO00O_2("pager.page_token") String pageToken,
            @o8u30078o0.u3007oO00O_2("versions") int versions,
            u3007O8<? super ou30070u30078ou3007_2<PromptElementsResponse>> continuation
    );

    /**
     * 根据ID获取预置提示词详情
     * @param id 提示词ID
     * @return 提示词详情
     */
    @o8u30078o0.Oo0("/vidu/v1/preset-prompts/{id}")
    Object getPresetPromptById(
            @o8u30078o0.u3007O8O00oou3007_2("id") String id,
            u3007O8<? super ou30070u30078ou3007_2<Prompt>> continuation
    );

    /**
     * 获取remix风格详情
     */
    @o8u30078o0.Oo0("/vidu/v1/tasks/remix-styles")
    Object getRemixStyles(
            u3007O8<? super ou30070u30078ou3007_2<com.brivetia.model.subject.RemixStyle>> continuation
    );

    /**
     * id fills the path placeholder and must not be null to form the path.
     */
    @o8u30078o0.Oo0("/vidu/v1/square/themed-events/{id}")
    Object getThemedEvent(
            @o8u30078o0.u3007O8O00oou3007_2("id") String id,
            u3007O8<? super ou30070u30078ou3007_2<ThemedEvent>> continuation
    );

    // 获取默认头像列表
    @o8u30078o0.Oo0("/live/v1/live/avatar/{id}")
    Object getLiveAvatar(@o8u30078o0.u3007O8O00oou3007_2("id") String id, u3007O8<? super ou30070u30078ou3007_2<LiveResponse>> continuation);

    // 领取头像
    @o8u30078o0.o0o8u3007("/live/v1/live/claim_avatar")
    Object claimLiveAvatar(@o8u30078o0.O8u3007oO8u300788_2 LiveAvatarBody body, u3007O8<? super LiveClaimAvatar> continuation);
}
