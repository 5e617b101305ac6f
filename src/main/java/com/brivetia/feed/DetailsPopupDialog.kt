/*
 * A bottom popup shows one FeedDetailsBean: its title, date, description and prompt, a list of
 * reference images, and optional recreate and apply buttons. The base popup inflates the layout
 * named by getImplLayoutId, and mBinding binds to it. onCreate then fills the text views, hides
 * empty ones, attaches the two nested adapters and wires the buttons. The two callbacks are only
 * read when a button is clicked, so they can be set at any time before that.
 */
package com.brivetia.feed

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.callback.VoidCallback
import com.brivetia.utils.extension.loadImage
import app.resources.StringResources
import com.chad.library.adapter4.BaseQuickAdapter
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.lxj.xpopup.core.BottomPopupView
import com.brivetia.feed.databinding.DialogFeedDetailsBinding
import com.brivetia.feed.databinding.ItemDialogFeedDetailsReferenceImageBinding
import com.brivetia.feed.databinding.ItemDialogFeedDetailsTagBinding
import com.brivetia.model.FeedDetailsBean
import com.brivetia.utils.ScreenUtils
import com.brivetia.utils.ToastUtils
import com.brivetia.utils.extension.setClickListener
import com.brivetia.utils.extension.setDelayedClickListener

