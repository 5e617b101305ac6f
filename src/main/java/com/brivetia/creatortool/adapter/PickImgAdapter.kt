/*
 * Binds a four-column square grid of picked images and subjects, and reports the item count to a
 * listener after addAll, remove, dataRemoveAt and submitList. Each bind first sizes the cell from
 * the screen width, then picks the picture and caption by item kind: local picks load their origin
 * URI through a blur overlay, while subjects load their first component with rounded corners and a
 * caption that starts with a coloured reference icon. The per-row remove button goes through the
 * overridden remove, so the count callback fires before the removed-item callback. Captions appear
 * only after setShowName(true) and the next bind.
 */
package com.brivetia.creatortool.adapter

import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.text.buildSpannedString
import androidx.core.text.inSpans
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.DataBindingHolder
import com.brivetia.base.ui.view.OffsetImageSpan
import com.brivetia.creatortool.DrawableIds
import com.brivetia.creatortool.LayoutIds
import com.brivetia.creatortool.bean.PickBean
import com.brivetia.creatortool.bean.PickImageBean
import com.brivetia.creatortool.bean.SubjectImageBean
import com.brivetia.creatortool.databinding.PickImgItemBinding
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.brivetia.log.VLog
import com.brivetia.model.subject.ShareMetaStatus
import com.brivetia.utils.AppInfoHelper
import com.brivetia.utils.extension.setSafeClickListener
import app.resources.ColorResources
import com.chad.library.adapter4.dragswipe.listener.DragAndSwipeDataCallback
import com.brivetia.utils.extension.loadImage
import com.brivetia.utils.extension.RoundedCornersTransformation
import bitmap.transform.BlurOverlayTransformer

/**
 * Adapter over PickBean rows that also serves as the drag-and-swipe data callback, so drag moves
 * and swipe removals edit the same list that feeds the grid. itemCountListener receives the new
 * size after list changes, and itemRemovedListener receives the bean removed through the remove
 * button.
 */
