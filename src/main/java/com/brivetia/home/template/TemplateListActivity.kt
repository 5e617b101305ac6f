/*
 * Fetches the template categories through TemplateViewmodel and shows one TemplateListFragment
 * page per category under a tab strip of their names. The pager adapter and the tab adapter both
 * read the same categories list on demand, so each load refills that list and then notifies both.
 * After the load, the pager jumps to the category whose id came in the intent.
 */
package com.brivetia.home.template

import android.content.Context
import android.content.Intent
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.resources.ColorResources
import com.brivetia.base.ui.BaseFrameActivity
import com.brivetia.home.databinding.ActivityTemplateListBinding
import com.brivetia.model.template.TemplateCategory
import com.brivetia.network.viewmodel.TemplateViewmodel
import com.brivetia.utils.ColorUtils
import com.brivetia.utils.ToastUtils
import com.brivetia.utils.extension.attachIndicatorCallback
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView

/** All templates by category, one page each, opened on the category the caller names. */
class TemplateListActivity : BaseFrameActivity<ActivityTemplateListBinding>() {
    companion object {
        private const val EXTRA_CATEGORY_ID = "categoriesId"

        fun start(context: Context, categoryId: String?) {
            context.startActivity(Intent(context, TemplateListActivity::class.java).putExtra(EXTRA_CATEGORY_ID, categoryId))
        }
    }

    private val mTemplateViewmodel by viewModels<TemplateViewmodel>()
    /**
     * Empty until the categories arrive, so both adapters start with no pages or tabs.
     */
    private val categories = mutableListOf<TemplateCategory>()

    override fun initViewBinding() = ActivityTemplateListBinding.inflate(layoutInflater)

    override fun initView() {
        mBinding.titleBar.ivLeftImage.setOnClickListener { finish() }
        mBinding.vpTemplateList.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount() = categories.size
            // Each page is built from the category at its position and receives only that
            // category's id.
            override fun createFragment(position: Int): Fragment = TemplateListFragment.newInstance(categories[position].id)
        }
        mBinding.tbTemplateTobIndicator.navigator = CommonNavigator(this).apply {
            adapter = object : CommonNavigatorAdapter() {
                override fun getCount() = categories.size
                // Each title shifts between the normal and selected colour as it is chosen, and a
                // tap on it moves the pager to its index.
                override fun getTitleView(context: Context, index: Int): IPagerTitleView = ColorTransitionPagerTitleView(context).apply {
                    text = categories[index].name
                    normalColor = ColorUtils.getColor(ColorResources.trans70)
                    selectedColor = ColorUtils.getColor(ColorResources.c_white)
                    setOnClickListener { mBinding.vpTemplateList.currentItem = index }
                }
                override fun getIndicator(context: Context): IPagerIndicator = LinePagerIndicator(context)
            }
        }
        mBinding.vpTemplateList.attachIndicatorCallback(mBinding.tbTemplateTobIndicator)
    }

    override fun initData() {
        mTemplateViewmodel.getTemplateCategories()
    }

    override fun initObserver() {
        // Loading needs no UI here, and an error only shows its message. On success the list is
        // refilled in place rather than swapped, because both adapters hold this same list. The
        // start tab is the first category whose id equals the intent's id. When none matches,
        // indexOfFirst gives -1 and coerceAtLeast turns it into 0, the first tab, and the jump is
        // made without animation.
        mTemplateViewmodel.templateCategoriesLiveData.observe(this, onLoading = {}, onSuccess = {
            categories.clear()
            categories.addAll(it.categories)
            (mBinding.tbTemplateTobIndicator.navigator as CommonNavigator).notifyDataSetChanged()
            mBinding.vpTemplateList.adapter?.notifyDataSetChanged()
            mBinding.vpTemplateList.setCurrentItem(categories.indexOfFirst { c -> c.id == intent.getStringExtra(EXTRA_CATEGORY_ID) }.coerceAtLeast(0), false)
        }, onError = { ToastUtils.showError(it.msg) })
    }
}
