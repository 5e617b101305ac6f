/*
 * Process-wide holder of a single PictureSelectorStyle that configures the picture-selector
 * screens. The static initializer builds an empty style and then gives it the up-in/down-out
 * window animation. Every builder step writes into the shared static field and returns this, so
 * steps can be chained. Order matters: a step that creates a new style replaces the whole object,
 * so anything applied before it is lost. The setter can replace the style or clear it to null.
 * After a null, the animation and theme steps skip their writes silently, and getSelectorStyle
 * returns null.
 */
package com.brivetia.base.ui.weiget.media;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.core.content.ContextCompat;

import com.luck.picture.lib.R;
import com.luck.picture.lib.style.BottomNavBarStyle;
import com.luck.picture.lib.style.PictureSelectorStyle;
import com.luck.picture.lib.style.PictureWindowAnimationStyle;
import com.luck.picture.lib.style.SelectMainStyle;
import com.luck.picture.lib.style.TitleBarStyle;
import com.luck.picture.lib.utils.DensityUtil;
import com.brivetia.utils.AppInfoHelper;

/**
 * 主题选择器样式替换
 */
@StabilityInferred(parameters = 0)
public final class ThemeStyle {
    /**
     * Assigned in the static initializer rather than at declaration.
     */
    public static final int $stable;
    /**
     * INSTANCE must be declared above the static block. Static initializers run in textual order,
     * and the block below calls methods on INSTANCE.
     */
    public static final ThemeStyle INSTANCE = new ThemeStyle();
    /**
     * Static and shared by every caller, so setSelectorStyle changes the style seen everywhere in
     * the process.
     */
    public static PictureSelectorStyle selectorStyle;

    private ThemeStyle() {
    }

    static {
        // defaultStyle must run before photoUpAnimation. Otherwise selectorStyle is still null and
        // the animation is skipped by the null check.
        INSTANCE.defaultStyle();
        INSTANCE.photoUpAnimation();
        $stable = 8;
    }

    /**
     * Replaces any existing style with a fresh, unconfigured one.
     */
    private final ThemeStyle defaultStyle() {
        selectorStyle = new PictureSelectorStyle();
        return this;
    }

    /**
     * Alternative to photoUpAnimation using the library's enter/exit activity animations.
     * Whichever runs last wins, because each replaces the window animation style.
     */
    private final ThemeStyle photoDefaultAnimation() {
        PictureWindowAnimationStyle windowAnimationStyle = new PictureWindowAnimationStyle();
        windowAnimationStyle.setActivityEnterAnimation(R.anim.ps_anim_enter);
        windowAnimationStyle.setActivityExitAnimation(R.anim.ps_anim_exit);
        PictureSelectorStyle pictureSelectorStyle = selectorStyle;
        // The field is copied to a local before the check, so the write uses the same object that
        // was tested.
        if (pictureSelectorStyle != null) {
            pictureSelectorStyle.setWindowAnimationStyle(windowAnimationStyle);
        }
        return this;
    }

    /**
     * Activities slide up on enter and down on exit.
     */
    private final ThemeStyle photoUpAnimation() {
        PictureWindowAnimationStyle animationStyle = new PictureWindowAnimationStyle();
        animationStyle.setActivityEnterAnimation(R.anim.ps_anim_up_in);
        animationStyle.setActivityExitAnimation(R.anim.ps_anim_down_out);
        PictureSelectorStyle pictureSelectorStyle = selectorStyle;
        if (pictureSelectorStyle != null) {
            pictureSelectorStyle.setWindowAnimationStyle(animationStyle);
        }
        return this;
    }

