/*
 * Shows a bottom popup confirming items applied to one of three creation modes, picked by index 0,
 * 1 or 2, with that mode's title, its image count and up to its last two images as tilted cards.
 * showDialog builds the view and shows it through XPopup with no shadow or animation, destroying
 * it on dismiss. onCreate schedules a dismiss after five seconds. Tapping the card posts a tab
 * position on FlowEventBus and finishes the host Activity. The back key dismisses the popup and
 * also finishes the Activity, so the context must be an Activity.
 */
package com.brivetia.creatortool.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.util.TypedValue
import android.view.View
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.BottomPopupView
import com.lxj.xpopup.enums.PopupAnimation
import com.brivetia.creatortool.LayoutIds
import com.brivetia.creatortool.StringIds
import com.brivetia.creatortool.databinding.ToastApplyBinding
import com.brivetia.utils.AppInfoHelper
import com.brivetia.utils.FlowEventBus
import com.brivetia.utils.extension.loadImage
import com.brivetia.utils.extension.setClickListener
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.interfaces.SimpleCallback

@SuppressLint("ViewConstructor")
class ApplyToDialog private constructor(
    val mContext: Context,
    val index: Int,
    val applyR2vImageList: List<String>,
    val applyI2vImageList: List<String>,
    val applyR2iImageList: List<String>,
    val r2vSize: Int,
    val i2vSize: Int,
    val r2iSize: Int,
) : BottomPopupView(mContext) {

    /**
     * BottomPopupView专属视图绑定（兼容XPopup的popupImplView）
     * 关键：延迟绑定到BottomPopupView的弹窗内容视图
     */
    private val mBinding: ToastApplyBinding by lazy {
        // popupImplView is inflated by the base class from getImplLayoutId, so the lazy binding
        // must first be read in onCreate or later.
        ToastApplyBinding.bind(popupImplView) // 绑定弹窗内容区视图
    }

    /**
     * 获取弹窗布局ID（兼容BottomPopupView）
     */
    override fun getImplLayoutId(): Int = LayoutIds.toast_apply

    /**
     * 初始化弹窗内容
     */
    override fun onCreate() {
        super.onCreate()

        // 5秒后自动关闭弹窗
        mBinding.tvCount.postDelayed({
            dismiss()
        }, 5000)

        // 卡片点击事件
        mBinding.shadowLayout.setClickListener {
            // Maps index to tab position: 0 gives 0, 1 gives 1, 2 gives 3, and any other value
            // gives 0.
            val curTabPos = when (index) {
                0 -> 0
                1 -> 1
                2 -> 3
                else -> 0
            }
            FlowEventBus.post(
                "flow_event_creator_tab_switch",
                curTabPos
            )
            // 退出当前Activity
            (context as Activity).finish()
        }

        // 根据不同index初始化弹窗内容
        var title = ""
        // For an index outside 0..2 the title stays empty, the count stays 0 and both images stay
        // null, which hides card two.
        var count = 0
        var imageUlr1: Any? = null
        var imageUlr2: Any? = null
        when (index) {
            0 -> {
                title = mContext.getString(StringIds.c_workflow_history_apply_reference_to_video)
                count = applyR2vImageList.size
                // Card one shows the list's last element and card two the one before it. With a
                // list of size 1, getOrNull(-1) gives null for card two.
                imageUlr1 = applyR2vImageList.getOrNull(applyR2vImageList.size - 1)
                imageUlr2 = applyR2vImageList.getOrNull(applyR2vImageList.size - 2)
            }

            1 -> {
                title = mContext.getString(StringIds.c_workflow_history_apply_image_to_video)
                count = applyI2vImageList.size
                imageUlr1 = applyI2vImageList.getOrNull(applyI2vImageList.size - 1)
                imageUlr2 = applyI2vImageList.getOrNull(applyI2vImageList.size - 2)
            }

            2 -> {
                title = mContext.getString(StringIds.c_workflow_history_apply_references_to_image)
                count = applyR2iImageList.size
                imageUlr1 = applyR2iImageList.getOrNull(applyR2iImageList.size - 1)
                imageUlr2 = applyR2iImageList.getOrNull(applyR2iImageList.size - 2)
            }
        }

        mBinding.tvCount.text = count.toString()

        // 设置标题
        mBinding.tvTitle.text = title

        // 初始化卡片1
        val card1 = mBinding.cardView1
        mBinding.imageView1.loadImage(imageUlr1)
        // The pivot is the left edge, 58dp down. The dp value is cut to whole pixels, so at
        // density 2.75 it gives 159.5, stored as 159.
        card1.pivotX = 0f
        card1.pivotY =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 58f, AppInfoHelper.getApplication().resources.displayMetrics).toInt()
                .toFloat()
        // Tilts card one 2 degrees anticlockwise about that pivot.
        card1.rotation = -2f

        // 初始化卡片2（仅在有第二张图片时显示）
        val card2 = mBinding.cardView2
        // Hidden when there are fewer than two images; loadImage is still called with null.
        card2.visibility = if (imageUlr2 != null) View.VISIBLE else View.GONE
        mBinding.imageView2.loadImage(imageUlr2)
        // Card two pivots at 58dp right and 58dp down, also truncated to whole pixels.
        card2.pivotX =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 58f, AppInfoHelper.getApplication().resources.displayMetrics).toInt()
                .toFloat()
        card2.pivotY =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 58f, AppInfoHelper.getApplication().resources.displayMetrics).toInt()
                .toFloat()
        // Tilts card two 5 degrees clockwise, so the two cards fan apart.
        card2.rotation = 5f
    }

    /**
     * A new popup is built on each call, because isDestroyOnDismiss releases the old one after it
     * closes.
     */
    companion object {
        /**
         * 显示弹窗
         */
        fun showDialog(
            context: Context,
            index: Int,
            applyR2vImageList: List<String>,
            applyI2vImageList: List<String>,
            applyR2iImageList: List<String>,
            r2vSize: Int,
            i2vSize: Int,
            r2iSize: Int,
        ): BasePopupView {
            // 1. 构建弹窗实例
            val dialog = ApplyToDialog(
                mContext = context,
                index = index,
                applyR2vImageList = applyR2vImageList,
                applyI2vImageList = applyI2vImageList,
                applyR2iImageList = applyR2iImageList,
                r2vSize = r2vSize,
                i2vSize = i2vSize,
                r2iSize = r2iSize
            )

            // 2. 配置XPopup并显示
            return XPopup.Builder(context)
                .hasShadowBg(false)
                .isDestroyOnDismiss(true)
                .popupAnimation(PopupAnimation.NoAnimation)
                .setPopupCallback(object : SimpleCallback() {
                    // 返回键：关闭弹窗并退出当前Activity
                    override fun onBackPressed(popupView: BasePopupView?): Boolean {
                        // Closes the popup and then ends the Activity. It returns the base class
                        // result for the back press.
                        popupView?.dismiss()
                        (context as Activity).finish()
                        return super.onBackPressed(popupView)

                    }
                })
                .asCustom(dialog)
                .show()
        }
    }

}
