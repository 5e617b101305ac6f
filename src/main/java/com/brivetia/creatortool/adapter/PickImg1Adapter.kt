/*
 * Displays a strip of picked items as a RecyclerView adapter, with one selected position
 * highlighted by a checked or unchecked background drawable. Two item kinds are drawn: plain
 * picked images loaded from a crop file or original URI, and subject images labelled with an
 * inline icon plus name. Changing the selection notifies the old and new rows with payload "1",
 * and the payload bind then swaps only the background. The list-changing overrides report the new
 * item count to the ItemCountListener after the base adapter updates. The drag-and-swipe callbacks
 * adjust selectedPosition so the highlight stays on the intended item.
 */
package com.brivetia.creatortool.adapter

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.DataBindingHolder
import com.brivetia.base.ui.view.OffsetImageSpan
import com.brivetia.creatortool.DrawableIds
import com.brivetia.creatortool.LayoutIds
import com.brivetia.creatortool.bean.PickBean
import com.brivetia.creatortool.bean.PickImageBean
import com.brivetia.creatortool.bean.SubjectImageBean
import com.brivetia.creatortool.databinding.PickImg1ItemBinding
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.brivetia.log.VLog
import com.brivetia.model.subject.ShareMetaStatus
import com.brivetia.utils.AppInfoHelper
import com.brivetia.utils.extension.loadImage
import com.chad.library.adapter4.dragswipe.listener.DragAndSwipeDataCallback
import app.resources.ColorResources

/**
 * PickImg适配器
 */
