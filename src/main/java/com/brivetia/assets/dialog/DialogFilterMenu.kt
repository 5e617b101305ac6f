/*
 * Shows a filter menu as a partial-shadow popup anchored to a view, with five filter groups whose
 * first option is an "all" entry marked single and selected. show() is the only way to open it
 * from outside; it builds the popup, stores the onFilter callback and wires the dismiss callback
 * before showing. When the popup is created, onCreate gives the adapter a JSON-made copy of either
 * the caller's groups or the defaults. Cancel replaces that copy with fresh defaults without
 * closing, and confirm passes the current list to onFilter and then dismisses.
 */
package com.brivetia.assets.dialog

import android.annotation.SuppressLint
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.impl.PartShadowPopupView
import com.brivetia.assets.LayoutResources
import com.brivetia.assets.StringResources
import com.brivetia.assets.databinding.DialogFilterBinding
import com.brivetia.model.assets.AssetsFilterEnum
import com.brivetia.model.assets.AssetsFilterGroup
import com.brivetia.model.assets.AssetsFilterOption
import com.brivetia.utils.AppInfoHelper
import com.brivetia.utils.extension.setClickListener
import com.brivetia.utils.getDefaultJson
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import com.lxj.xpopup.interfaces.SimpleCallback
import com.lxj.xpopup.XPopup

/**
 * The view is built only in code through the private constructor, so the lint check for the
 * standard view constructors is suppressed.
 */
@SuppressLint("ViewConstructor")
class DialogFilterMenu private constructor(val mContext: FragmentActivity, val selectFilterDates: List<AssetsFilterGroup>?) : PartShadowPopupView(mContext) {

    /**
     * Only show() can reach the private constructor, so every menu is opened through it.
     */
    companion object {
        /**
         * A null list opens the menu in its default state; onDismiss runs on every dismissal,
         * whether or not a filter was confirmed.
         */
        fun show(
            context: FragmentActivity,
            view: View,
            list: List<AssetsFilterGroup>?,
            onFilter: ((List<AssetsFilterGroup>) -> Unit)?,
            onDismiss: () -> Unit
        ) {
            val menu = DialogFilterMenu(context, list)
            // The confirm listener reads onFilter when it is clicked, so the callback must be
            // stored on the instance before the user can press confirm.
            menu.onFilter = onFilter
            // isDestroyOnDismiss(true) discards the popup once it closes, so each call to show()
            // builds a new menu and runs onCreate again.
            XPopup.Builder(context)
                .isDestroyOnDismiss(true)
                .hasStatusBar(false)
                .hasShadowBg(false)
                .atView(view)
                .setPopupCallback(object : SimpleCallback() {
                    // This also fires when the popup is closed without confirming, for example by
                    // touching outside it, in which case onFilter is never called.
                    override fun onDismiss(popupView: BasePopupView?) {
                        onDismiss()
                    }
                })
                .asCustom(menu)
                .show()
        }
    }

    /**
     * The binding wraps popupImplView, which holds the inflated layout, so it must not be read
     * before onCreate runs.
     */
    private val mBinding by lazy { DialogFilterBinding.bind(this.popupImplView) }
    private val mFilterAdapter by lazy { FilterAdapter() }
    /**
     * When this is null, confirm only closes the menu.
     */
    var onFilter: ((List<AssetsFilterGroup>) -> Unit)? = null

    public override fun getImplLayoutId(): Int {
        return LayoutResources.dialog_filter
    }

