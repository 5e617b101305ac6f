/*
 * Shows a bottom popup with a two-step first-launch guide that points at two on-screen areas
 * supplied by the caller. Once the popup is created, a posted task fetches the areas, closes the
 * popup unless there are exactly two, and runs the current step's update. The field uiUpdater
 * holds the current step. Its button click moves the asset step on to the profile step, and the
 * profile step closes the popup. Each update sets the texts and icon, clears two constraints on
 * the tab, then posts adjustPosition with that step's area. adjustPosition converts screen
 * coordinates into positions inside the popup for the tab, indicator, content and button.
 */
package com.brivetia.navcomponent.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.util.TypedValue
import androidx.constraintlayout.widget.ConstraintLayout
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.BottomPopupView
import com.brivetia.log.VLog
import com.brivetia.R
import com.brivetia.navcomponent.databinding.DialogFirstGuideBinding
import com.brivetia.utils.AppInfoHelper
import com.brivetia.utils.LaunchConfig
import com.brivetia.utils.extension.setSafeClickListener
import guide.UiUpdater
import com.lxj.xpopup.XPopup

@SuppressLint("ViewConstructor")
class FirstGuidePopupDialog private constructor(
    context: Context,
    private val fetchArea: () -> List<Rect>
) : BottomPopupView(context) {

    /**
     * Stays empty until the posted task in onCreate fills it. The updaters index it as [0] and
     * [1], which relies on the size check there.
     */
    private var areas: List<Rect> = emptyList()

    /**
     * Bound lazily on first access, which happens in onCreate, after popupImplView holds the
     * layout from getImplLayoutId.
     */
    private val mBinding: DialogFirstGuideBinding by lazy {
        DialogFirstGuideBinding.bind(popupImplView)
    }

    /**
     * 第一个资产按钮的UI更新
     */
    private val updateAssetUi: UiUpdater = object : UiUpdater {
        override fun update() {
            with(mBinding){
                button.setText(R.string.first_guide_next)
                content.setText(R.string.first_guide_asset_hint)
                tabContent.setImageResource(R.drawable.ic_nav_template_selected)
                tabTitle.setText(R.string.tab_assets)
                val layoutParams = tab.layoutParams
                if (layoutParams is ConstraintLayout.LayoutParams) {
                    // Clearing the bottom and end constraints frees the tab from its layout
                    // anchoring so that adjustPosition can place it with x and y. The post below
                    // lets the tab be laid out again before its size is read.
                    layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.UNSET
                    layoutParams.endToEnd = ConstraintLayout.LayoutParams.UNSET
                    tab.layoutParams = layoutParams
                }
                tab.post { adjustPosition(areas[0]) }
            }
        }


        override fun onClick() {
            // Switches the current step before updating, so the next button click reaches
            // updateProfileUi.onClick and dismisses.
            uiUpdater = updateProfileUi
            uiUpdater.update()
        }
    }

    /**
     * 点击我的按钮的ui修改
     */
    private val updateProfileUi: UiUpdater = object : UiUpdater {
        override fun update() {

            with(mBinding) {
                button.setText(R.string.first_guide_got)
                content.setText(R.string.first_guide_profile_hint)
                tabContent.setImageResource(R.drawable.ic_nav_mine_selected)
                tabTitle.setText(R.string.tab_me)
                try {
                    // Adjust the tab position
                    val layoutParams = tab.layoutParams
                    if (layoutParams is ConstraintLayout.LayoutParams) {
                        layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.UNSET
                        layoutParams.endToEnd = ConstraintLayout.LayoutParams.UNSET
                        tab.layoutParams = layoutParams
                    }
                    tab.post { adjustPosition(areas[1], isProfile = true) }
                    // The guide is marked finished as soon as the second step is shown, not when
                    // the user dismisses it. If an exception is thrown earlier in this block, the
                    // call is skipped.
                    LaunchConfig.finishFirstGuide()
                } catch (e: Exception) {
                    VLog.e("FirstGuidePopupDialog", "Error setting up layout for profile UI", e)
                }
            }


        }


        override fun onClick() {
            dismiss()
        }

    }

    /**
     * Must be declared after updateAssetUi, because properties initialise in order and an earlier
     * declaration would read it before it is set.
     */
    private var uiUpdater: UiUpdater = updateAssetUi

    /**
     * The rect is treated as screen coordinates, since the popup's on-screen location is
     * subtracted from it. Example: a centre of (540, 2000), a 100×60 tab and the popup at (0, 100)
     * give indicatorX 490 and indicatorY 1970, so the tab goes to (490, 1870).
     */
    fun adjustPosition(rect: Rect, isProfile: Boolean = false) {
        try {
            // Get tab dimensions
            val tabWidth = mBinding.tab.width
            val tabHeight = mBinding.tab.height

            // Center the tab on the target area
            val indicatorX = rect.centerX() - (tabWidth / 2)
            val indicatorY = rect.centerY() - (tabHeight / 2)

            // Get the popup content location on screen
            val dialogLocation = IntArray(2)
            popupContentView?.getLocationOnScreen(dialogLocation)

            // Calculate offsets and apply to tab
            val relativeX = indicatorX - dialogLocation[0]
            val relativeY = indicatorY - dialogLocation[1]
            mBinding.tab.x = relativeX.toFloat()
            mBinding.tab.y = relativeY.toFloat()

            // Get measured width of the content layout
            val contentWidth = mBinding.content.width

            // Get screen width to handle boundary checks
            val screenWidth = context?.resources?.displayMetrics?.widthPixels ?: 0
            // If the screen width is unknown, the tab has already moved but the content, indicator
            // and button keep their old places.
            if (screenWidth == 0) {
                VLog.e("FirstGuidePopupDialog", "Failed to get screen width")
                return
            }

            // Center the content horizontally on the tab
            var contentX = indicatorX - (contentWidth - tabWidth) / 2

            // Check if content would go off right edge
            if (contentX + contentWidth > screenWidth) {
                contentX = screenWidth - contentWidth -
                        TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            16f,
                            AppInfoHelper.getContext().resources.displayMetrics
                        ).toInt()
            }

            // Check if content would go off left edge
            if (contentX < TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    16f,
                    AppInfoHelper.getContext().resources.displayMetrics
                ).toInt()
            ) {
                contentX = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    16f,
                    AppInfoHelper.getContext().resources.displayMetrics
                ).toInt()
            }

            // Apply positions to UI elements
            if (isProfile) {
                // For the profile step, the content is moved 7dp further left than the clamped
                // position.
                mBinding.content.x = (contentX - dialogLocation[0]).toFloat() - TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    7f,
                    AppInfoHelper.getContext().resources.displayMetrics
                ).toInt()
            } else {
                mBinding.content.x = (contentX - dialogLocation[0]).toFloat()
            }
            // Stacks upward from the tab. The content's bottom sits an indicator height plus 16dp
            // above the tab's top.
            mBinding.content.y =
                (relativeY - mBinding.content.height - mBinding.indicator.height).toFloat() - TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    16f,
                    AppInfoHelper.getContext().resources.displayMetrics
                ).toInt()
            // Position indicator above tab
            mBinding.indicator.x = (relativeX + tabWidth / 2f - mBinding.indicator.width / 2)
            mBinding.indicator.y =
                (relativeY - mBinding.indicator.height).toFloat() - TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    8f,
                    AppInfoHelper.getContext().resources.displayMetrics
                ).toInt()

            // Position button above content

            if (isProfile) {
                // For the profile step, the button lines up with the right edge of the shifted
                // content. Otherwise it is centred over the content. In both cases it sits 12dp
                // above the content.
                mBinding.button.x =
                    (contentX - TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        7f,
                        AppInfoHelper.getContext().resources.displayMetrics
                    ).toInt() - dialogLocation[0] + (contentWidth - mBinding.button.width) * 1f)
            } else {
                mBinding.button.x =
                    (contentX - dialogLocation[0] + (contentWidth - mBinding.button.width) / 2f)
            }

            mBinding.button.y =
                mBinding.content.y - mBinding.button.height - TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    12f,
                    AppInfoHelper.getContext().resources.displayMetrics
                ).toInt()

        } catch (e: Exception) {
            VLog.e("FirstGuidePopupDialog", "Error positioning elements for profile UI", e)
        }
    }

    override fun doAfterDismiss() {
        super.doAfterDismiss()
    }

    /**
     * popupImplView inflates this layout, and mBinding binds to it.
     */
    override fun getImplLayoutId(): Int {
        return R.layout.dialog_first_guide
    }

    override fun onCreate() {
        super.onCreate()
        // Posted so that the caller's area lookup runs after this popup is attached. A count other
        // than two closes the guide without showing either step.
        mBinding.root.post {
            areas = fetchArea.invoke()
            VLog.d("AREA", "areas=${areas}")
            if (areas.size != 2) {
                // 只有两个时才显示新手引导
                dismiss()
                return@post
            }
            uiUpdater.update()

        }

        mBinding.button.setSafeClickListener {
            // Delegates to whichever step is current, so the same button either advances or
            // closes.
            uiUpdater.onClick()
        }
    }

    companion object {
        /**
         * The constructor is private, so instances come only from here. With dragging, back press
         * and outside touches all disabled, only the button or a wrong area count closes the
         * guide. destroyOnDismiss releases the popup afterwards.
         */
        fun getNewInstance(context: Context, fetchArea: () -> List<Rect>): BasePopupView {
            val dialog = FirstGuidePopupDialog(context, fetchArea)
            val newInstance = XPopup.Builder(context)
                .destroyOnDismiss(true)
                .enableDrag(false)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .hasStatusBar(false)
                .hasShadowBg(false)
                .hasNavigationBar(false)
                .asCustom(dialog)
            return newInstance
        }


    }
}
