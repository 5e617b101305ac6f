/*
 * Re-exports the app's R.id view IDs under this package as public static ints, each copied from
 * the R.id entry of the same name at class initialization. Android view IDs are shared by name
 * across layouts, so one field here matches every view in any layout that declares that ID.
 * Lookups such as findViewById or ViewBindings.findChildViewById return the first match in the
 * searched tree, or null when that layout lacks it.
 */
package com.brivetia.templatetool;

import com.brivetia.R;

/**
 * The fields are not final, so they are not compile-time constants. They cannot appear as switch
 * case labels, and their values are read at run time.
 */
public abstract class ViewIds {
    public static int btnBack = R.id.btnBack;
    public static int btnCancel = R.id.btnCancel;
    public static int btnConfirm = R.id.btnConfirm;
    public static int btnJump = R.id.btnJump;
    public static int btnShare = R.id.btnShare;
    /**
     * Names here keep both camelCase and underscore styles, exactly as in R.id. A field must be
     * written with the same spelling as its resource, or the class fails to compile.
     */
    public static int btn_normal = R.id.btn_normal;
    public static int cardLeft = R.id.cardLeft;
    public static int cardPhoto = R.id.cardPhoto;
    public static int cardRight = R.id.cardRight;
    public static int card_container = R.id.card_container;
    public static int card_pic_container = R.id.card_pic_container;
    public static int card_prompt = R.id.card_prompt;
    public static int card_tips = R.id.card_tips;
    public static int clCreate = R.id.clCreate;
    public static int clOptions = R.id.clOptions;
    public static int clToolbar = R.id.clToolbar;
    public static int composeView = R.id.composeView;
    public static int contentArea = R.id.contentArea;
    public static int cropImageView = R.id.cropImageView;
    public static int data_container = R.id.data_container;
    public static int divider1 = R.id.divider1;
    public static int divider2 = R.id.divider2;
    public static int et_prompt = R.id.et_prompt;
    public static int flContainer = R.id.flContainer;
    public static int fl_state_view = R.id.fl_state_view;
    public static int image_container = R.id.image_container;
    public static int ivBack = R.id.ivBack;
    public static int ivClose = R.id.ivClose;
    public static int ivFirstIcon = R.id.ivFirstIcon;
    public static int ivImage = R.id.ivImage;
    public static int ivLeftMirror = R.id.ivLeftMirror;
    public static int ivLeftPhoto = R.id.ivLeftPhoto;
    public static int ivLeftReplace = R.id.ivLeftReplace;
    public static int ivMirror = R.id.ivMirror;
    public static int ivPhoto = R.id.ivPhoto;
    public static int ivPreview = R.id.ivPreview;
    public static int ivRatioIcon = R.id.ivRatioIcon;
    public static int ivReplace = R.id.ivReplace;
    public static int ivRightMirror = R.id.ivRightMirror;
    public static int ivRightPhoto = R.id.ivRightPhoto;
    public static int ivRightReplace = R.id.ivRightReplace;
    public static int ivSecondIcon = R.id.ivSecondIcon;
    public static int ivTipsImg = R.id.ivTipsImg;
    public static int iv_background = R.id.iv_background;
    public static int iv_delete = R.id.iv_delete;
    public static int iv_pic = R.id.iv_pic;
    public static int iv_upload_icon = R.id.iv_upload_icon;
    public static int layoutRatioOption = R.id.layoutRatioOption;
    public static int llFirstAction = R.id.llFirstAction;
    public static int llRatioContainer = R.id.llRatioContainer;
    public static int llSecondAction = R.id.llSecondAction;
    public static int ll_item_tab = R.id.ll_item_tab;
    public static int loadingView = R.id.loadingView;
    public static int pbCreate = R.id.pbCreate;
    public static int pbLeftLoading = R.id.pbLeftLoading;
    public static int pbLoading = R.id.pbLoading;
    public static int pbRightLoading = R.id.pbRightLoading;
    public static int progress_badge = R.id.progress_badge;
    public static int progress_card = R.id.progress_card;
    public static int progress_image = R.id.progress_image;
    public static int progress_subtitle = R.id.progress_subtitle;
    public static int progress_title = R.id.progress_title;
    public static int rvList = R.id.rvList;
    public static int rvRatio = R.id.rvRatio;
    public static int rv_bottom = R.id.rv_bottom;
    public static int rv_top = R.id.rv_top;
    public static int separatorGap = R.id.separatorGap;
    public static int shadowLayout = R.id.shadowLayout;
    public static int slSave = R.id.slSave;
    public static int tabLayout = R.id.tabLayout;
    public static int tab_music = R.id.tab_music;
    public static int tab_num = R.id.tab_num;
    public static int tab_ratio = R.id.tab_ratio;
    public static int templateContainer = R.id.templateContainer;
    /**
     * A generic ID such as this one may be declared in several layouts, so a lookup with it should
     * search the specific root view it is meant for.
     */
    public static int text = R.id.text;
    public static int text_container = R.id.text_container;
    public static int titleContainer = R.id.titleContainer;
    public static int tvCancel = R.id.tvCancel;
    public static int tvCreate = R.id.tvCreate;
    public static int tvEmpty = R.id.tvEmpty;
    public static int tvFirstAction = R.id.tvFirstAction;
    public static int tvItemTitle = R.id.tvItemTitle;
    public static int tvLeftEmpty = R.id.tvLeftEmpty;
    public static int tvMainTitle = R.id.tvMainTitle;
    public static int tvPromptTitle = R.id.tvPromptTitle;
    public static int tvRatioOption = R.id.tvRatioOption;
    public static int tvRightEmpty = R.id.tvRightEmpty;
    public static int tvSave = R.id.tvSave;
    public static int tvSecondAction = R.id.tvSecondAction;
    public static int tvStep1 = R.id.tvStep1;
    public static int tvStep2 = R.id.tvStep2;
    public static int tvSubTitle = R.id.tvSubTitle;
    public static int tvTempTitle = R.id.tvTempTitle;
    /**
     * tvTips and tv_tips are separate fields read from separate R.id entries, so choosing the
     * wrong one looks up a different view, or none at all.
     */
    public static int tvTips = R.id.tvTips;
    /**
     * tvTitle and tv_title are likewise separate entries, and so are tvEmpty and the left and
     * right empty IDs. Each one resolves only to views declared with exactly that name.
     */
    public static int tvTitle = R.id.tvTitle;
    public static int tv_points = R.id.tv_points;
    public static int tv_scene = R.id.tv_scene;
    public static int tv_tips = R.id.tv_tips;
    public static int tv_title = R.id.tv_title;
    public static int tv_try_our_picks = R.id.tv_try_our_picks;
    public static int viewStepLine = R.id.viewStepLine;
    public static int view_gradient_overlay = R.id.view_gradient_overlay;
}
