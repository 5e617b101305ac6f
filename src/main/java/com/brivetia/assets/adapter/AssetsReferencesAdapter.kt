/*
 * Shows subject elements as cards behind a leading "create new" card, so adapter position 0 is
 * always the add card and the element at list index i sits at position i + 1. getItemCount,
 * getItemViewType, onBindViewHolder and onViewAttachedToWindow all apply this same one-row shift,
 * and onCreateViewHolder inflates the binding that matches each of the two view types. Binding an
 * element card builds a share-status label with an inline icon, sizes three avatar slots from the
 * screen width, and loads a background image and up to three thumbnails with Glide. A tap on the
 * add card goes to the listener set through setOnAddClickListener, and each attach of an element
 * card reports an exposure event for that element.
 */
package com.brivetia.assets.adapter

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter4.BaseQuickAdapter
import com.brivetia.assets.DrawableResources
import com.brivetia.assets.databinding.CardAssetsCreateNewBinding
import com.brivetia.assets.databinding.CardAssetsItemBinding
import com.brivetia.base.ui.view.OffsetImageSpan
import com.brivetia.model.subject.ShareMetaStatus
import com.brivetia.model.subject.SubjectComponentType
import com.brivetia.model.subject.SubjectElement
import com.brivetia.utils.AppInfoHelper
import app.event.tracking.TrackingEvents
import app.resources.StringResources
import bitmap.transform.BlurRoundTransformer

class AssetsReferencesAdapter: BaseQuickAdapter<SubjectElement, RecyclerView.ViewHolder>() {

    /**
     * Stays null until setOnAddClickListener is called, and a tap on the add card before then does
     * nothing.
     */
    private var onAddClickListener: (() -> Unit)? = null

    var currentSelectedLabels: List<String> = mutableListOf()

    companion object {
        const val ITEM_TYPE_ITEM = 0
        const val ITEM_TYPE_ADD = 1

        const val TAG = "AssetsReferencesAdapter_TAG"
    }

    fun setOnAddClickListener(listener: () -> Unit) {
        onAddClickListener = listener
    }

