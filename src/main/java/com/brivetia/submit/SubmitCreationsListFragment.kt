/*
 * Shows the user's creations as a paged list that can be refreshed and extended. The fragment
 * reads activityId, isFavor and types from its arguments, asks UserViewmodel for a page, and
 * renders the result through the inner adapter. A skeleton placeholder covers the list until the
 * first response arrives, and either outcome hides it. Each item is masked by one rule, used for
 * both drawing and clicks: isAsset when activityId is null, isWork otherwise. Empty and error
 * state views fill the list when there is nothing to show, and the error view's retry runs
 * initData again.
 */
package com.brivetia.submit

import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import app.click.setDebouncedOnItemClick
import com.chad.library.adapter4.BaseQuickAdapter
import com.ethanhua.skeleton.Skeleton
import com.ethanhua.skeleton.SkeletonScreen
import com.brivetia.R
import com.brivetia.base.ui.BaseBindingFragment
import com.brivetia.base.ui.weiget.CommonViewEmpty
import com.brivetia.base.ui.weiget.CommonViewError
import com.brivetia.model.Creation
import com.brivetia.model.CreationType
import com.brivetia.model.TypeEnum
import com.brivetia.network.viewmodel.UserViewmodel
import com.brivetia.submit.databinding.FragmentMyCreationsListBinding
import com.brivetia.submit.databinding.ItemMyCreationsBinding
import com.brivetia.utils.ToastUtils
import com.brivetia.utils.AppInfoHelper
import com.brivetia.utils.extension.loadWithOptions

class SubmitCreationsListFragment : BaseBindingFragment<FragmentMyCreationsListBinding>() {

    override fun initView() {
        mBinding.rvList.adapter = mCreationsAllAdapter
        // Lets the adapter show its stateView, which the observer later sets to the empty or error
        // view.
        mCreationsAllAdapter.isStateViewEnable = true
    }

    override fun initData() {
        // Puts 16 rows of the item layout over rvList as placeholders. The observer hides it and
        // nulls the reference, so each call to initData creates a new skeleton.
        skeletonScreen =
            Skeleton.bind(mBinding.rvList).adapter(mCreationsAllAdapter)
                .load(R.layout.item_my_creations).count(16).show()

        // The first argument is true here and on refresh, and false on load-more, so true asks for
        // the list from the start.
        mUserViewModel.getMyCreationsFavor(true, isFavor, activityId,types)

    }

    private var skeletonScreen: SkeletonScreen? = null

    private val activityId: String? by lazy { arguments?.getString("activityId") }
    /**
     * If the argument is missing, the comparison gives false, since null == true is false.
     */
    private val isFavor: Boolean by lazy { arguments?.getBoolean("isFavor") == true }

    private val types: ArrayList<TypeEnum>? by lazy { arguments?.getParcelableArrayList("types") }

    override fun initListener() {
        mBinding.srlRefresh.setOnRefreshListener {
            mUserViewModel.getMyCreationsFavor(true,isFavor,activityId,types)
        }
        mBinding.srlRefresh.setOnLoadMoreListener {
            mUserViewModel.getMyCreationsFavor(false,isFavor,activityId,types)
        }

        mCreationsAllAdapter.setDebouncedOnItemClick { adapter, view, position ->
            val bean = mCreationsAllAdapter.getItem(position) ?: return@setDebouncedOnItemClick
            // This must match the masking rule in onBindViewHolder, so a tap on a masked item does
            // nothing.
            val isMask = if(activityId == null)  bean.isAsset else bean.isWork
            if (isMask == true) {
                return@setDebouncedOnItemClick
            }
            val originCreation = bean.originCreation
            SubmitCreateActivity.launchInspiration(
                mContext, activityId, bean.taskId, bean.id, bean.coverUri, bean.uri, originCreation?.id,bean.type
            )
        }
    }

    private val mUserViewModel: UserViewmodel by viewModels()

    override fun initObserver() {
        mUserViewModel.myCreationsLiveData.observe(this, {}, onSuccess = {
            if (mUserViewModel.myCreationsFavorPage == 0) {
                mCreationsAllAdapter.submitList(it.creations)
                if (mCreationsAllAdapter.items.isEmpty()) {
                    mCreationsAllAdapter.stateView = emptyDataView
                }
            } else {
                mCreationsAllAdapter.addAll(it.creations)
            }
            if (it.total == mCreationsAllAdapter.itemCount) {
                mBinding.srlRefresh.finishLoadMoreWithNoMoreData()
            }
            mBinding.srlRefresh.finishRefresh()
            mBinding.srlRefresh.finishLoadMore()
            skeletonScreen?.hide()
            skeletonScreen = null
        },
            onError = {
                if (mCreationsAllAdapter.itemCount == 0) {
                    mCreationsAllAdapter.stateView = errorDataView
                }
                ToastUtils.error(it.msg)
                skeletonScreen?.hide()
                skeletonScreen = null
                mBinding.srlRefresh.finishRefresh()
                mBinding.srlRefresh.finishLoadMore()
            })

    }


    private val mCreationsAllAdapter: CreationsAllAdapter by lazy { CreationsAllAdapter() }


    /**
     * Built lazily, so it is created once and its retry listener is kept. The 160dp top margin is
     * converted to pixels with the application's display metrics.
     */
    private val errorDataView: CommonViewError by lazy {
        CommonViewError(
            mContext
        ).apply {
            seMarginTop(
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    160f,
                    AppInfoHelper.application.resources.displayMetrics
                )
                    .toInt()
            )
            setOnRetryListener {
                // Retrying shows the skeleton again and requests the list from the start.
                initData()
            }
        }
    }

    private val emptyDataView: CommonViewEmpty by lazy {
        CommonViewEmpty(
            mContext
        ).apply {
            seMarginTop(
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    160f,
                    AppInfoHelper.application.resources.displayMetrics
                )
                    .toInt()
            )
        }
    }

    /**
     * An inner class, so it can read the fragment's activityId for the masking rule.
     */
    inner class CreationsAllAdapter : BaseQuickAdapter<Creation, CreationsAllAdapter.VH>() {


        override fun onBindViewHolder(holder: VH, position: Int, item: Creation?) {
            holder.binding.ivIcon.loadWithOptions(item?.coverUri)
            holder.binding.ivIsImage.visibility =
                if (item?.type == CreationType.IMAGE) View.VISIBLE else View.GONE
            // A null item gives a null isMask, which takes the else branch and hides the mask and
            // status.
            val isMask = if(activityId == null)  item?.isAsset else item?.isWork
            if (isMask == true) {
                holder.binding.vMask.visibility = View.VISIBLE
                holder.binding.tvStatus.visibility = View.VISIBLE
            } else {
                holder.binding.vMask.visibility = View.GONE
                holder.binding.tvStatus.visibility = View.GONE
            }
        }

        override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): VH {
            return VH(parent)
        }


        /**
         * The binding is inflated against parent but not attached, since RecyclerView attaches
         * item views itself.
         */
        inner class VH(
            parent: ViewGroup,
            val binding: ItemMyCreationsBinding = ItemMyCreationsBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        ) : RecyclerView.ViewHolder(binding.root)
    }


    companion object {


        /**
         * @param activityId 活动ID
         */
        fun newInstance(
            activityId: String?,
            isFavor: Boolean,
            types: List<TypeEnum>?
        ): SubmitCreationsListFragment {
            // These keys must match the ones the lazy properties read back.
            val args = bundleOf(
                "activityId" to activityId,
                "isFavor" to isFavor,
                "types" to types
            )
            return SubmitCreationsListFragment().apply {
                arguments = args
            }
        }
    }
}
