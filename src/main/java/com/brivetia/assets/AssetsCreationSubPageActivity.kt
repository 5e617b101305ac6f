/*
 * Shows one level of the asset creations tree in its own activity, hosting an
 * AssetsCreationFragment found through the binding and handing it the parent AssetsInfo passed in
 * the intent. Toolbar actions go straight to that fragment. Two FlowEventBus subscriptions keep
 * the screen in step with it: one swaps the top and bottom bars when select mode changes, and the
 * other recomputes the select-all label whenever the selection changes. The label text also serves
 * as the select-all state, so every path that selects or clears items rewrites it.
 */
package com.brivetia.assets

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.core.content.IntentCompat
import androidx.core.os.bundleOf
import com.brivetia.assets.databinding.ActivityAssetsCreationsBinding
import com.brivetia.assets.dialog.DialogAssetsMenu
import com.brivetia.base.ui.BaseFrameActivity
import com.brivetia.model.TaskState
import com.brivetia.model.assets.AssetType
import com.brivetia.model.assets.AssetsInfo
import com.brivetia.utils.AppActivityStack
import com.brivetia.utils.FlowEventBus
import com.brivetia.utils.extension.setClickListener
import com.brivetia.utils.extension.setDelayedClickListener

@SuppressLint("NotifyDataSetChanged")
class AssetsCreationSubPageActivity :  BaseFrameActivity<ActivityAssetsCreationsBinding>(){
    /**
     * Resolved lazily on first use from the binding's fragment container; if that container holds
     * another fragment type the cast yields null and every action routed through it does nothing.
     */
    private val mAssetsCreationFragment: AssetsCreationFragment? by lazy {
        mBinding.fgAssetsCreations.getFragment<androidx.fragment.app.Fragment?>() as? AssetsCreationFragment
    }

    /**
     * Read from the "childAssetsInfo" extra written by start; null when the activity is launched
     * without that extra.
     */
    private val assetsInfo: AssetsInfo? by lazy {
        IntentCompat.getParcelableExtra(intent, "childAssetsInfo", AssetsInfo::class.java)
    }

    /** Finishes every activity on the stack except the bottom one. */
    fun back() {
        // The stack is copied first so that popping the live stack inside the loop does not shift
        // the indices being walked.
        val activityStack = AppActivityStack.activityStack.toList()
        for (i in activityStack.lastIndex downTo 1) {
            activityStack[i].finish()
            AppActivityStack.activityStack.pop()
        }
    }

    override fun initData() {
        super.initData()
        // True means select mode, in which the bottom selection bar replaces the top toolbar.
        FlowEventBus.subscribe<Boolean>("select_mode", this) {
            if (it) {
                mBinding.tbTemplateTop.visibility = View.GONE
                mBinding.tbTemplateBottom.visibility = View.VISIBLE
            } else {
                mBinding.tbTemplateBottom.visibility = View.GONE
                mBinding.tbTemplateTop.visibility = View.VISIBLE
            }
        }
        FlowEventBus.subscribe<Boolean>("flow_event_select_change", this) {
            val selectItemCount =
                    mAssetsCreationFragment?.mAdapter?.selectedItems?.size ?: 0
            // Only finished creations and folders can be selected
            val currentItemCount =
                    mAssetsCreationFragment?.mAdapter?.items
                        ?.filter { (it as AssetsInfo).creationTaskInfo?.taskState == TaskState.SUCCESS || (it).type == AssetType.FOLDER }
                        ?.size ?: 0
            // The label switches to cancel once every selectable item is selected: 3 of 3
            // selectable items shows cancel, while 2 of 3 shows select all. A count of exactly 99
            // also shows cancel.
            if (selectItemCount == 99 || selectItemCount >= currentItemCount) {
                mBinding.tvSelectAll.text = getString(R.string.assets_cancel_select_all)
            } else {
                mBinding.tvSelectAll.text = getString(R.string.assets_select_all)
            }
        }
    }

    override fun initListener() {
        mBinding.llBack.setDelayedClickListener {
            finish()
        }
        mBinding.ivMenu.setDelayedClickListener {
            DialogAssetsMenu.show(mContext, it,
                    mAssetsCreationFragment?.depth ?: 0,{
                mAssetsCreationFragment?.createFolder()
            },
            {
                // Entering select mode resets the label so it matches the empty selection.
                mBinding.tvSelectAll.text = getString(R.string.assets_select_all)
                mAssetsCreationFragment?.select()
            },
                {
                    mAssetsCreationFragment?.gridMode()
                },
                {
                    mAssetsCreationFragment?.listMode()
                })
        }
        mBinding.tvSelectAll.setClickListener {
            // The direction is chosen by comparing the current label with the resource string, so
            // the label must only ever be set from these two resources.
            if (mBinding.tvSelectAll.text == getString(R.string.assets_select_all)) {
                mAssetsCreationFragment?.selectAll()
                mBinding.tvSelectAll.text = getString(R.string.assets_cancel_select_all)
            } else {
                mAssetsCreationFragment?.unSelectAll()
                mBinding.tvSelectAll.text = getString(R.string.assets_select_all)
            }
        }
        mBinding.tvCancel.setClickListener {
            mAssetsCreationFragment?.cancel()
        }
    }

    override fun initView() {
        super.initView()
        // Tells the fragment which folder it is showing; when assetsInfo is null the title is
        // cleared as well.
        mAssetsCreationFragment?.parentAssetsInfo = assetsInfo
        mBinding.tvTitle.text = assetsInfo?.name
    }

    companion object {
        const val TAG = "AssetsRootFragment_TAG"
        fun start(context: Context, assetsInfo: AssetsInfo?) {
            val args = bundleOf("childAssetsInfo" to assetsInfo)
            val intent = Intent(context, AssetsCreationSubPageActivity::class.java)
            // The key must match the one read by assetsInfo; a null assetsInfo is still stored
            // under it.
            args.let {
                intent.putExtras(it)
            }
            context.startActivity(intent)
        }
    }
}