class PickImg1Adapter(private val itemCountListener: ItemCountListener) :
    BaseQuickAdapter<PickBean, DataBindingHolder<PickImg1ItemBinding>>(emptyList()), DragAndSwipeDataCallback {
    /**
     * Index of the highlighted row. Assigning the same value does nothing. Assigning a new one
     * redraws both rows with payload "1", for example 2 to 5 notifies rows 2 and 5.
     */
    var selectedPosition = 0
        set(value) {
            if (field == value) {
                return
            }
            val old = field
            field = value
            notifyItemChanged(old, "1")
            notifyItemChanged(field, "1")
        }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): DataBindingHolder<PickImg1ItemBinding> {
        return DataBindingHolder(LayoutIds.pick_img1_item, parent)
    }

    override fun addAll(collection: Collection<PickBean>) {
        super.addAll(collection)
        // Called after super so the listener receives the size that includes the added items;
        // submitList and remove below follow the same order.
        itemCountListener.onItemCount(itemCount)
    }

    override fun submitList(list: List<PickBean>?) {
        super.submitList(list)
        itemCountListener.onItemCount(itemCount)
    }

    override fun remove(data: PickBean) {
        VLog.d(TAG, "remove $data")
        super.remove(data)
        itemCountListener.onItemCount(itemCount)
    }

    /**
     * Payload bind. An empty payload list falls through to the full bind. Any non-empty payload,
     * such as the "1" sent by selectedPosition, only recomputes the background, so images are not
     * reloaded when the selection moves.
     */
    override fun onBindViewHolder(
        holder: DataBindingHolder<PickImg1ItemBinding>,
        position: Int,
        bean: PickBean?,
        payloads: List<Any>
    ) {
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, bean, payloads)
            return
        }
        holder.binding.clRoot.background = ContextCompat.getDrawable(
            context, if (position == selectedPosition) {
                DrawableIds.shape_crop_img_checked
            } else {
                DrawableIds.shape_crop_img_uncheck
            }
        )
    }

    override fun onBindViewHolder(holder: DataBindingHolder<PickImg1ItemBinding>, position: Int, bean: PickBean?) {
        // A null bean shows the add placeholder and returns before the background and label are
        // set, so those keep whatever a recycled holder last had.
        if (bean == null) {
            holder.binding.ivImg.setImageResource(DrawableIds.shape_pick_img_add)
            return
        }
        // Clears the 12dp padding that the subject-warning branch applies, because holders are
        // reused across item kinds.
        holder.binding.ivImg.setPadding(0, 0, 0, 0)
        holder.binding.clRoot.background = ContextCompat.getDrawable(
            context,
            if (position == selectedPosition) {
                DrawableIds.shape_crop_img_checked
            } else {
                DrawableIds.shape_crop_img_uncheck
            }
        )
        when (bean) {
            is PickImageBean -> {
                //图片
                val bean = bean.bean
                // A crop file path wins over the original URI, so an item shows its cropped
                // version once one exists.
                holder.binding.ivImg.loadImage(bean.cropFilePath ?: bean.originUri) {
                    centerCrop()
                    val size = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 64f, AppInfoHelper.application.resources.displayMetrics
                    ).toInt()
                    override(size, size)
                    // When a crop path is used, the memory cache is skipped so the file is read
                    // again on each bind rather than served from memory.
                    skipMemoryCache(bean.cropFilePath != null)
                    error(DrawableIds.shape_pick_img_add)
                    // The disk cache is used only when the chosen source starts with "http",
                    // ignoring case. A local crop path gives NONE, a null crop with an "https" URI
                    // scheme gives ALL, and a null URI evaluates to null and gives NONE.
                    diskCacheStrategy(if ((bean.cropFilePath ?: bean.originUri?.scheme)?.startsWith("http", ignoreCase = true) == true) {
                        DiskCacheStrategy.ALL
                    } else {
                        DiskCacheStrategy.NONE
                    })
                }
                holder.binding.tvName.text = bean.imageName
                holder.binding.tvName.setTextColor(ContextCompat.getColor(context, ColorResources.white))
                // The name is filled in but hidden, so plain images show no label.
                holder.binding.tvName.visibility = View.GONE
            }
            is SubjectImageBean -> {
                // An empty id draws a padded warning drawable in a 70dp box and a grey icon label,
                // instead of a fetched thumbnail.
                if (bean.bean.id.isEmpty()) {
                    holder.binding.ivImg.loadImage(DrawableIds.shape_subject_warning) {
                        fitCenter()
                        val padding = TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP, 12f, AppInfoHelper.application.resources.displayMetrics
                        ).toInt()
                        holder.binding.ivImg.setPadding(padding, padding, padding, padding)
                        val size = TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP, 70f, AppInfoHelper.application.resources.displayMetrics
                        ).toInt()
                        override(size, size)
                    }
                    val span = ContextCompat.getDrawable(context, DrawableIds.ic_references_grey)
                    span?.let { drawable ->
                        val spanSize = TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP, 14f, AppInfoHelper.application.resources.displayMetrics
                        ).toInt()
                        drawable.setBounds(0, 0, spanSize, spanSize)
                    }
                    val imageSpan = OffsetImageSpan(span!!)
                    holder.binding.tvName.text = SpannedString(SpannableStringBuilder().apply {
                        val start = length
                        // The placeholder text gives the span six characters to cover, so the icon
                        // is drawn in its place and the name follows directly after it.
                        append("<img/>")
                        val end = length
                        setSpan(imageSpan, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                        append(bean.bean.name)
                    })
                    holder.binding.tvName.setTextColor(ContextCompat.getColor(context, ColorResources.trans20))
                } else {
                    // Only the first component's content is used as the thumbnail. On failure,
                    // Glide shows the subject warning drawable as the error image.
                    val component = bean.bean.components.firstOrNull()
                    holder.binding.ivImg.loadImage(component?.content) {
                        centerCrop()
                        val size = TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP, 64f, AppInfoHelper.application.resources.displayMetrics
                        ).toInt()
                        override(size, size)
                        error(DrawableIds.shape_crop_subject_warning_item)
                        diskCacheStrategy(DiskCacheStrategy.ALL)
                    }
                    //主体包含了id 就是一个已有的主体
                    val shareMeta = bean.bean.shareMeta
                    // Only APPROVED status selects the purple icon and colour. Any other status,
                    // or a null shareMeta, falls to the blue branch.
                    if (shareMeta?.status == ShareMetaStatus.APPROVED) {
                        //已授权
                        val span = ContextCompat.getDrawable(context, DrawableIds.ic_references_purple)
                        span?.let { drawable ->
                            val spanSize = TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP, 14f, AppInfoHelper.application.resources.displayMetrics
                            ).toInt()
                            drawable.setBounds(0, 0, spanSize, spanSize)
                        }
                        val imageSpan = OffsetImageSpan(span!!)
                        holder.binding.tvName.text = SpannedString(SpannableStringBuilder().apply {
                            val start = length
                            append("<img/>")
                            val end = length
                            setSpan(imageSpan, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                            append(bean.bean.name)
                        })
                        holder.binding.tvName.setTextColor(ContextCompat.getColor(context, ColorResources.c_img_label_purple))
                    } else {
                        val span = ContextCompat.getDrawable(context, DrawableIds.ic_references_blue)
                        span?.let { drawable ->
                            val spanSize = TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP, 14f, AppInfoHelper.application.resources.displayMetrics
                            ).toInt()
                            drawable.setBounds(0, 0, spanSize, spanSize)
                        }
                        val imageSpan = OffsetImageSpan(span!!)
                        holder.binding.tvName.text = SpannedString(SpannableStringBuilder().apply {
                            val start = length
                            append("<img/>")
                            val end = length
                            setSpan(imageSpan, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                            append(bean.bean.name)
                        })
                        holder.binding.tvName.setTextColor(ContextCompat.getColor(context, ColorResources.c_img_label_blue))
                    }
                }
                // Subject items always show their label, unlike plain images above.
                holder.binding.tvName.visibility = View.VISIBLE
            }
        }
    }

    /**
     * This drag-and-swipe removal path goes through removeAt, so the selection is adjusted there.
     * The count is reported there and again here.
     */
    override fun dataRemoveAt(position: Int) {
        VLog.d(TAG, "dataRemoveAt $position")
        removeAt(position)
        itemCountListener.onItemCount(itemCount)
    }

    /**
     * Keeps the highlight consistent after a removal. With selection 3, removing 1 shifts it to 2
     * so the same item stays selected. Removing row 3 itself moves the selection to 2, the
     * previous item, and redraws that row.
     */
    override fun removeAt(position: Int) {
        super.removeAt(position)
        if (selectedPosition == position) {
            selectedPosition--
            if (selectedPosition < 0) {
                // Removing the first row while it is selected keeps the selection at 0, which now
                // points to the item that slid up.
                selectedPosition = 0
            }
            notifyItemChanged(selectedPosition)
        } else if (position < selectedPosition) {
            selectedPosition--
        }
        itemCountListener.onItemCount(itemCount)
    }

    /**
     * The selection is updated before move() so the highlight follows the dragged row. With
     * selection 2, a move from 2 to 4 selects 4. With selection 4, a move from 2 to 4 selects 2,
     * which is correct for the adjacent swaps that drag callbacks usually report.
     */
    override fun dataMove(fromPosition: Int, toPosition: Int) {
        if (selectedPosition == fromPosition) {
            selectedPosition = toPosition
        } else if (selectedPosition == toPosition) {
            selectedPosition = fromPosition
        }
        move(fromPosition, toPosition)
    }

    companion object {
        private const val TAG = "PickImgAdapter"
    }
}
