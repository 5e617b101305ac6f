/*
 * Shows a paged list of the user's video creations so one can be picked as a background, limited
 * to favourites when the fragment is created with isFavor true. initData shows a 16-row skeleton
 * and requests the first page. Pull-to-refresh passes true as the first fetch argument and
 * load-more passes false. The myCreationsLiveData observer replaces or appends items, depending on
 * the view model's page counter, and then hides the skeleton. Tapping an item opens
 * BackgroundCreationsPreviewActivity, and a second observer handles the result of updateLiveData.
 */
package com.brivetia.setting.background

import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import app.click.setDebouncedOnItemClick
import app.resources.StringResources
import com.chad.library.adapter4.BaseQuickAdapter
import com.ethanhua.skeleton.RecyclerViewSkeletonScreen
import com.ethanhua.skeleton.Skeleton
import com.brivetia.base.ui.BaseBindingFragment
import com.brivetia.base.ui.dialog.LoadingUtils
import com.brivetia.base.ui.weiget.CommonViewEmpty
import com.brivetia.base.ui.weiget.CommonViewError
import com.brivetia.model.Creation
import com.brivetia.model.TypeEnum
import com.brivetia.network.viewmodel.UserViewmodel
import com.brivetia.setting.BackgroundPreviewActivity
import com.brivetia.setting.SettingLayouts
import com.brivetia.setting.databinding.FragmentBackgroundSelectCreationsListBinding
import com.brivetia.setting.databinding.ItemBacegroundSelectCreationsBinding
import com.brivetia.utils.AppActivityStack
import com.brivetia.utils.AppInfoHelper
import com.brivetia.utils.FlowEventBus
import com.brivetia.utils.ToastUtils
import com.brivetia.utils.extension.loadWithOptions

class BackgroundSelectCreationsListFragment : BaseBindingFragment<FragmentBackgroundSelectCreationsListBinding>() {
    private val mUserViewModel: UserViewmodel by viewModels()
    private val mCreationsAllAdapter: CreationsAllAdapter by lazy {
        CreationsAllAdapter()
    }
    /**
     * Read once from the "isFavor" argument that newInstance puts in the bundle. It falls back to
     * false when there are no arguments.
     */
    private val isFavor: Boolean by lazy { arguments?.getBoolean("isFavor") ?: false }
    /**
     * Every fetch in this fragment passes this same list, so only video creations are requested.
     */
    private val types = listOf(TypeEnum.VIDEO)
    private var skeletonScreen: RecyclerViewSkeletonScreen? = null

