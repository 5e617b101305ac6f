/*
 * Drops a part-shadow menu next to an anchor view so the user can pick how assets are sorted. show
 * creates the popup with the current order, stores the onSort callback, registers a dismiss
 * callback and anchors the popup with atView. onCreate highlights the row matching the current
 * order and wires each row to report its order and a display label. Every row then dismisses the
 * menu, which leads to the caller's onDismiss.
 */
package com.brivetia.assets.dialog

import com.lxj.xpopup.interfaces.SimpleCallback
import com.lxj.xpopup.XPopup
import android.annotation.SuppressLint
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.impl.PartShadowPopupView
import com.brivetia.assets.LayoutResources
import com.brivetia.assets.StringResources
import com.brivetia.assets.databinding.DialogSortBinding
import com.brivetia.model.assets.OrderByEnum
import com.brivetia.utils.AppInfoHelper
import com.brivetia.utils.extension.setDelayedClickListener

@SuppressLint("ViewConstructor")
class DialogSortMenu private constructor(
    val mContext: FragmentActivity,
    val orderByEnum: OrderByEnum?,
) : PartShadowPopupView(mContext) {
    /**
     * Lazy because popupImplView exists only after the library inflates the sort layout, so it is
     * first used in onCreate.
     */
    private val mBinding by lazy { DialogSortBinding.bind(popupImplView) }
    /**
     * Receives the chosen order plus a label the caller can display, e.g. NEWEST with the text of
     * tvNewest.
     */
    var onSort: ((OrderByEnum?, String) -> Unit)? = null

    override fun getImplLayoutId(): Int {
        return LayoutResources.dialog_sort
    }

    override fun onCreate() {
        super.onCreate()
        // Any value other than NEWEST or OLDEST, null included, highlights the last-opened row.
        when (orderByEnum) {
            OrderByEnum.NEWEST -> mBinding.clNewest.isSelected = true
            OrderByEnum.OLDEST -> mBinding.clOldest.isSelected = true
            else -> mBinding.clLastOpen.isSelected = true
        }

        // A null order stands for the last-opened sorting
        mBinding.clLastOpen.setDelayedClickListener {
            // This row's label comes from app resources through the application context, not from
            // a TextView in the layout.
            onSort?.invoke(
                null,
                AppInfoHelper.application.getString(StringResources.a_menu_item_sort),
            )
            // onSort runs before dismiss, so the choice is reported before the dismiss callback is
            // triggered.
            dismiss()
        }

        mBinding.clNewest.setDelayedClickListener {
            onSort?.invoke(
                OrderByEnum.NEWEST,
                mBinding.tvNewest.text.toString(),
            )
            dismiss()
        }
        mBinding.clOldest.setDelayedClickListener {
            onSort?.invoke(
                OrderByEnum.OLDEST,
                mBinding.tvOldest.text.toString(),
            )
            dismiss()
        }
    }

    companion object {
        fun show(
            context: FragmentActivity,
            view: View,
            orderByEnum: OrderByEnum?,
            onSort: (OrderByEnum?, String) -> Unit,
            onDismiss: () -> Unit,
        ) {
            DialogSortMenu(context, orderByEnum).apply {
                this.onSort = onSort
                XPopup.Builder(context)
                    .isDestroyOnDismiss(true)
                    .hasStatusBar(false)
                    .hasShadowBg(true)
                    .setPopupCallback(
                        object : SimpleCallback() {
                            // Runs on every dismissal, whether a row was chosen or the shadow
                            // background was tapped.
                            override fun onDismiss(popupView: BasePopupView?) {
                                onDismiss.invoke()
                            }
                        },
                    )
                    .atView(view)
                    .asCustom(this)
                    .show()
            }
        }
    }
}
