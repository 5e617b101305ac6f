/*
 * Binds TaskCreation items to the creation_item data-binding layout in a list that starts empty.
 * Each bind pushes the item's fields, the shared vip LiveData and the resolution string into the
 * binding. It then attaches click handlers that pass the item's creation to the cancel, re-prompt,
 * HD or cover listener.
 */
package com.brivetia.creatortool.adapter

import android.content.Context
import android.view.ViewGroup
import androidx.lifecycle.MutableLiveData
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.DataBindingHolder
import com.brivetia.creatortool.LayoutIds
import com.brivetia.creatortool.bean.TaskCreation
import com.brivetia.creatortool.databinding.CreationItemBinding
import com.brivetia.model.PlanType
import com.brivetia.utils.extension.setSafeClickListener

class CreationAdapter(rePromptListener: CreationActionListener, hdListener: CreationActionListener,
                      cancelListener: CreationActionListener,
                      coverListener: CreationActionListener,
                      upgradeListener: CreationActionListener, private val vip: MutableLiveData<PlanType>,
                      private val resolution: String?)
    : BaseQuickAdapter<TaskCreation, DataBindingHolder<CreationItemBinding>>(emptyList()) {

    companion object {
        const val TAG = "TaskAdapter"
    }

    /**
     * init copies the constructor listeners into these nullable fields, and the click handlers
     * read them with safe calls.
     */
    private var rePromptListener: CreationActionListener? = null;
    private var hdListener: CreationActionListener? = null;
    private var cancelListener: CreationActionListener? = null;
    private var coverListener: CreationActionListener? = null;
    private var upgradeListener: CreationActionListener? = null;

    init {
        this.rePromptListener = rePromptListener;
        this.hdListener = hdListener;
        this.cancelListener = cancelListener;
        this.coverListener = coverListener;
        this.upgradeListener = upgradeListener;
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): DataBindingHolder<CreationItemBinding> {
        return DataBindingHolder<CreationItemBinding>(LayoutIds.creation_item, parent)
    }

    override fun onBindViewHolder(
            holder: DataBindingHolder<CreationItemBinding>,
            position: Int,
            item: TaskCreation?
    ) {
        holder.binding?.apply {
            // Rows are recycled, so the cancel button is re-enabled on every bind. Without this, a
            // row reused after a cancel tap would stay disabled.
            btnStatusCancel.isEnabled = true
            // Cleared on each bind so a recycled row keeps no handler from an earlier item.
            onUpgradeMembershipListener = null
            // A null item leaves sampleCount, type, state and creation null in the binding.
            sampleCount = item?.sampleCount
            type = item?.type
            state = item?.state
            creation = item?.creation
        }
        // The button is disabled before the listener runs, which blocks a second cancel for the
        // same row until it is rebound.
        holder.binding?.btnStatusCancel?.setSafeClickListener {
            holder.binding?.btnStatusCancel?.isEnabled = false
            cancelListener?.action(item?.creation)
        }
        holder.binding?.btnRePrompt?.setSafeClickListener {
            rePromptListener?.action(item?.creation)
        }
        holder.binding?.btnHd?.setSafeClickListener {
            hdListener?.action(item?.creation)
        }
        // Cover taps pass item?.creation, which is null when the item is null.
        holder.binding?.ivCover?.setSafeClickListener {
            coverListener?.action(item?.creation)
        }
        // Every row receives the same vip LiveData and resolution value.
        holder.binding?.apply {
            vip = this@CreationAdapter.vip
            resolution = this@CreationAdapter.resolution
        }
        // Applies the bound values at once, so the row shows this item's data right away instead
        // of on a later frame.
        holder.binding?.executePendingBindings()
    }
}
