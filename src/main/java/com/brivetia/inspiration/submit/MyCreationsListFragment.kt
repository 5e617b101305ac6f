/*
 * Shows a paged list of the user's creations, filtered by isFavor and an optional activityId,
 * loaded through UserViewmodel. initData binds a skeleton placeholder to the RecyclerView and
 * requests the first page. Pull-to-refresh and load-more on srlRefresh request the first or the
 * next page, and the observer in initObserver replaces or appends items according to
 * myCreationsFavorPage. Lazily built empty and error views are set as the adapter's state view,
 * and the error view's retry runs initData again. Item clicks and item masks share one rule: with
 * no activityId an item is blocked when isAsset is true, otherwise when isWork is true.
 */
package com.brivetia.inspiration.submit

import app.click.setDebouncedOnItemClick as onItemClick
import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseQuickAdapter
import com.ethanhua.skeleton.Skeleton
import com.ethanhua.skeleton.SkeletonScreen
import com.brivetia.base.ui.BaseBindingFragment
import com.brivetia.base.ui.weiget.CommonViewEmpty
import com.brivetia.base.ui.weiget.CommonViewError
import com.brivetia.R.layout as ResourceIds
import com.brivetia.submit.databinding.FragmentMyCreationsListBinding
import com.brivetia.submit.databinding.ItemMyCreationsBinding
import com.brivetia.model.Creation
import com.brivetia.model.MyCreationsResponse
import com.brivetia.network.viewmodel.UserViewmodel
import com.brivetia.navigation.NavigationUtils
import com.brivetia.utils.AppContext
import com.brivetia.utils.ToastUtils
import com.brivetia.utils.extension.loadImage

class MyCreationsListFragment : BaseBindingFragment<FragmentMyCreationsListBinding>() {

    companion object {
        /**
         * A null activityId is stored as it is, and later switches the blocking rule from isWork
         * to isAsset.
         */
        fun newInstance(activityId: String?, isFavor: Boolean): MyCreationsListFragment {
            return MyCreationsListFragment().apply {
                arguments = bundleOf(
                    "activityId" to activityId,
                    "isFavor" to isFavor,
                )
            }
        }
    }

    /**
     * Nullable so the placeholder is hidden only once: after the first success or failure it is
     * cleared, and later refreshes leave it alone until a retry binds a new one.
     */
    private var skeletonScreen: SkeletonScreen? = null

    private val mUserViewModel: UserViewmodel by viewModels()
    private val mCreationsAllAdapter: CreationsAllAdapter by lazy {
        CreationsAllAdapter()
    }
    private val activityId by lazy { arguments?.getString("activityId") }
    /**
     * Falls back to false when the fragment has no arguments.
     */
    private val isFavor by lazy {
        arguments?.getBoolean("isFavor") ?: false
    }

    override fun initData() {
        // The skeleton is bound with the real adapter, so hiding it puts that adapter back on
        // rvList.
        skeletonScreen = Skeleton.bind(mBinding.rvList)
            .adapter(mCreationsAllAdapter)
            .load(ResourceIds.item_my_creations)
            .`OO〇8`(16)
            .show()
        // true asks for the first page; load-more passes false to fetch the next one.
        mUserViewModel.getMyCreationsFavor(true, isFavor, activityId)
    }

    override fun initListener() {
        mBinding.srlRefresh.setOnRefreshListener {
            mUserViewModel.getMyCreationsFavor(true, isFavor, activityId)
        }
        mBinding.srlRefresh.setOnLoadMoreListener {
            mUserViewModel.getMyCreationsFavor(false, isFavor, activityId)
        }
        mCreationsAllAdapter.onItemClick { _: BaseQuickAdapter<Creation, *>, _: View, position: Int ->
            val item: Creation? = mCreationsAllAdapter.getItem(position)
            // For example, with activityId null and isAsset true, pass is true and the click does
            // nothing; with isWork null, pass is null and navigation goes ahead.
            val pass = if (activityId == null) item?.isAsset else item?.isWork
            if (item != null && pass != true) {
                // If no navigator is found, the click is ignored.
                NavigationUtils.findNavigator(this)?.navigateToCreation(
                    activityId,
                    item.taskId,
                    item.id,
                    item.coverUri,
                    item.uri,
                    item.originCreation?.id
                )
            }
        }
    }

