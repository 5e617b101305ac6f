/*
 * A bottom popup built with XPopup that lists MoreBean entries, each showing an image and a title.
 * The constructor is private, so show() is the only way to create one: it builds the popup, stores
 * the item callback and displays it. In onCreate the bound layout gets the adapter, the close
 * listener and the item listener. Tapping an entry closes the popup first and then passes that
 * entry to the callback.
 */
package com.brivetia.base.ui.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseQuickAdapter
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BottomPopupView
import com.brivetia.base.ui.R
import com.brivetia.base.ui.databinding.DialogMoreBinding
import com.brivetia.base.ui.databinding.ItemDialogMoreBinding
import com.brivetia.model.MoreBean
import com.brivetia.utils.extension.loadWithOptions
import com.brivetia.utils.extension.setDelayedClickListener

@SuppressLint("ViewConstructor")
class MoreDialog private constructor(
    context: Context,
    val data: List<MoreBean>,
) : BottomPopupView(context) {

    companion object {

        /**
         * A null onItemClick is allowed, and then tapping an entry only closes the popup.
         */
        fun show(
            context: Context,
            data: List<MoreBean>,
            onItemClick: ((MoreBean) -> Unit)?
        ) {
            XPopup.Builder(context)
                .destroyOnDismiss(true).asCustom(MoreDialog(context, data).apply {
                    callback = onItemClick
                }).show()
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_more
    }

    private var callback: ((MoreBean) -> Unit)? = null

    /**
     * Binds to popupImplView, which exists only after XPopup inflates getImplLayoutId, so the
     * first access has to come from onCreate or later.
     */
    private val mBinding: DialogMoreBinding by lazy {
        DialogMoreBinding.bind(popupImplView)
    }

    /**
     * The adapter uses the list given at construction, so the entries are fixed for the lifetime
     * of this popup.
     */
    private val mAdapter: MoreAdapter by lazy {
        MoreAdapter(data)
    }

    override fun onCreate() {
        super.onCreate()
        mBinding.rvList.adapter = mAdapter
        mBinding.ivClose.setDelayedClickListener { dismiss() }
        mAdapter.setOnItemClickListener { adapter, view, i ->
            mAdapter.getItem(i)?.let {
                // The popup is dismissed before the callback runs, so the callback can open
                // another popup without this one still showing.
                dismiss()
                callback?.invoke(it)
            }
        }
    }


    inner class MoreAdapter(data: List<MoreBean>) :
        BaseQuickAdapter<MoreBean, MoreAdapter.VH>(data) {

        override fun onBindViewHolder(holder: VH, position: Int, bean: MoreBean?) {
            // For a null bean, the holder's views are left exactly as they were.
            bean?.let { model ->
                holder.binding.ivImage.loadWithOptions(model.image)
                holder.binding.tvName.setText(model.title)
            }
        }

        override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): VH {
            // VH inflates the item layout with attachToRoot false, because RecyclerView attaches
            // item views itself.
            return VH(parent)
        }

        inner class VH(
            parent: ViewGroup,
            val binding: ItemDialogMoreBinding = ItemDialogMoreBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        ) : RecyclerView.ViewHolder(binding.root)

    }

}
