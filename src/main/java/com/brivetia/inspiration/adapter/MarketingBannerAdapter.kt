/*
 * Shows marketing cards in a banner and tells listeners when all images have finished loading and
 * what size the first image is. Per-position sets record which positions loaded (loadedItems),
 * which finished either way (attemptedItems) and which have already faded in (bindCompletedItems).
 * totalItems is the list size taken at construction and is never updated. Each load result from
 * onBindView calls notifyImageLoadComplete, which reports once every position has finished and
 * again on every later result while the sets stay full. resetLoadState clears this state, and a
 * listener set after the loads finish hears nothing until the next result.
 */
package com.brivetia.inspiration.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.brivetia.inspiration.databinding.ItemInspirationMarketingCardBinding
import com.brivetia.log.VLog
import com.youth.banner.adapter.BannerAdapter

/**
 * 营销Banner适配器（带图片加载完成回调、尺寸回调和加载成功标记）
 * 使用 ViewBinding 绑定布局
 */
class MarketingBannerAdapter(data: MutableList<MarketingCard>) : 
    BannerAdapter<MarketingCard, MarketingBannerAdapter.BannerViewHolder>(data) {
    
    companion object {
        private const val TAG = "MarketingBanner"
    }
    
    // 图片尺寸回调
    private var onImageSizeListener: ((ImageSize) -> Unit)? = null
    
    // 图片加载完成回调
    private var onImageLoadListener: ((Boolean) -> Unit)? = null
    
    // 已完成加载的item位置集合
    private val loadedItems = mutableSetOf<Int>()
    
    // 标记是否已通知尺寸（避免重复通知）
    private var hasNotifiedSize = false
    
    // 标记已尝试加载的位置
    private val attemptedItems = mutableSetOf<Int>()
    
    // 标记已使用淡入动画显示过的位置
    private val bindCompletedItems = mutableSetOf<Int>()
    
    // 初始总数缓存
    private var totalItems = data.size
    
    /**
     * BannerViewHolder 包装类
     */
    inner class BannerViewHolder(val binding: ItemInspirationMarketingCardBinding) : 
        RecyclerView.ViewHolder(binding.root)
    
    override fun onCreateHolder(parent: ViewGroup, viewType: Int): BannerViewHolder {
        val binding = ItemInspirationMarketingCardBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return BannerViewHolder(binding)
    }
    
    /**
     * isFirstLoad is read at bind time, so a position fades in over 200 ms only on its first
     * completed load. Later rebinds of the same position just set alpha to 1.
     */
    override fun onBindView(holder: BannerViewHolder, data: MarketingCard, position: Int, size: Int) {
        // 调试日志
        VLog.d(TAG, "Binding Position: $position, Size: $size")
        VLog.d(TAG, "Loaded items: $loadedItems")
        val isLoaded = loadedItems.contains(position)
        VLog.d(TAG, "Position $position loaded status: $isLoaded")
        
        // 该位置尚未淡入显示过时使用淡入动画
        val isFirstLoad = !bindCompletedItems.contains(position)
        data.loadInto(
            holder.binding.ivMarketingImage,
            onSuccess = {
                holder.binding.ivMarketingImage.setBackgroundColor(0x00000000)
                if (isFirstLoad) {
                    // 首次加载成功：使用淡入动画
                    holder.binding.ivMarketingImage.animate().alpha(1f).setDuration(200).start()
                    bindCompletedItems.add(position)
                    VLog.d(TAG, "首次加载成功，使用淡入动画: position=$position")
                } else {
                    // 已缓存：立即显示，无动画
                    holder.binding.ivMarketingImage.alpha = 1f
                    VLog.d(TAG, "图片已缓存，直接显示: position=$position")
                }
                
                // 记录加载的item位置
                loadedItems.add(position)
                attemptedItems.add(position)
                
                // 首次加载成功时获取图片尺寸并通知（仅通知一次）
                if (!hasNotifiedSize && position == 0) {
                    // Only position 0 reports a size, and post defers reading the drawable until
                    // after this callback returns. The flag is checked again inside because
                    // several binds of position 0 can queue posts before the first one runs. If
                    // the drawable is null, nothing is reported and a later successful load of
                    // position 0 can try again.
                    holder.binding.ivMarketingImage.post {
                        if (!hasNotifiedSize) {
                            val drawable = holder.binding.ivMarketingImage.drawable
                            if (drawable != null) {
                                val imageSize = ImageSize(
                                    drawable.intrinsicWidth,
                                    drawable.intrinsicHeight
                                )
                                VLog.d(TAG, "图片尺寸: ${imageSize.width}x${imageSize.height}, position=$position")
                                onImageSizeListener?.invoke(imageSize)
                                hasNotifiedSize = true
                            } else {
                                VLog.w(TAG, "图片加载成功但 drawable 为 null, position=$position")
                            }
                        }
                    }
                }
                
                // 通知图片加载完成
                notifyImageLoadComplete()
            },
            onFailure = {
                // 图片加载失败：设置透明背景
                holder.binding.ivMarketingImage.setBackgroundColor(0x00000000)
                if (isFirstLoad) {
                    // A failed load still ends up visible with a transparent background and counts
                    // as attempted. It is also removed from loadedItems, so a position that loaded
                    // earlier no longer counts as loaded.
                    holder.binding.ivMarketingImage.animate().alpha(1f).setDuration(200).start()
                    bindCompletedItems.add(position)
                } else {
                    holder.binding.ivMarketingImage.setAlpha(1f)
                }
                loadedItems.remove(position)
                attemptedItems.add(position)
                
                // 通知图片加载完成
                notifyImageLoadComplete()
                
                VLog.w(TAG, "图片加载失败，设置透明背景: position=$position")
            }
        )
    }
    
    /**
     * 通知图片加载完成
     */
    private fun notifyImageLoadComplete() {
        // The listener gets true if at least one position loaded. For example, with 3 cards where
        // positions 0 and 2 load and 1 fails, attempted reaches 3, the listener gets true, and the
        // log shows 2 succeeded and 1 failed. With totalItems at 0, the check passes on every
        // result.
        if (attemptedItems.size >= totalItems) {
            val hasAnyLoaded = loadedItems.isNotEmpty()
            onImageLoadListener?.invoke(hasAnyLoaded)
            VLog.d(TAG, "所有图片加载完成: 成功=${loadedItems.size}, 失败=${totalItems - loadedItems.size}")
        }
    }
    
    /**
     * 清除已加载记录（用于重新开始加载时）
     */
    fun resetLoadState() {
        // Clearing hasNotifiedSize as well lets the next successful load of position 0 report its
        // size again; totalItems keeps its value.
        loadedItems.clear()
        attemptedItems.clear()
        bindCompletedItems.clear()
        hasNotifiedSize = false
    }
    
    /**
     * Each setter replaces any listener set before it.
     */
    fun setOnImageLoadListener(listener: (Boolean) -> Unit) {
        onImageLoadListener = listener
    }
    
    fun setOnImageSizeListener(listener: (ImageSize) -> Unit) {
        onImageSizeListener = listener
    }
}