    override fun initObserver() {
        with(mUserViewModel) {
            myCreationsLiveData.observe(this@MyCreationsListFragment, {},  { response: MyCreationsResponse ->
                if (myCreationsFavorPage == 0) {
                    mCreationsAllAdapter.submitList(response.creations)
                    if (mCreationsAllAdapter.itemCount == 0) {
                        mCreationsAllAdapter.setStateView(emptyDataView)
                    }
                } else {
                    mCreationsAllAdapter.addAll(response.creations)
                }

                // Exact equality after merging: total 20 with 20 items shown stops further
                // load-more.
                if (response.total == mCreationsAllAdapter.itemCount) {
                    mBinding.srlRefresh.finishLoadMoreWithNoMoreData()
                }
                // Both finish calls run whichever gesture started the request.
                mBinding.srlRefresh.finishRefresh()
                mBinding.srlRefresh.finishLoadMore()

                skeletonScreen?.hide()
                skeletonScreen = null
            }, { state ->
                if (mCreationsAllAdapter.itemCount == 0) {
                    mCreationsAllAdapter.setStateView(errorDataView)
                }
                ToastUtils.show(state.message())

                skeletonScreen?.hide()
                skeletonScreen = null

                mBinding.srlRefresh.finishRefresh()
                mBinding.srlRefresh.finishLoadMore()
            })
        }
    }

    private val errorDataView: CommonViewError by lazy {
        CommonViewError(mContext).apply {
            // 160 dp is converted to pixels with the app's display metrics, for example 320 px at
            // density 2.0.
            seMarginTop(
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    160f,
                    AppContext.get().resources.displayMetrics
                ).toInt()
            )
            setOnRetryListener {
                // Retry binds a fresh skeleton and reloads the first page.
                initData()
            }
        }
    }

    private val emptyDataView: CommonViewEmpty by lazy {
        CommonViewEmpty(mContext).apply {
            seMarginTop(
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    160f,
                    AppContext.get().resources.displayMetrics
                ).toInt()
            )
        }
    }

    override fun initView() {
        mBinding.rvList.adapter = mCreationsAllAdapter
        // Lets the adapter show the empty or error view that the observer sets.
        mCreationsAllAdapter.setStateViewEnable(true)
    }

    override fun onDestroyView() {
        // The adapter is a fragment field that outlives the view, so it is detached before the
        // view goes away.
        mBinding.rvList.adapter = null
        super.onDestroyView()
    }

    /**
     * Inner so it can read the fragment's activityId when binding.
     */
    inner class CreationsAllAdapter :
        BaseQuickAdapter<Creation, CreationsAllAdapter.VH>() {

        inner class VH(parent: ViewGroup, val binding: ItemMyCreationsBinding = ItemMyCreationsBinding.inflate(LayoutInflater.from(parent.context), parent, false)) : RecyclerView.ViewHolder(binding.root)

        override fun onBindViewHolder(holder: VH, position: Int, item: Creation?) {
            holder.binding.ivIcon.loadImage(item?.coverUri)
            /**
             * Blocked items show the mask and status label; the else branch hides both again, so
             * recycled holders do not keep an old state.
             */
            if ((if (activityId == null) item?.isAsset else item?.isWork) == true) {
                holder.binding.vMask.isVisible = true
                holder.binding.tvStatus.isVisible = true
            } else {
                holder.binding.vMask.isGone = true
                holder.binding.tvStatus.isGone = true
            }
        }

        override fun onCreateViewHolder(
            context: Context,
            parent: ViewGroup,
            viewType: Int
        ): VH = VH(parent)
    }
}