class PickImgAdapter(
    private val itemCountListener: ItemCountListener,
    private val itemRemovedListener: ItemRemovedListener
) :
    BaseQuickAdapter<PickBean, DataBindingHolder<PickImgItemBinding>>(emptyList()),
    DragAndSwipeDataCallback {
    companion object {
        private const val TAG = "PickImgAdapter"
    }

    /**
     * Defaults to false, so captions stay hidden until setShowName(true) is called and the rows
     * are bound again.
     */
    private var showName = false

    /**
     * Binds one cell: it sizes the cell, handles a null item as an add tile, and otherwise loads
     * the image and caption for a PickImageBean or SubjectImageBean. Only non-null items get a
     * remove handler and caption visibility.
     */
    override fun onBindViewHolder(
        holder: DataBindingHolder<PickImgItemBinding>,
        position: Int,
        item: PickBean?
    ) {
        // 动态计算尺寸
        setDynamicSize(holder)

        // A null item shows the add shape on a red background with the remove button hidden. It
        // returns early, so tvName visibility and the click listener keep whatever a recycled
        // holder last had.
        if (item == null) {
            holder.binding.ivImg.setImageResource(DrawableIds.shape_pick_img_add)
            holder.binding.root.setBackgroundColor(Color.RED)
            holder.binding.ivRemove.visibility = View.GONE
            return
        } else {
            // Resets the background, because a recycled holder may have been painted red by the
            // null-item branch.
            holder.binding.root.setBackgroundColor(Color.TRANSPARENT)
            when (item) {
                is PickImageBean -> {
                    // Shadows the outer item with the wrapped image bean. The remove listener
                    // further down still captures the outer PickBean.
                    val item = item.bean
                    // The 12dp radius is truncated to whole pixels before it is passed as a float.
                    // For example, at density 2.625 it gives 31.5, which becomes 31f.
                    holder.binding.ivImg.loadImage(
                        item.originUri,
                    ) {
                        transform(
                            BlurOverlayTransformer(
                                holder.binding.root.context,
                                TypedValue.applyDimension(
                                    TypedValue.COMPLEX_UNIT_DIP,
                                    12f,
                                    AppInfoHelper.getContext().resources.displayMetrics
                                ).toInt().toFloat(),
                                25,
                                8
                            )
                        )
                    }
                    holder.binding.ivRemove.visibility = View.VISIBLE
                    holder.binding.tvName.setText(item.imageName)
                    holder.binding.tvName.setTextColor(
                        ContextCompat.getColor(
                            context,
                            ColorResources.white
                        )
                    )
                }

                is SubjectImageBean -> {
                    holder.binding.ivRemove.visibility = View.VISIBLE
                    // A subject with an empty id shows the warning shape and a grey reference icon
                    // with trans20 text. Any other subject loads its first component.
                    if (item.bean.id.isEmpty()) {
                        holder.binding.ivImg.loadImage(DrawableIds.shape_subject_warning) {
                            // Rounded corners of 12dp converted to pixels, for example 36px at
                            // density 3.
                            transform(RoundedCornersTransformation(
                                TypedValue.applyDimension(
                                    TypedValue.COMPLEX_UNIT_DIP,
                                    12f,
                                    AppInfoHelper.getContext().resources.displayMetrics
                                ).toInt()
                            ))
                        }
                        holder.binding.tvName.setText(buildSpannedString {
                            // The icon gets 14dp square bounds, for example 42px at density 3, so
                            // that it lines up with the caption text.
                            val drawable = ContextCompat.getDrawable(context, DrawableIds.ic_references_grey)
                            if (drawable != null) {
                                val size = 14f
                                drawable.setBounds(
                                    0,
                                    0,
                                    TypedValue.applyDimension(
                                        TypedValue.COMPLEX_UNIT_DIP,
                                        size,
                                        AppInfoHelper.getContext().resources.displayMetrics
                                    ).toInt(),
                                    TypedValue.applyDimension(
                                        TypedValue.COMPLEX_UNIT_DIP,
                                        size,
                                        AppInfoHelper.getContext().resources.displayMetrics
                                    ).toInt()
                                )
                            }
                            // The placeholder text is wrapped in the span, so the icon sits ahead
                            // of the subject name in a single spanned caption.
                            this.inSpans(
                                OffsetImageSpan(drawable!!)
                            ) {
                                this.append("<img/>")
                            }
                            this.append(item.bean.name)
                        })
                        holder.binding.tvName.setTextColor(
                            ContextCompat.getColor(
                                context,
                                ColorResources.trans20
                            )
                        )
                    } else {
                        // With no components the load gets null. error() then falls back to the
                        // warning shape when the load fails.
                        holder.binding.ivImg.loadImage(item.bean.components.firstOrNull()?.content) {
                            transform(RoundedCornersTransformation(
                                TypedValue.applyDimension(
                                    TypedValue.COMPLEX_UNIT_DIP,
                                    12f,
                                    AppInfoHelper.getContext().resources.displayMetrics
                                ).toInt()
                            ))
                            error(DrawableIds.shape_subject_warning)
                            diskCacheStrategy(DiskCacheStrategy.ALL)
                        }
                        val shareMeta = item.bean.shareMeta
                        // Only a non-null shareMeta with APPROVED status gets the purple icon and
                        // colour. A null shareMeta or any other status falls through to blue.
                        if (shareMeta != null && shareMeta.status == ShareMetaStatus.APPROVED) {
                            holder.binding.tvName.setText(buildSpannedString {
                                val drawable = ContextCompat.getDrawable(context, DrawableIds.ic_references_purple)
                                if (drawable != null) {
                                    val size = 14f
                                    drawable.setBounds(
                                        0,
                                        0,
                                        TypedValue.applyDimension(
                                            TypedValue.COMPLEX_UNIT_DIP,
                                            size,
                                            AppInfoHelper.getContext().resources.displayMetrics
                                        ).toInt(),
                                        TypedValue.applyDimension(
                                            TypedValue.COMPLEX_UNIT_DIP,
                                            size,
                                            AppInfoHelper.getContext().resources.displayMetrics
                                        ).toInt()
                                    )
                                }
                                this.inSpans(
                                    OffsetImageSpan(
                                        drawable!!
                                    )
                                ) {
                                    this.append("<img/>")
                                }
                                this.append(item.bean.name)
                            })
                            holder.binding.tvName.setTextColor(
                                ContextCompat.getColor(
                                    context,
                                    ColorResources.c_img_label_purple
                                )
                            )
                        } else {
                            // Same caption layout as the approved branch, but with the blue
                            // reference icon and blue text colour.
                            holder.binding.tvName.setText(buildSpannedString {
                                val drawable = ContextCompat.getDrawable(context, DrawableIds.ic_references_blue)
                                if (drawable != null) {
                                    val size = 14f
                                    drawable.setBounds(
                                        0,
                                        0,
                                        TypedValue.applyDimension(
                                            TypedValue.COMPLEX_UNIT_DIP,
                                            size,
                                            AppInfoHelper.getContext().resources.displayMetrics
                                        ).toInt(),
                                        TypedValue.applyDimension(
                                            TypedValue.COMPLEX_UNIT_DIP,
                                            size,
                                            AppInfoHelper.getContext().resources.displayMetrics
                                        ).toInt()
                                    )
                                }
                                this.inSpans(
                                    OffsetImageSpan(
                                        drawable!!
                                    )
                                ) {
                                    this.append("<img/>")
                                }
                                this.append(item.bean.name)
                            })
                            holder.binding.tvName.setTextColor(
                                ContextCompat.getColor(
                                    context,
                                    ColorResources.c_img_label_blue
                                )
                            )
                        }
                    }
                }
            }

            // Captures item and the bind-time position. The logged position can differ from
            // bindingAdapterPosition once rows have moved. remove runs first and reports the new
            // count, then the listener is told which bean went away.
            holder.binding.ivRemove.setSafeClickListener {
                this.remove(item)
                VLog.d(TAG, "Remove $position,bindingAdapterPosition:${holder.bindingAdapterPosition},position:$position")
                itemRemovedListener.onItemRemoved(item)
            }
        }
        // Runs for both bean kinds after the when, so hidden or shown captions follow the current
        // showName value on every non-null bind.
        holder.binding.tvName.setVisibility(if (!showName) View.GONE else View.VISIBLE)
        // 显式刷新视图更新
        holder.binding.executePendingBindings()
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): DataBindingHolder<PickImgItemBinding> {
        // There is a single view type, so every row, the add tile included, inflates the same item
        // layout.
        return DataBindingHolder<PickImgItemBinding>(LayoutIds.pick_img_item, parent)
    }

    /**
     * Logs the bean, removes it through the base adapter, then reports the remaining size, for
     * example 2 after removing one of 3 items.
     */
    override fun remove(data: PickBean) {
        VLog.d(TAG, "remove $data")
        super.remove(data)
        itemCountListener.onItemCount(items.size)
    }

    /**
     * Reports itemCount after the base addAll has appended the collection.
     */
    override fun addAll(collection: Collection<PickBean>) {
        super.addAll(collection)
        itemCountListener.onItemCount(itemCount)
    }

    /**
     * Drag moves only reorder the list, so no count callback is sent.
     */
    override fun dataMove(fromPosition: Int, toPosition: Int) {
        move(fromPosition, toPosition)
    }

    /**
     * Swipe removal indexes outside 0 until items.size are ignored with no callback. Valid ones
     * remove the row and report the new size without notifying itemRemovedListener.
     */
    override fun dataRemoveAt(position: Int) {
        VLog.d(TAG, "dataRemoveAt $position")
        if (position in 0..<items.size) {
            removeAt(position)
            itemCountListener.onItemCount(items.size)
        }
    }

    /**
     * Only stores the flag. Rows already on screen keep their caption visibility until they are
     * bound again.
     */
    fun setShowName(showName: Boolean) {
        this.showName = showName
    }

    /**
     * The count is read after super.submitList returns, so it reflects the new list, and a null
     * list reports whatever itemCount is then.
     */
    override fun submitList(list: List<PickBean>?) {
        super.submitList(list)
        // 当列表数据更新完成时，执行回调
        itemCountListener.onItemCount(itemCount)
    }

    /**
     * 根据屏幕宽度动态设置item的宽高
     */
    private fun setDynamicSize(holder: DataBindingHolder<PickImgItemBinding>) {
        // Worked example: 1080px wide at density 3 is 360dp, so (360 - 32 - 3 × 8) / 4 = 76dp, and
        // 76 × 3 = 228px per cell.
        val displayMetrics = context.resources.displayMetrics
        val screenWidth = displayMetrics.widthPixels
        val density = displayMetrics.density

        // 计算item宽度：(屏幕宽度 - 边距 - 间距) / 4
        val screenWidthDp = screenWidth / density
        val padding = 32f // 左右padding
        val hSpace = 8f // 水平间距
        // Four columns share three gaps, which is why hSpace is multiplied by 3 before the width
        // is divided by 4.
        val itemWidthDp = (screenWidthDp - padding - hSpace * 3) / 4f
        // toInt truncates, so a fractional cell such as 88.75dp at density 2.625 (232.97px)
        // becomes 232px.
        val itemWidthPx = (itemWidthDp * density).toInt()

        // 设置根布局的宽度
        val layoutParams = holder.binding.root.layoutParams
        layoutParams.width = itemWidthPx
        layoutParams.height = itemWidthPx // 保持正方形

        // 应用新的布局参数
        holder.binding.root.layoutParams = layoutParams

        VLog.d(TAG, "Dynamic size: screenWidth=${screenWidthDp}dp, itemWidth=${itemWidthDp}dp, itemWidthPx=${itemWidthPx}px")
    }
}