    /**
     * Default groups used both for the first display when no selection is passed and for the reset
     * done by cancel. Each group leads with an "all" option that has isSingle and isSelected set,
     * and every other option carries the AssetsFilterEnum value it stands for.
     */
    val assetsFilterDates by lazy {
        listOf(
            AssetsFilterGroup(
                getString(StringResources.a_menu_filter_display),
                listOf(
                    AssetsFilterOption(getString(StringResources.a_menu_filter_display_all), isSingle = true, isSelected = true),
                    AssetsFilterOption(getString(StringResources.a_menu_filter_display_video), filter = AssetsFilterEnum.VIDEO),
                    AssetsFilterOption(getString(StringResources.a_menu_filter_display_image), filter = AssetsFilterEnum.IMAGE),
                    AssetsFilterOption(getString(StringResources.a_menu_filter_display_folder), filter = AssetsFilterEnum.FOLDER)
                )
            ),
            AssetsFilterGroup(
                getString(StringResources.a_menu_filter_ratio),
                listOf(
                    AssetsFilterOption(getString(StringResources.a_menu_filter_ratio_all), isSingle = true, isSelected = true),
                    AssetsFilterOption(getString(StringResources.a_menu_filter_ratio_169), filter = AssetsFilterEnum.RATIO_16_9),
                    AssetsFilterOption(getString(StringResources.a_menu_filter_ratio_916), filter = AssetsFilterEnum.RATIO_9_16),
                    AssetsFilterOption(getString(StringResources.a_menu_filter_ratio_11), filter = AssetsFilterEnum.RATIO_1_1),
                    AssetsFilterOption(getString(StringResources.a_menu_filter_ratio_others), filter = AssetsFilterEnum.RATIO_OTHER)
                )
            ),
            AssetsFilterGroup(
                getString(StringResources.a_menu_filter_clarity),
                listOf(
                    AssetsFilterOption(getString(StringResources.a_menu_filter_clarity_all), isSingle = true, isSelected = true),
                    AssetsFilterOption(getString(StringResources.a_menu_filter_clarity_4k), filter = AssetsFilterEnum.RESOLUTION_4K),
                    AssetsFilterOption(getString(StringResources.a_menu_filter_clarity_2k), filter = AssetsFilterEnum.RESOLUTION_2K),
                    AssetsFilterOption(getString(StringResources.a_menu_filter_clarity_1080p), filter = AssetsFilterEnum.RESOLUTION_1080P),
                    AssetsFilterOption(getString(StringResources.a_menu_filter_clarity_720p), filter = AssetsFilterEnum.RESOLUTION_720P),
                    AssetsFilterOption(getString(StringResources.a_menu_filter_clarity_speed), filter = AssetsFilterEnum.RESOLUTION_SPEED),
                    AssetsFilterOption(getString(StringResources.a_menu_filter_clarity_others), filter = AssetsFilterEnum.RESOLUTION_OTHER)
                )
            ),
            AssetsFilterGroup(
                getString(StringResources.a_menu_filter_task),
                listOf(
                    AssetsFilterOption(getString(StringResources.a_menu_filter_task_all), isSingle = true, isSelected = true),
                    AssetsFilterOption(getString(StringResources.a_menu_filter_task_ref), filter = AssetsFilterEnum.CHARACTER2VIDEO),
                    AssetsFilterOption(getString(StringResources.a_menu_filter_task_img), filter = AssetsFilterEnum.IMG2VIDEO),
                    AssetsFilterOption(getString(StringResources.a_menu_filter_task_text), filter = AssetsFilterEnum.TEXT2VIDEO),
                    AssetsFilterOption(getString(StringResources.a_menu_filter_task_ref_img), filter = AssetsFilterEnum.REFERENCE2IMAGE),
                    AssetsFilterOption(getString(StringResources.a_menu_filter_task_templates), filter = AssetsFilterEnum.SCENE),
                    AssetsFilterOption(getString(StringResources.a_menu_filter_task_upscale), filter = AssetsFilterEnum.UPSCALE)
                )
            ),
            AssetsFilterGroup(
                getString(StringResources.a_menu_filter_model),
                listOf(
                    AssetsFilterOption(getString(StringResources.a_menu_filter_model_all), isSingle = true, isSelected = true),
                    AssetsFilterOption(getString(StringResources.a_menu_filter_model_q2), filter = AssetsFilterEnum.V_Q2),
                    AssetsFilterOption(getString(StringResources.a_menu_filter_model_q1), filter = AssetsFilterEnum.V_Q1),
                    AssetsFilterOption(getString(StringResources.a_menu_filter_model_20), filter = AssetsFilterEnum.V_2_0),
                    AssetsFilterOption(getString(StringResources.a_menu_filter_model_15), filter = AssetsFilterEnum.V_1_5)
                )
            )
        )
    }

    /**
     * Text is loaded from the application object rather than from the popup's own context.
     */
    fun getString(resId: Int): String {
        return AppInfoHelper.application.getString(resId)
    }

    public override fun onCreate() {
        super.onCreate()
        // A JSON round trip gives the adapter its own copy of the filter groups
        var dateElement = selectFilterDates?.let {
            // Copying the defaults here too means the adapter never receives assetsFilterDates
            // itself, so that list stays as the reference the cancel button copies from.
            getDefaultJson().decodeFromString<List<AssetsFilterGroup>>(getDefaultJson().encodeToString(it))
        } ?: getDefaultJson().decodeFromString<List<AssetsFilterGroup>>(getDefaultJson().encodeToString(assetsFilterDates))

        // The adapter is attached before the list is submitted so the first list goes to the
        // RecyclerView that will show it.
        mBinding.rvFilterList.adapter = mFilterAdapter
        mFilterAdapter.submitList(dateElement)

        // Cancel reassigns dateElement as well as resubmitting, so a confirm after cancel sends
        // the reset defaults; the popup stays open.
        mBinding.btnCancel.setClickListener {
            dateElement = getDefaultJson().decodeFromString<List<AssetsFilterGroup>>(getDefaultJson().encodeToString(assetsFilterDates))
            mFilterAdapter.submitList(dateElement)
        }

        // The list handed to onFilter is the same object last submitted to the adapter, either the
        // first copy or the one made by the latest cancel.
        mBinding.btnConfirm.setClickListener {
            onFilter?.invoke(dateElement)
            dismiss()
        }
    }
}