    /**
     * Built lazily on the first failure and placed 160 dp below the top, converted to pixels with
     * the app's display metrics. Retry calls initData, which shows the skeleton again and
     * refetches the first page.
     */
    private val errorDataView by lazy {
        CommonViewError(mContext).apply {
            seMarginTop(
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    160f,
                    AppInfoHelper.getAppContext().resources.displayMetrics
                ).toInt()
            )
            setOnRetryListener { initData() }
        }
    }
    private val emptyDataView by lazy {
        CommonViewEmpty(mContext).apply {
            seMarginTop(
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    160f,
                    AppInfoHelper.getAppContext().resources.displayMetrics
                ).toInt()
            )
        }
    }

    override fun initData() {
        // The skeleton handle is kept so the success or error callback can hide it once and then
        // drop it.
        skeletonScreen = Skeleton.bind(mBinding.rvList)
            .adapter(mCreationsAllAdapter)
            .load(SettingLayouts.item_baceground_select_creations)
            .count(16)
            .show()

        mUserViewModel.getMyCreationsFavor(true, isFavor, null, types)
    }

    override fun initListener() {
        mBinding.srlRefresh.run {
            setOnRefreshListener {
                mUserViewModel.getMyCreationsFavor(true, isFavor, null, types)
            }
            setOnLoadMoreListener {
                mUserViewModel.getMyCreationsFavor(false, isFavor, null, types)
            }
        }
        // If getItem returns nothing for the position, the let block skips the launch.
        mCreationsAllAdapter.setDebouncedOnItemClick { _, _, position ->
            val item = mCreationsAllAdapter.getItem(position)
            item?.let { BackgroundCreationsPreviewActivity.launch(mContext, it) }
        }
    }

    override fun initObserver() {
        mUserViewModel.myCreationsLiveData.observe(this, onLoading = {
        }, onSuccess = {
            if (mUserViewModel.myCreationsFavorPage == 0) {
                // A page counter of 0 means the first page, so the list is replaced rather than
                // appended. The empty view is set only when that replacement leaves no items.
                mCreationsAllAdapter.submitList(it.creations)
                if (mCreationsAllAdapter.items.isEmpty()) {
                    mCreationsAllAdapter.stateView = emptyDataView
                }
            } else {
                mCreationsAllAdapter.addAll(it.creations)
            }
            if (it.total == mCreationsAllAdapter.itemCount) {
                // Load-more is disabled once the loaded count matches the server total. For
                // example, a total of 20 is reached after pages of 16 and 4. The refresh and
                // load-more indicators are still finished afterwards.
                mBinding.srlRefresh.finishLoadMoreWithNoMoreData()
            }
            mBinding.srlRefresh.finishRefresh()
            mBinding.srlRefresh.finishLoadMore()
            skeletonScreen?.hide()
            skeletonScreen = null
        }, onError = {
            if (mCreationsAllAdapter.itemCount == 0) {
                // The error view is shown only when nothing is loaded yet. A failed load-more
                // keeps the existing rows and only shows the toast.
                mCreationsAllAdapter.stateView = errorDataView
            }
            ToastUtils.show(it.msg)
            skeletonScreen?.hide()
            skeletonScreen = null
            mBinding.srlRefresh.finishRefresh()
            mBinding.srlRefresh.finishLoadMore()
        });
        // On success, this posts true to "update_user_info" and finishes activities back to
        // BackgroundPreviewActivity, passing true. A loading dialog covers the request while it
        // runs.
        mUserViewModel.updateLiveData.observe(viewLifecycleOwner, onLoading = {
            LoadingUtils.show()
        }, onSuccess = {
            LoadingUtils.dismiss()
            ToastUtils.show(getString(StringResources.setting_credit_success))
            FlowEventBus.post<Boolean>("update_user_info",true)
            AppActivityStack.finishUntil(BackgroundPreviewActivity::class.java,true)
        }, onError = {
            LoadingUtils.dismiss()
            ToastUtils.show(it.msg)

        })

    }

    override fun initView() {
        mBinding.rvList.adapter = mCreationsAllAdapter
        // Without this, the empty and error views assigned to stateView would not appear.
        mCreationsAllAdapter.isStateViewEnable = true
    }

    override fun onDestroyView() {
        // The adapter belongs to the fragment and outlives the view, so clearing it here lets the
        // old RecyclerView go.
        mBinding.rvList.adapter = null
        super.onDestroyView()
    }

    inner class CreationsAllAdapter : BaseQuickAdapter<Creation, CreationsAllAdapter.VH>() {

        /**
         * The mask and status views are hidden on every bind, so a recycled row never keeps them.
         * A null item passes a null cover URI to loadWithOptions.
         */
        override fun onBindViewHolder(holder: VH, position: Int, item: Creation?) {
            holder.binding.ivIcon.loadWithOptions(item?.coverUri)
            holder.binding.vMask.isVisible = false
            holder.binding.tvStatus.isVisible = false

        }

        override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): VH {
            return VH(parent)
        }

        /**
         * The binding is inflated with the parent's context but not attached to it, as
         * RecyclerView requires.
         */
        inner class VH(
            parent: ViewGroup,
            val binding: ItemBacegroundSelectCreationsBinding = ItemBacegroundSelectCreationsBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        ) : RecyclerView.ViewHolder(binding.root)

    }

    companion object {
        /**
         * The flag travels in the arguments bundle, so isFavor is only read later when the
         * fragment first uses it.
         */
        fun newInstance(isFavor: Boolean): BackgroundSelectCreationsListFragment {
            val args = bundleOf(
                "isFavor" to isFavor
            )
            return BackgroundSelectCreationsListFragment().apply {
                arguments = args
            }
        }
    }
}
