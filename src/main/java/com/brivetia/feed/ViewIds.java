/*
 * Maps the view ids used by the feed layouts onto static int fields, each copied from the matching
 * R.id entry when the class is first initialised. The binding classes read these fields rather
 * than R.id. ActivityMiniVideoFeedBinding looks up srlRefresh, titleBar and vp2Video.
 * DialogFeedDetailsBinding looks up ivClose, rvReferenceImageList, rvTagList, tvApply, tvDate,
 * tvDescription, tvPrompt, tvRecreate and tvTitle. When a lookup fails, the binding turns the id
 * back into a resource name for its exception message.
 */
package com.brivetia.feed;

/**
 * The class is abstract and has only static members, so it works as a namespace and is not
 * instantiated directly. Because the fields are not final, their values are not compile-time
 * constants and cannot be used as switch case labels. Reassigning a field changes what later bind
 * calls search for but leaves the R.id value untouched.
 */
public abstract class ViewIds {
    public static int bgImage = R.id.bgImage;
    public static int container = R.id.container;
    public static int coverImage = R.id.coverImage;
    public static int create_info = R.id.create_info;
    public static int cvPublish = R.id.cvPublish;
    public static int detailTypeTv = R.id.detailTypeTv;
    public static int divider = R.id.divider;
    public static int empty_view = R.id.empty_view;
    public static int extend_content_tv = R.id.extend_content_tv;
    public static int feed_created_count = R.id.feed_created_count;
    public static int feed_info_view = R.id.feed_info_view;
    public static int feed_prompt_view = R.id.feed_prompt_view;
    public static int feed_type_view = R.id.feed_type_view;
    public static int flContent = R.id.flContent;
    /**
     * The full-screen and vertical-screen views each have their own fields, such as
     * flFullScreenController and flVerticalScreenController. Code handling one mode must use that
     * mode's ids, since a lookup by the other mode's id does not find the view.
     */
    public static int flFullScreenController = R.id.flFullScreenController;
    public static int flRoot = R.id.flRoot;
    public static int flSubjectType4 = R.id.flSubjectType4;
    public static int flVerticalScreenController = R.id.flVerticalScreenController;
    public static int flVideo = R.id.flVideo;
    public static int image = R.id.image;
    public static int info_container = R.id.info_container;
    public static int ivBack = R.id.ivBack;
    /**
     * This is the first id DialogFeedDetailsBinding.bind reads. If the dialog layout lacks it, the
     * exception names this id and no later lookup runs.
     */
    public static int ivClose = R.id.ivClose;
    public static int ivDownload = R.id.ivDownload;
    public static int ivError = R.id.ivError;
    public static int ivFullScreenBack = R.id.ivFullScreenBack;
    public static int ivFullScreenPlayAndPause = R.id.ivFullScreenPlayAndPause;
    public static int ivIcon = R.id.ivIcon;
    public static int ivImage = R.id.ivImage;
    public static int ivImage1 = R.id.ivImage1;
    public static int ivLikeUserHead = R.id.ivLikeUserHead;
    public static int ivPlay = R.id.ivPlay;
    public static int ivPlayAndPause = R.id.ivPlayAndPause;
    public static int ivShare = R.id.ivShare;
    /**
     * The subject image ids come in groups whose size matches the type number for types 1 to 3:
     * one, two and three images. Type 4 has three images plus flSubjectType4, rvSubjectType4 and
     * tvSubjectType4Count.
     */
    public static int ivSubjectType1Image1 = R.id.ivSubjectType1Image1;
    public static int ivSubjectType2Image1 = R.id.ivSubjectType2Image1;
    public static int ivSubjectType2Image2 = R.id.ivSubjectType2Image2;
    public static int ivSubjectType3Image1 = R.id.ivSubjectType3Image1;
    public static int ivSubjectType3Image2 = R.id.ivSubjectType3Image2;
    public static int ivSubjectType3Image3 = R.id.ivSubjectType3Image3;
    public static int ivSubjectType4Image1 = R.id.ivSubjectType4Image1;
    public static int ivSubjectType4Image2 = R.id.ivSubjectType4Image2;
    public static int ivSubjectType4Image3 = R.id.ivSubjectType4Image3;
    public static int ivSubmit = R.id.ivSubmit;
    public static int ivUserAvatar = R.id.ivUserAvatar;
    public static int ivVerticalScreenBack = R.id.ivVerticalScreenBack;
    public static int ivVerticalScreenPlay = R.id.ivVerticalScreenPlay;
    public static int ivVerticalScreenSubmit = R.id.ivVerticalScreenSubmit;
    public static int ivVerticalScreenUserAdd = R.id.ivVerticalScreenUserAdd;
    public static int ivVerticalScreenUserAvatar = R.id.ivVerticalScreenUserAvatar;
    public static int iv_thumb = R.id.iv_thumb;
    public static int llCollect = R.id.llCollect;
    public static int llContent = R.id.llContent;
    public static int llFullScreenProgressBarContainer = R.id.llFullScreenProgressBarContainer;
    public static int llOperate = R.id.llOperate;
    public static int llPortraitScreenController = R.id.llPortraitScreenController;
    public static int llVerticalScreenCollect = R.id.llVerticalScreenCollect;
    public static int llVerticalScreenContent = R.id.llVerticalScreenContent;
    public static int llVerticalScreenController = R.id.llVerticalScreenController;
    public static int llVerticalScreenOperate = R.id.llVerticalScreenOperate;
    public static int llVerticalScreenProgressBarContainer = R.id.llVerticalScreenProgressBarContainer;
    public static int llVerticalScreenTitleDesc = R.id.llVerticalScreenTitleDesc;
    public static int llVerticalScreenVoted = R.id.llVerticalScreenVoted;
    public static int llVoted = R.id.llVoted;
    public static int name = R.id.name;
    public static int name1 = R.id.name1;
    public static int playerView = R.id.playerView;
    public static int progress = R.id.progress;
    public static int progressBarContainer = R.id.progressBarContainer;
    /**
     * This is a separate field from srlRefresh below. ActivityMiniVideoFeedBinding searches for
     * srlRefresh, so a layout that carries only refreshLayout fails that bind.
     */
    public static int refreshLayout = R.id.refreshLayout;
    /**
     * rvReferenceImageList and rvTagList are both required RecyclerView lookups in
     * DialogFeedDetailsBinding. A found view with either id that is not a RecyclerView fails the
     * assignment with a ClassCastException instead of the missing-view error.
     */
    public static int rvReferenceImageList = R.id.rvReferenceImageList;
    public static int rvSubjectType4 = R.id.rvSubjectType4;
    public static int rvTagList = R.id.rvTagList;
    public static int same_sl = R.id.same_sl;
    /**
     * seekBar, seekBarFullScreen, sbFullScreenSeekBar and sbVerticalScreenSeekBar are four
     * separate fields. Code must use the one present in the layout it inflated, because
     * findChildViewById returns null for an id the tree does not contain.
     */
    public static int sbFullScreenSeekBar = R.id.sbFullScreenSeekBar;
    public static int sbVerticalScreenSeekBar = R.id.sbVerticalScreenSeekBar;
    public static int seekBar = R.id.seekBar;
    public static int seekBarFullScreen = R.id.seekBarFullScreen;
    /**
     * DialogFeedDetailsBinding never looks this id up; its shadowLayout field is the root view
     * itself, cast to ShadowLayout.
     */
    public static int shadowLayout = R.id.shadowLayout;
    public static int slLikeUser = R.id.slLikeUser;
    public static int slSecondaryCreation = R.id.slSecondaryCreation;
    /**
     * ActivityMiniVideoFeedBinding.bind looks this up first, then titleBar, then vp2Video. The
     * first one absent is the one reported.
     */
    public static int srlRefresh = R.id.srlRefresh;
    public static int style_cardview = R.id.style_cardview;
    public static int style_name_tv = R.id.style_name_tv;
    public static int subjectType1 = R.id.subjectType1;
    public static int subjectType2 = R.id.subjectType2;
    public static int subjectType2Card1 = R.id.subjectType2Card1;
    public static int subjectType2Card2 = R.id.subjectType2Card2;
    public static int subjectType3 = R.id.subjectType3;
    public static int subjectType3Card1 = R.id.subjectType3Card1;
    public static int subjectType3Card2 = R.id.subjectType3Card2;
    public static int subjectType3Card3 = R.id.subjectType3Card3;
    public static int subjectType4 = R.id.subjectType4;
    public static int svVerticalSubject = R.id.svVerticalSubject;
    public static int tagLayout = R.id.tagLayout;
    public static int tcv_video_view = R.id.tcv_video_view;
    /**
     * Required by ActivityMiniVideoFeedBinding, which types it as CommonTitleBar.
     */
    public static int titleBar = R.id.titleBar;
    public static int topicTagView = R.id.topicTagView;
    public static int tvAiGenerated = R.id.tvAiGenerated;
    /**
     * DialogFeedDetailsBinding types this as CommonButton, unlike the other tv-prefixed ids it
     * reads, which are TextView.
     */
    public static int tvApply = R.id.tvApply;
    public static int tvCollectCount = R.id.tvCollectCount;
    /**
     * DialogFeedDetailsBinding requires tvDate, tvDescription, tvPrompt, tvRecreate and tvTitle
     * and checks them in that order after tvApply.
     */
    public static int tvDate = R.id.tvDate;
    public static int tvDesc = R.id.tvDesc;
    public static int tvDescription = R.id.tvDescription;
    public static int tvFullScreen = R.id.tvFullScreen;
    public static int tvFullScreenCurrentTime = R.id.tvFullScreenCurrentTime;
    public static int tvFullScreenDurationTime = R.id.tvFullScreenDurationTime;
    public static int tvLikeUserName = R.id.tvLikeUserName;
    public static int tvLoading = R.id.tvLoading;
    public static int tvPrompt = R.id.tvPrompt;
    public static int tvPublish = R.id.tvPublish;
    public static int tvRecreate = R.id.tvRecreate;
    public static int tvRemake = R.id.tvRemake;
    public static int tvSecondaryCreation = R.id.tvSecondaryCreation;
    public static int tvShare = R.id.tvShare;
    public static int tvSubjectType4Count = R.id.tvSubjectType4Count;
    public static int tvTag = R.id.tvTag;
    public static int tvText = R.id.tvText;
    public static int tvTitle = R.id.tvTitle;
    public static int tvUserName = R.id.tvUserName;
    public static int tvVerticalScreenCollectCount = R.id.tvVerticalScreenCollectCount;
    public static int tvVerticalScreenCurrentTime = R.id.tvVerticalScreenCurrentTime;
    public static int tvVerticalScreenDesc = R.id.tvVerticalScreenDesc;
    public static int tvVerticalScreenDurationTime = R.id.tvVerticalScreenDurationTime;
    public static int tvVerticalScreenFullScreen = R.id.tvVerticalScreenFullScreen;
    public static int tvVerticalScreenRecreate = R.id.tvVerticalScreenRecreate;
    public static int tvVerticalScreenShare = R.id.tvVerticalScreenShare;
    public static int tvVerticalScreenTag = R.id.tvVerticalScreenTag;
    public static int tvVerticalScreenTitle = R.id.tvVerticalScreenTitle;
    public static int tvVerticalScreenUserName = R.id.tvVerticalScreenUserName;
    public static int tvVerticalScreenVotedCount = R.id.tvVerticalScreenVotedCount;
    public static int tvVideoCurrentTime = R.id.tvVideoCurrentTime;
    public static int tvVideoDurationTime = R.id.tvVideoDurationTime;
    public static int tvVotedCount = R.id.tvVotedCount;
    public static int vVerticalScreenDivider = R.id.vVerticalScreenDivider;
    public static int verticalScreenBar = R.id.verticalScreenBar;
    public static int verticalViewPager = R.id.verticalViewPager;
    public static int video_type_img = R.id.video_type_img;
    public static int video_type_tv = R.id.video_type_tv;
    /**
     * This is the last required ViewPager2 lookup in ActivityMiniVideoFeedBinding. It is reported
     * missing only when srlRefresh and titleBar were both found.
     */
    public static int vp2Video = R.id.vp2Video;
}
