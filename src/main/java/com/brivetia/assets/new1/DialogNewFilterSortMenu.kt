/*
 * A drop-down filter menu for the creations list, built on XPopup's part-shadow popup. The
 * companion's show builds a new instance anchored to the given view. onCreate marks the current
 * filter and wires the three rows to choose, which passes the value to the caller and then closes
 * the popup. Because the popup is destroyed on dismiss, every opening runs onCreate again with the
 * selection passed in at that time.
 */
package com.brivetia.assets.new1

import android.annotation.SuppressLint
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.impl.PartShadowPopupView
import com.brivetia.assets.LayoutResources
import com.brivetia.assets.databinding.DialogNewFilterBinding
import com.brivetia.model.assets.AssetsFilterEnum
import com.brivetia.utils.extension.setDelayedClickListener

/**
 * The creations list's filter menu, dropped below its anchor: all creations (null), published
 * only or unpublished only. The current choice is checked; a tap reports the choice and closes.
 */
@SuppressLint("ViewConstructor")
class DialogNewFilterSortMenu private constructor(
    context: FragmentActivity,
    private val selected: AssetsFilterEnum?,
    private val onFilter: (AssetsFilterEnum?) -> Unit,
) : PartShadowPopupView(context) {
    /**
     * Bound lazily, so the first read happens in onCreate, after super.onCreate has inflated the
     * layout given by getImplLayoutId into popupImplView.
     */
    private val mBinding by lazy { DialogNewFilterBinding.bind(popupImplView) }

    override fun getImplLayoutId(): Int = LayoutResources.dialog_new_filter

    override fun onCreate() {
        super.onCreate()
        // The marks ivLastOpenChecked, ivNewest and ivOldest stand for all, published and
        // unpublished. The three comparisons cover every value of selected, so exactly one mark is
        // visible.
        mBinding.ivLastOpenChecked.isVisible = selected == null
        mBinding.ivNewest.isVisible = selected == AssetsFilterEnum.PUBLISHED
        mBinding.ivOldest.isVisible = selected == AssetsFilterEnum.UNPUBLISHED
        mBinding.clAll.setDelayedClickListener { choose(null) }
        mBinding.clPublished.setDelayedClickListener { choose(AssetsFilterEnum.PUBLISHED) }
        mBinding.clUnpublished.setDelayedClickListener { choose(AssetsFilterEnum.UNPUBLISHED) }
    }

    /**
     * The callback runs before dismiss, so the caller gets the choice before the popup goes away.
     */
    private fun choose(filter: AssetsFilterEnum?) {
        onFilter(filter)
        dismiss()
    }

    companion object {
        fun show(
            context: FragmentActivity,
            view: View,
            selected: AssetsFilterEnum?,
            onFilter: (AssetsFilterEnum?) -> Unit,
        ) {
            // isDestroyOnDismiss(true) keeps any instance from being reused; each show call starts
            // from fresh state.
            XPopup.Builder(context)
                .isDestroyOnDismiss(true)
                .atView(view)
                .asCustom(DialogNewFilterSortMenu(context, selected, onFilter))
                .show()
        }
    }
}
