/*
 * A bottom sheet lists TemplateDemo items and reports the one the user taps.
 * SelectCharacterLauncher.show builds the popup, stores the callback on it and hands it to XPopup
 * before anything is shown. That way onCreate finds the callback already set. Once the content
 * view is inflated, onCreate binds the lazily created adapter and the title. A tap on an item
 * dismisses the sheet and passes that item to the callback. The close icon only dismisses it.
 */
package com.brivetia.templatetool.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.callback.ValueCallback
import com.brivetia.utils.extension.loadImage
import bitmap.transform.BlurOverlayTransformer
import com.chad.library.adapter4.BaseQuickAdapter
import com.lxj.xpopup.core.BottomPopupView
import com.brivetia.model.TemplateDemo
import com.brivetia.templatetool.LayoutIds
import com.brivetia.templatetool.databinding.DialogSelectCharacterBinding
import com.brivetia.templatetool.databinding.ItemDialogSelectCharacterBinding
import com.brivetia.utils.AppInfoHelper
import com.brivetia.utils.extension.setDelayedClickListener
import com.lxj.xpopup.XPopup

@SuppressLint("ViewConstructor")
class SelectCharacterDialog private constructor(
    context: Context,
    private val title: Int,
    val data: List<TemplateDemo>
) : BottomPopupView(context) {

    /**
     * Stays null unless it is set through show. When it is null, tapping an item just closes the
     * sheet.
     */
    private var callback: ValueCallback<TemplateDemo>? = null

    companion object SelectCharacterLauncher {
        /**
         * 显示选择角色对话框
         * @param context 上下文
         * @param title 对话框标题
         * @param data 角色模板数据列表
         * @param callback 选择回调，当用户选择角色后触发
         */
        fun show(context: Context, title: Int, data: List<TemplateDemo>, callback: ValueCallback<TemplateDemo>?) {
            // 创建对话框实例
            val popup = SelectCharacterDialog(context, title, data)
            // This is set before show(), so it is already in place when onCreate wires the item
            // click.
            popup.callback = callback

            // Tapping outside closes the sheet, and dragging it down does not.
            XPopup.Builder(context)
                .dismissOnTouchOutside(true)
                .enableDrag(false)
                .asCustom(popup)
                .show()
        }
    }

    /**
     * This wraps the same list passed to the constructor.
     */
    private val mAdapter: SelectCharacterAdapter by lazy {
        SelectCharacterAdapter(data)
    }

    /**
     * This can only be read once popupImplView exists. That is why it is first touched in onCreate
     * and not at construction.
     */
    private val mBinding: DialogSelectCharacterBinding by lazy {
        DialogSelectCharacterBinding.bind(popupImplView)
    }

    override fun getImplLayoutId(): Int {
        // XPopup inflates this layout as popupImplView, which mBinding binds to.
        return LayoutIds.dialog_select_character
    }

    /**
     * Caps the sheet at 575dp, converted to pixels with the application's display metrics.
     */
    override fun getMaxHeight(): Int {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            575f, AppInfoHelper.getApplication().resources.displayMetrics).toInt()
    }

    override fun onCreate() {
        super.onCreate()

        mBinding.rvList.adapter = mAdapter
        // title is an Int handed to setText, so it is treated as a string resource id rather than
        // literal text.
        mBinding.tvTitle.setText(title)

        mBinding.ivClose.setDelayedClickListener {
            dismiss()
        }

        // A position that getItem cannot resolve to an item does nothing.
        mAdapter.setOnItemClickListener { adapter, view, position ->
            mAdapter.getItem(position)?.let {
                // The sheet starts closing before the callback runs with the chosen item.
                dismiss()
                callback?.invoke(it)
            }
        }
    }

    /**
     * 选择角色适配器
     * @param data 角色模板数据列表
     */
    inner class SelectCharacterAdapter(
        data: List<TemplateDemo>
    ) : BaseQuickAdapter<TemplateDemo, SelectCharacterAdapter.VH>(data) {

        /**
         * Each row is a new VH that inflates its own item binding against the parent.
         */
        override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): VH {
            return VH(parent)
        }

        /**
         * A null item leaves the row unbound.
         */
        override fun onBindViewHolder(holder: VH, position: Int, item: TemplateDemo?) {
            item?.run {
                // Only the first image of the template is shown. An empty images list passes null
                // to loadImage.
                holder.binding.ivImage.loadImage(images.getOrNull(0)) {
                    // The 8dp value is truncated to whole pixels by toInt before being passed on
                    // as a Float.
                    transform(
                        BlurOverlayTransformer(
                            holder.binding.ivImage.context,
                            TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP,
                                8f, AppInfoHelper.getApplication().resources.displayMetrics
                            ).toInt().toFloat(),
                            25,
                            8
                        )
                    )
                }
            }
        }

        /**
         * 选择角色列表项ViewHolder
         * @param parent 父容器
         */
        inner class VH(
            parent: ViewGroup,
            val binding: ItemDialogSelectCharacterBinding = ItemDialogSelectCharacterBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        ) : RecyclerView.ViewHolder(binding.root)
    }

}
