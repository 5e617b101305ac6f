/*
 * Shows a home page fragment whose layout comes from FragmentNew1HomeRootBinding, inflated through
 * the base class's initViewBinding hook. During initView it applies screen padding and creates a
 * HomeBannerAdapter over bannerData, a list the fragment holds itself. HomeViewmodel and
 * UserViewmodel are obtained lazily through viewModels().
 */
package com.brivetia.home.new1

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.fragment.app.viewModels

import com.brivetia.base.ui.BaseBindingFragment
import com.brivetia.home.base.HomeBannerAdapter
import com.brivetia.home.databinding.FragmentNew1HomeRootBinding
import com.brivetia.model.HomeActivities
import com.brivetia.network.viewmodel.HomeViewmodel
import com.brivetia.network.viewmodel.UserViewmodel

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

/**
 * 首页 - 短剧/教程，含 Banner
 */
class New1HomeOtherFragment :
    BaseBindingFragment<FragmentNew1HomeRootBinding>() {

    private var mActivitiesBannerImageAdapter: HomeBannerAdapter? = null
    /**
     * Starts empty, so the banner adapter is created with no activities.
     */
    private var bannerData: MutableList<HomeActivities.Activity> = mutableListOf()

    /**
     * viewModels() scopes the instance to this fragment, so it is not shared with the host
     * activity.
     */
    val mHomeViewModel: HomeViewmodel by viewModels()
    val mUserViewmodel: UserViewmodel by viewModels()

    private var mCommonNavigator: CommonNavigator? = null

    override fun initViewBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?
    ): FragmentNew1HomeRootBinding {
        // attachToRoot is false, so the view is not added to the parent here and the fragment's
        // container receives it later.
        return FragmentNew1HomeRootBinding.inflate(inflater, parent, false)
    }

    override fun initView() {
        setScreenPadding(true, false)
        mActivitiesBannerImageAdapter = HomeBannerAdapter(bannerData)
    }

    override fun initData() {
    }

    override fun initListener() {
    }

    @SuppressLint("SetTextI18n", "NotifyDataSetChanged")
    override fun initObserver() {}

    companion object {
        const val TAG = "SHORT_FILME_FRAGMENT_TAG"
        const val PARAM_FEED_TYPE = "TYPE"
        const val PARAM_TYPE_SHORT_FILM = "shortFilm"
        const val PARAM_TYPE_TUTORIAL = "tutorial"
    }
}