    private final ThemeStyle wechatTheme() {
        // Starting from a new style discards any window animation set earlier. An animation step
        // has to run after this one to take effect.
        selectorStyle = new PictureSelectorStyle();
        SelectMainStyle mainStyle = new SelectMainStyle();
        mainStyle.setSelectNumberStyle(true);
        mainStyle.setPreviewSelectNumberStyle(false);
        mainStyle.setPreviewDisplaySelectGallery(true);
        mainStyle.setSelectBackground(R.drawable.ps_default_num_selector);
        mainStyle.setPreviewSelectBackground(R.drawable.ps_preview_checkbox_selector);
        mainStyle.setSelectNormalBackgroundResources(R.drawable.ps_select_complete_normal_bg);
        // Colours and strings are resolved through the application context from AppInfoHelper, so
        // the application must already be available when this runs.
        mainStyle.setSelectNormalTextColor(ContextCompat.getColor(AppInfoHelper.INSTANCE.getApplication(), R.color.ps_color_53575e));
        mainStyle.setSelectNormalText(AppInfoHelper.INSTANCE.getApplication().getString(R.string.ps_send));
        mainStyle.setAdapterPreviewGalleryBackgroundResource(R.drawable.ps_preview_gallery_bg);
        // The gallery item size is 52dp and the right margin below is 6dp, both converted to
        // pixels with the library's DensityUtil.
        mainStyle.setAdapterPreviewGalleryItemSize(DensityUtil.dip2px(AppInfoHelper.INSTANCE.getApplication(), 52.0f));
        mainStyle.setPreviewSelectText(AppInfoHelper.INSTANCE.getApplication().getString(R.string.ps_select));
        // Text sizes are passed as plain integers, 14 here and 16 for the bottom bar.
        mainStyle.setPreviewSelectTextSize(14);
        mainStyle.setPreviewSelectTextColor(ContextCompat.getColor(AppInfoHelper.INSTANCE.getApplication(), R.color.ps_color_white));
        mainStyle.setPreviewSelectMarginRight(DensityUtil.dip2px(AppInfoHelper.INSTANCE.getApplication(), 6.0f));
        mainStyle.setSelectBackgroundResources(R.drawable.ps_select_complete_bg);
        mainStyle.setSelectText(AppInfoHelper.INSTANCE.getApplication().getString(R.string.ps_send_num));
        mainStyle.setSelectTextColor(ContextCompat.getColor(AppInfoHelper.INSTANCE.getApplication(), R.color.ps_color_white));
        mainStyle.setMainListBackgroundColor(ContextCompat.getColor(AppInfoHelper.INSTANCE.getApplication(), R.color.ps_color_black));
        // The complete button is positioned relative to the top and the preview select control
        // relative to the bottom. Grid items get no edge spacing.
        mainStyle.setCompleteSelectRelativeTop(true);
        mainStyle.setPreviewSelectRelativeBottom(true);
        mainStyle.setAdapterItemIncludeEdge(false);

        TitleBarStyle titleBarStyle = new TitleBarStyle();
        // The title bar hides the cancel button, places the album title on the left and uses the
        // library's grey arrow and back icons.
        titleBarStyle.setHideCancelButton(true);
        titleBarStyle.setAlbumTitleRelativeLeft(true);
        titleBarStyle.setTitleAlbumBackgroundResource(R.drawable.ps_album_bg);
        titleBarStyle.setTitleDrawableRightResource(R.drawable.ps_ic_grey_arrow);
        titleBarStyle.setPreviewTitleLeftBackResource(R.drawable.ps_ic_normal_back);

        BottomNavBarStyle bottomNavBarStyle = new BottomNavBarStyle();
        bottomNavBarStyle.setBottomPreviewNarBarBackgroundColor(ContextCompat.getColor(AppInfoHelper.INSTANCE.getApplication(), R.color.ps_color_half_grey));
        bottomNavBarStyle.setBottomPreviewNormalText(AppInfoHelper.INSTANCE.getApplication().getString(R.string.ps_preview));
        bottomNavBarStyle.setBottomPreviewNormalTextColor(ContextCompat.getColor(AppInfoHelper.INSTANCE.getApplication(), R.color.ps_color_9b));
        bottomNavBarStyle.setBottomPreviewNormalTextSize(16);
        // Count tips on the complete button are turned off; the bottom preview shows its own
        // numbered text instead.
        bottomNavBarStyle.setCompleteCountTips(false);
        bottomNavBarStyle.setBottomPreviewSelectText(AppInfoHelper.INSTANCE.getApplication().getString(R.string.ps_preview_num));
        bottomNavBarStyle.setBottomPreviewSelectTextColor(ContextCompat.getColor(AppInfoHelper.INSTANCE.getApplication(), R.color.ps_color_white));
        // The static field is re-read and null-checked before each of the three writes, so a null
        // style leaves all three sub-styles unapplied.
        PictureSelectorStyle pictureSelectorStyle = selectorStyle;
        if (pictureSelectorStyle != null) {
            pictureSelectorStyle.setTitleBarStyle(titleBarStyle);
        }
        PictureSelectorStyle pictureSelectorStyle2 = selectorStyle;
        if (pictureSelectorStyle2 != null) {
            pictureSelectorStyle2.setBottomBarStyle(bottomNavBarStyle);
        }
        PictureSelectorStyle pictureSelectorStyle3 = selectorStyle;
        if (pictureSelectorStyle3 != null) {
            pictureSelectorStyle3.setSelectMainStyle(mainStyle);
        }
        return this;
    }

    /**
     * May return null if setSelectorStyle(null) was called.
     */
    public final PictureSelectorStyle getSelectorStyle() {
        return selectorStyle;
    }

    public final void setSelectorStyle(PictureSelectorStyle pictureSelectorStyle) {
        selectorStyle = pictureSelectorStyle;
    }
}
