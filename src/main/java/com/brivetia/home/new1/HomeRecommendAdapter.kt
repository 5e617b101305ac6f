/*
 * Adapts a list of FeedVideoBean items into HomeRecommendVH rows, each built from a newly inflated
 * FragmentNew1HomeItemRecommendBinding and given the same ExploreViewModel that the adapter was
 * constructed with. A full bind sets the holder's view pager and then its indicator, while a bind
 * that carries payloads hands them to the holder instead.
 */
package com.brivetia.home.new1

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import com.chad.library.adapter4.BaseQuickAdapter
import com.brivetia.home.databinding.FragmentNew1HomeItemRecommendBinding
import com.brivetia.model.FeedVideoBean
import com.brivetia.network.viewmodel.ExploreViewModel

/**
 * 推荐流适配器
 */
class HomeRecommendAdapter(val mExploreViewModel: ExploreViewModel) :
    BaseQuickAdapter<FeedVideoBean, HomeRecommendVH>() {

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): HomeRecommendVH {
        // Inflates with attachToRoot false, since RecyclerView attaches item views itself.
        return HomeRecommendVH(
            parent, FragmentNew1HomeItemRecommendBinding.inflate(
                LayoutInflater.from(
                    parent.context
                ), parent, false
            ), mExploreViewModel
        )
    }

    override fun onBindViewHolder(holder: HomeRecommendVH, position: Int, bean: FeedVideoBean?) {
        holder.setViewPager(bean)
        holder.setIndicator()
    }

    override fun onBindViewHolder(
        holder: HomeRecommendVH,
        position: Int,
        bean: FeedVideoBean?,
        payloads: List<Any>
    ) {
        // When payloads are empty, the update falls back to the base behaviour, which ends in the
        // full bind above.
        if (payloads.isNotEmpty()) {
            holder.handlePayloads(payloads)
        } else {
            super.onBindViewHolder(holder, position, bean, payloads)
        }
    }
}