@SuppressLint("ViewConstructor")
class DetailsPopupDialog(mContext: Context, val feedDetailsBean: FeedDetailsBean):
    BottomPopupView(mContext) {
    /**
     * Lazy, so the bind runs on first use in onCreate after super.onCreate(), not at construction.
     */
    private val mBinding by lazy { DialogFeedDetailsBinding.bind(popupImplView) }

    /**
     * Both callbacks are nullable, and a click while one is null does nothing.
     */
    private var onApplyCallback:VoidCallback<Unit>? = null
    private var onRecreateCallback:VoidCallback<Unit>? = null

    fun setOnRecreateCallback(onRecreateCallback: VoidCallback<Unit>?) {
        this.onRecreateCallback = onRecreateCallback
    }

    fun setonApplyCallback(onApplyCallback: VoidCallback<Unit>?) {
        this.onApplyCallback = onApplyCallback
    }

    /**
     * Caps the popup at 70% of screen height, truncated to an int; for example, a 2000 px screen
     * gives 1400 px.
     */
    override fun getMaxHeight(): Int = (ScreenUtils.getScreenHeight() * 0.7).toInt()

    override fun getImplLayoutId(): Int = LayoutIds.dialog_feed_details

    @SuppressLint("SetTextI18n")
    override fun onCreate() {
        super.onCreate()

        mBinding.tvDescription.text = feedDetailsBean.desc
        mBinding.tvPrompt.text = feedDetailsBean.prompt
        mBinding.tvTitle.text = feedDetailsBean.title
        mBinding.tvDate.text = feedDetailsBean.time


        // isNullOrEmpty treats null and "" alike, so both hide the view; a blank value such as "
        // " still shows.
        if (feedDetailsBean.desc.isNullOrEmpty()){
            //描述为空,隐藏描述
            mBinding.tvDescription.visibility = View.GONE

        }else{
            //描述不为空,显示描述
            mBinding.tvDescription.visibility = View.VISIBLE

        }
        if (feedDetailsBean.prompt.isNullOrEmpty()){
            //prompt为空,隐藏prompt
            mBinding.tvPrompt.visibility = View.GONE

        }else{
            //prompt不为空,显示prompt
            mBinding.tvPrompt.visibility = View.VISIBLE

        }
        if (feedDetailsBean.title.isNullOrEmpty()){
            //标题为空,隐藏标题
            mBinding.tvTitle.visibility = View.GONE

        }else{
            //标题不为空,显示标题
            mBinding.tvTitle.visibility = View.VISIBLE

        }
        if (feedDetailsBean.time.isNullOrEmpty()){
            //时间为空,隐藏时间
            mBinding.tvDate.visibility = View.GONE

        }else{
            //时间不为空,显示时间
            mBinding.tvDate.visibility = View.VISIBLE

        }


        // An empty list hides the view, yet the adapter below is still attached, because that step
        // only checks for null.
        mBinding.rvReferenceImageList.visibility = if (feedDetailsBean.referenceImage.isNullOrEmpty()) View.GONE else View.VISIBLE
        // isRecreate and isApply alone decide whether each button shows, whatever the text fields
        // hold.
        if (feedDetailsBean.isRecreate){
            mBinding.tvRecreate.visibility = View.VISIBLE
        }else{
            mBinding.tvRecreate.visibility = View.GONE

        }
        //隐藏tag列表
        mBinding.rvTagList.visibility = View.GONE
        if (feedDetailsBean.isApply){
            mBinding.tvApply.visibility = View.VISIBLE
        }else{
            mBinding.tvApply.visibility = View.GONE

        }

        feedDetailsBean.referenceImage?.let {
            mBinding.rvReferenceImageList.adapter = FeedReferenceImageAdapter(it).apply {
                // Only null or empty entries react to a click, by showing a toast; entries with a
                // URL do nothing.
                setOnItemClickListener { _, _, position ->
                    if (getItem(position).isNullOrEmpty()) {
                        ToastUtils.show(StringResources.video_player_material_forbidden)
                    }
                }
            }
        }

        feedDetailsBean.tag?.let {
            // Lays tags out left to right and wraps them onto new lines from the start edge,
            // instead of one column.
            mBinding.rvTagList.layoutManager = FlexboxLayoutManager(context).apply {
                flexDirection = FlexDirection.ROW
                flexWrap = FlexWrap.WRAP
                justifyContent = JustifyContent.FLEX_START
            }
            mBinding.rvTagList.adapter = FeedTagAdapter(it)
        }
        // Close only dismisses; it calls neither callback.
        mBinding.ivClose.setClickListener {
            dismiss()
        }
        //点击再制作
        mBinding.tvRecreate.setDelayedClickListener{
            // The popup is not dismissed here, so it stays open unless the callback closes it.
            onRecreateCallback?.invoke()

        }
        //点击应用
        mBinding.tvApply.setDelayedClickListener{
            onApplyCallback?.invoke()
        }

    }

    /**
     * Binds one URL string per cell; null or empty entries show an error icon instead of an image.
     */
    inner class FeedReferenceImageAdapter(data: List<String>) :
        BaseQuickAdapter<String, FeedReferenceImageAdapter.VH>(data){

        inner class VH(parent: ViewGroup, val binding: ItemDialogFeedDetailsReferenceImageBinding = ItemDialogFeedDetailsReferenceImageBinding
            .inflate(LayoutInflater.from(parent.context), parent, false)): RecyclerView.ViewHolder(binding.root)

        override fun onBindViewHolder(holder: VH, position: Int, item: String?) {
            /**
             * The else branch hides the error icon again, which resets a recycled holder that last
             * showed an empty entry.
             */
            if (item.isNullOrEmpty()){
                holder.binding.ivError.visibility = View.VISIBLE
            }else{
                holder.binding.ivImage.loadImage(item)
                holder.binding.ivError.visibility = View.GONE
            }
        }

        /**
         * Each holder inflates its own item binding with attachToParent false, leaving the
         * RecyclerView to attach the row.
         */
        override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): VH= VH(parent)
    }

    inner class FeedTagAdapter(data: List<String>) :
        BaseQuickAdapter<String, FeedTagAdapter.VH>(data){

        inner class VH(parent: ViewGroup, val binding: ItemDialogFeedDetailsTagBinding = ItemDialogFeedDetailsTagBinding
            .inflate(LayoutInflater.from(parent.context), parent, false)): RecyclerView.ViewHolder(binding.root)

        override fun onBindViewHolder(holder: VH, position: Int, item: String?) {
            /**
             * A null tag sets null text, which the TextView shows as empty.
             */
            holder.binding.tvTag.text = item
        }

        override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): VH= VH(parent)
    }
}
