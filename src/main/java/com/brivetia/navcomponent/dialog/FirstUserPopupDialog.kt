/*
 * Builds a centered first-login reward popup whose text depends on which unregistered-user alert
 * groups the optional DialogBean carries. createPopup puts the callbacks on a new instance and
 * wraps it in an XPopup builder that destroys it on dismiss. onCreate logs an exposure event and
 * fills tvContent1 with a tip whose %d slot is replaced by gradient-painted reward text. For the
 * first group it also fills tvContent2. Confirm dismisses and then runs onConfirm, and every
 * dismissal runs onDismissCallback.
 */
package com.brivetia.navcomponent.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.util.TypedValue
import android.view.View
import app.callback.VoidCallback
import com.brivetia.R
import app.resources.StringResources
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.CenterPopupView
import com.brivetia.model.DialogBean
import com.brivetia.navcomponent.databinding.DialogFirstUserBinding
import com.brivetia.utils.AppInfoHelper
import com.brivetia.utils.ScreenUtils
import com.brivetia.utils.SpanUtils
import com.brivetia.utils.extension.setClickListener
import com.brivetia.utils.extension.setDelayedClickListener
import com.brivetia.utils.extension.setVerticalGradient
import analytics.Analytics

@SuppressLint("ViewConstructor")
class FirstUserPopupDialog private constructor(
    context: Context,
    private val dialogBean: DialogBean?
) :
    CenterPopupView(context) {
    /**
     * Run only from the confirm button, after dismiss(); the close icon never triggers it.
     */
    var onConfirm: VoidCallback<Unit>? = null
    /**
     * Invoked from onDismiss, so it fires on any dismissal, whether by confirm, close or another
     * route.
     */
    var onDismissCallback: VoidCallback<Unit>? = null

    companion object {
        /**
         * The constructor is private, so this is the only way to build the dialog; either callback
         * may be null.
         */
        fun createPopup(
            context: Context,
            dialogBean: DialogBean?,
            onConfirm: VoidCallback<Unit>?,
            onDismissCallback: VoidCallback<Unit>?
        ): BasePopupView {
            val view = FirstUserPopupDialog(context, dialogBean)
            view.onConfirm = onConfirm
            view.onDismissCallback = onDismissCallback
            // isDestroyOnDismiss(true) releases the view when it closes, so a new popup should be
            // built for each showing.
            return XPopup.Builder(context).isDestroyOnDismiss(true).hasShadowBg(true)
                .asCustom(view)
        }
    }

    override fun getImplLayoutId(): Int = R.layout.dialog_first_user

    /**
     * Leaves 48dp of margin on each side of the screen.
     */
    override fun getMaxWidth() =
        ScreenUtils.getScreenWidth() - TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 48f * 2,
            AppInfoHelper.application.resources.displayMetrics
        ).toInt()

    private val mBinding by lazy {
        DialogFirstUserBinding.bind(popupImplView)
    }

    override fun onCreate() {
        super.onCreate()
        Analytics.trackEvent("loginreward_exposure") {
            put("","")
        }
        // Shared by the reward-text shader and the title gradient.
        val colorArray = intArrayOf(
            Color.parseColor("#FFFFFF"),
            Color.parseColor("#DCD7FF"),
            Color.parseColor("#78B3FF"),
        )
        val textSize = mBinding.tvContent1.textSize
        // The gradient runs vertically from y=0 to the text size in pixels, and CLAMP holds the
        // end colour past that. With 48px text, for example, it ends at y=48, spanning roughly one
        // line.
        val linearGradient =
            LinearGradient(
                0f,
                0f,
                0f,
                textSize,
                colorArray,
                null,
                Shader.TileMode.CLAMP
            )
        // Stays null when no version 1 alert is found, so nothing is appended in the reward slot.
        var newUserReward: String? = null
        // Both branches can run. If both groups exist, the second rewrites tvContent1 while
        // tvContent2 keeps this group's text.
        if (dialogBean?.alerts?.unregistert1 != null) {
            val data = dialogBean?.alerts?.unregistert1
            mBinding.tvContent1.visibility = View.VISIBLE
            mBinding.tvContent2.visibility = View.VISIBLE

            // Only the alert with version 1 is read; if none matches, the appended reward text is
            // empty.
            newUserReward = data?.alerts?.find { it.version == 1 }?.metaData?.newUserReward
            data?.alerts?.find { it.version == 1 }?.metaData?.dailyLoginReward
            val collectTips: String =
                AppInfoHelper.application.getString(StringResources.first_user_collect_tips)
            // Split the tip around the "%d" placeholder so the reward can be styled on its own
            val collectTips1 =
                collectTips.substring(0, collectTips.indexOf("%d"))
            // The tip string must contain %d. For "Get %d now", the text before the placeholder is
            // "Get " and this part is " now"; the +2 skips the two placeholder characters.
            val collectTips2 =
                collectTips.substring(collectTips.indexOf("%d") + 2)

            val collectTips3: String = AppInfoHelper.application.getString(
                StringResources.first_user_collect_tips1
            )

            // shader styles only the span appended just before it, so only the reward gets the
            // gradient.
            SpanUtils.from(mBinding.tvContent1)
                .append(collectTips1)
                .append(newUserReward.orEmpty())
                .shader(linearGradient)
                .append(collectTips2)
                .build()

            // The second tip is shown as plain, unstyled text.
            SpanUtils.from(mBinding.tvContent2)
                .append(collectTips3)
                .build()
        }
        if (dialogBean?.alerts?.unregistert2 != null) {
            val data = dialogBean?.alerts?.unregistert2
            // Only tvContent1 is made visible here, so tvContent2 shows only if the first branch
            // also ran.
            mBinding.tvContent1.visibility = View.VISIBLE

            newUserReward = data?.alerts?.find { it.version == 1 }?.metaData?.newUserReward
            val collectTips: String =
                AppInfoHelper.application.getString(StringResources.first_user_collect_tips)
            val collectTips1 =
                collectTips.substring(0, collectTips.indexOf("%d"))
            val collectTips2 =
                collectTips.substring(collectTips.indexOf("%d") + 2)

            SpanUtils.from(mBinding.tvContent1)
                .append(collectTips1)
                .append(newUserReward.orEmpty())
                .shader(linearGradient)
                .append(collectTips2)
                .build()
        }


        // The title reuses the same three colours through the setVerticalGradient extension.
        mBinding.tvTitle.setVerticalGradient(*colorArray)

        // Close only dismisses, so onConfirm is not run.
        mBinding.ivClose.setClickListener {
            dismiss()
        }

        // The popup is dismissed before onConfirm runs, and onDismissCallback still fires
        // afterwards through onDismiss.
        mBinding.btnConfirm.setDelayedClickListener {
            dismiss()
            onConfirm?.invoke()
        }
    }

    override fun onShow() {
        super.onShow()
    }

    /**
     * Called by XPopup once the dismissal finishes, whatever closed the popup.
     */
    override fun onDismiss() {
        super.onDismiss()
        onDismissCallback?.invoke()
    }

}