    /**
     * Ignores the item argument and looks the element up at position - 1 itself, because the add
     * card at position 0 shifts every element down by one row.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, item: SubjectElement?) {
        when(holder) {
            is AddVH -> bindAddData(holder)
            is ItemVH -> {
                // Position 0 is always the add card, so this guard only keeps the position - 1
                // lookup from going negative.
                if (position > 0) {
                    bindItemData(holder, getItem(position - 1))
                }
            }
        }
    }

    private fun bindAddData(vh: AddVH) {
        vh.binding.apply {
            root.setOnClickListener {
                onAddClickListener?.invoke()
            }
        }
    }

    /**
     * The item can be null, and every use of it below is null-safe. A null item ends up with a
     * hidden status label, no title or background, and all three avatar slots hidden.
     */
    private fun bindItemData(vh: ItemVH, item: SubjectElement?) {
        vh.binding.apply {
            // 1. status
            val status = item?.shareMeta?.status
            // A null share meta or status hides the label, and the else branch then sets null
            // text, so a recycled view keeps no earlier status.
            tvStatusText.visibility = if (status != null) View.VISIBLE else View.GONE
            // The three status branches differ only in icon and label string. Each one yields a
            // SpannedString that begins with the 12dp icon span and is followed by the localized
            // label.
            val text = when(status) {
                ShareMetaStatus.PENDING -> {
                    val ssb = SpannableStringBuilder()
                    val status = ContextCompat.getDrawable(
                        context,
                        DrawableResources.ic_status_progress
                    )

                    // The icon is sized in dp from the application context's display metrics. At
                    // density 3, 12dp gives a 36 by 36 px bounds box.
                    status?.setBounds(
                        0,
                        0,
                        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, AppInfoHelper.getAppContext().resources.displayMetrics).toInt(),
                        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, AppInfoHelper.getAppContext().resources.displayMetrics).toInt()
                    )
                    val offsetSpan = OffsetImageSpan(
                        drawable = status!!
                    )
                    // The placeholder characters exist only to carry the image span. The 12dp icon
                    // is drawn in their place, and the label text follows it.
                    val start = ssb.length
                    ssb.append("<img/>")
                    ssb.setSpan(offsetSpan, start, ssb.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                    ssb.append(
                        ContextCompat.getString(
                            context,
                            StringResources.asset_share_status_pending
                        )
                    )
                    SpannedString(ssb)
                }
                ShareMetaStatus.APPROVED -> {
                    val ssb = SpannableStringBuilder()
                    val status = ContextCompat.getDrawable(
                        context,
                        DrawableResources.ic_status_success
                    )

                    status?.setBounds(
                        0,
                        0,
                        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, AppInfoHelper.getAppContext().resources.displayMetrics).toInt(),
                        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, AppInfoHelper.getAppContext().resources.displayMetrics).toInt()
                    )
                    val offsetSpan = OffsetImageSpan(
                        drawable = status!!
                    )
                    val start = ssb.length
                    ssb.append("<img/>")
                    ssb.setSpan(offsetSpan, start, ssb.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                    ssb.append(
                        ContextCompat.getString(
                            context,
                            StringResources.asset_share_status_approved
                        )
                    )
                    SpannedString(ssb)
                }
                ShareMetaStatus.REJECTED -> {
                    val ssb = SpannableStringBuilder()
                    val status = ContextCompat.getDrawable(
                        context,
                        DrawableResources.ic_status_failed
                    )

                    status?.setBounds(
                        0,
                        0,
                        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, AppInfoHelper.getAppContext().resources.displayMetrics).toInt(),
                        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, AppInfoHelper.getAppContext().resources.displayMetrics).toInt()
                    )
                    val offsetSpan = OffsetImageSpan(
                        drawable = status!!
                    )
                    val start = ssb.length
                    ssb.append("<img/>")
                    ssb.setSpan(offsetSpan, start, ssb.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                    ssb.append(
                        ContextCompat.getString(
                            context,
                            StringResources.asset_share_status_failed
                        )
                    )
                    SpannedString(ssb)
                }
                else -> null
            }
            tvStatusText.setText(text)

            // 2. avatar container size
            val containerList = listOf(containerAvatar1, containerAvatar2, containerAvatar3)
            // The avatar size is computed from the whole screen width, not from the width of the
            // RecyclerView or its parent.
            val displayMetrics = root.context.resources.displayMetrics
            val screenWidth = displayMetrics.widthPixels
            val density = displayMetrics.density

            val horizontalPadding = (16 * density).toInt()
            val horizontalGap = (8 * density).toInt()

            // Worked through for a 1080 px screen at density 3: the padding is 48 and the gap is
            // 24, so availableWidth = 1080 - (96 + 24) = 960.
            val availableWidth = (screenWidth - (2 * horizontalPadding + horizontalGap))

            val firstContainerTotalWidth = availableWidth / 2
            // Continuing the example, half of 960 is 480, and (480 - 48) / 3 = 144 px for each
            // square avatar.
            val avatarSize = (firstContainerTotalWidth - horizontalPadding) / 3

            // The layout params are assigned back to the view so that the new size triggers a
            // layout request.
            containerList.forEach { container ->
                val layoutParams = container.layoutParams
                layoutParams.width = avatarSize
                layoutParams.height = avatarSize
                container.layoutParams = layoutParams
            }

            tvCardTitle.setText(item?.name)
            // Clears any pending or shown load on the recycled background view first, so an
            // element with no usable MAIN image shows no image from an earlier binding.
            Glide.with(ivCardBg.context).clear(ivCardBg)
            // Only the first MAIN component is used for the background, and only when its content
            // is non-empty. The image is loaded through BlurRoundTransformer with the arguments
            // shown.
            item?.components?.firstOrNull {
                it.type == SubjectComponentType.MAIN
            }?.takeIf {
                it.content.isNotEmpty()
            }?.let {
                // main image
                Glide.with(ivCardBg.context)
                    .load(it.content)
                    .apply(
                        RequestOptions().transform(
                            BlurRoundTransformer(
                                ivCardBg.context,
                                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1f, AppInfoHelper.getAppContext().resources.displayMetrics).toInt().toFloat(),
                                25,
                                8
                            )
                        )
                    )
                    .into(ivCardBg)
            }

            val imageViews = listOf(ivAvatar1, ivAvatar2, ivAvatar3)
            // take first 3 images
            val subList = item?.components?.take(3)

            val containers = listOf(containerAvatar1, containerAvatar2, containerAvatar3)
            // take(3) keeps every index within imageViews. A component with empty content hides
            // its slot.
            subList?.forEachIndexed { index, subjectComponent ->
                containers[index].isVisible = false
                // The thumbnails take the first three components of any type, which can include
                // the MAIN one. Each slot is hidden first and shown again only when there is
                // content to load.
                if (index < imageViews.size && subjectComponent.content.isNotEmpty()) {
                    containers[index].isVisible = true
                    Glide.with(imageViews[index].context)
                        .load(subjectComponent.content)
                        .into(imageViews[index])
                }
            }

            // hide unused images
            val validCount = subList?.size ?: 0
            // Hides the slots beyond the number of components taken. For example, two components
            // give subList(2, 3), so only the third container is hidden, and a null list hides all
            // three.
            imageViews.subList(validCount, imageViews.size).forEachIndexed { index, imageView ->
                containers[validCount + index].isVisible = false
            }
        }
    }

    /**
     * Adds one row for the add card, so an empty element list still shows exactly that one card.
     */
    override fun getItemCount(items: List<SubjectElement>): Int {
        return items.size + 1
    }

    /**
     * Only position 0 is the add card. Every other position is an element card whose element sits
     * at position - 1.
     */
    override fun getItemViewType(position: Int, list: List<SubjectElement>): Int {
        return if (position == 0) {
            ITEM_TYPE_ADD
        } else {
            ITEM_TYPE_ITEM
        }
    }

    /**
     * Any view type other than the two constants throws instead of returning a holder.
     */
    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when(viewType) {
            ITEM_TYPE_ADD -> {
                val binding = CardAssetsCreateNewBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                AddVH(binding)
            }
            ITEM_TYPE_ITEM -> {
                val binding = CardAssetsItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                ItemVH(binding)
            }
            else -> throw IllegalArgumentException("Unknown view type: $viewType")
        }
    }

    class ItemVH(val binding: CardAssetsItemBinding): RecyclerView.ViewHolder(binding.root)
    class AddVH(val binding: CardAssetsCreateNewBinding): RecyclerView.ViewHolder(binding.root)

    /**
     * Fires on every attach, so an element card that scrolls out of view and back in is reported
     * again.
     */
    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)

        // the first row is the add card, so items start at position 1
        val position = holder.bindingAdapterPosition - 1
        /**
         * The add card maps to -1, and a holder without a binding position maps to a lower value.
         * Both are skipped, as is any index past the end of items.
         */
        if (position >= 0 && items.size > position) {
            val shareItem = items[position]
            TrackingEvents.reportSharedCardExposure(
                id = shareItem.id,
                source = "",
                type = "reference_asset"
            )
        }
    }
}
