/*
 * Shows two tabs of submission lists for one activity, each page a SubmitCreationsListFragment
 * built with the same activityId and types and differing only by a boolean flag. launch stores
 * both values as intent extras, and lazy properties read them back on first use. initView first
 * builds the tab strip, then installs the pager adapter. Clicking a title jumps the pager to that
 * page, and the pager callback keeps the strip's selection in step.
 */
package com.brivetia.submit

import android.content.Context
import android.content.Intent
import android.util.TypedValue
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.resources.StringResources
import com.brivetia.base.ui.BaseFrameActivity
import com.brivetia.base.ui.view.CommonPagerTitleView
import com.brivetia.model.TypeEnum
import com.brivetia.submit.databinding.ActivityMyCreationsBinding
import com.brivetia.utils.AppInfoHelper
import com.brivetia.utils.extension.attachIndicatorCallback
import com.brivetia.utils.extension.setDelayedClickListener
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView

class SubmitCreationsActivity : BaseFrameActivity<ActivityMyCreationsBinding>() {
    companion object {
        fun launch(
            context: Context,
            activityId: String?,
            types: List<TypeEnum>?
        ) {
            val params = bundleOf(
                "activityId" to activityId,
                "types" to types,
            )
            val intent = Intent(context, SubmitCreationsActivity::class.java)
            params?.let { intent.putExtras(it) }
            context.startActivity(intent)
        }
    }

    private var viewPager2Adapter: ViewPager2Adapter? = null
    /**
     * Read lazily from the starting intent on first access, so it is null when the extra is
     * absent.
     */
    private val activityId by lazy { intent?.getStringExtra("activityId") }
    private val types by lazy { intent?.getParcelableArrayListExtra<TypeEnum>("types") }
    /**
     * Stable ids for positions 0 and 1; getItemId and containsItem both use this list so the
     * adapter can match restored fragments to pages.
     */
    private val itemIds = listOf(
        0L, 1L
    )
    /**
     * Title order must match page positions: index 0 titles the page built with false, index 1 the
     * page built with true.
     */
    private val mCategoryData: List<String> by lazy {
        listOf(
            getString(StringResources.inspiration_all),
            getString(StringResources.inspiration_collect)
        )
    }
    override fun initViewBinding(): ActivityMyCreationsBinding {
        return ActivityMyCreationsBinding.inflate(layoutInflater)
    }

    /**
     * Builds the title strip, attaches it to the indicator and links the pager, so it needs the
     * binding to be inflated first.
     */
    private fun commonNavigator(): CommonNavigator {
        val mNavigator = CommonNavigator(mContext)
        mNavigator.scrollPivotX = 0.85f
        // Converts 10dp to pixels with the application's display metrics, e.g. 30 px at density
        // 3.0; the same value is used for the right padding.
        mNavigator.leftPadding =
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 10f, AppInfoHelper.application.resources.displayMetrics
            ).toInt()
        mNavigator.rightPadding = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 10f, AppInfoHelper.application.resources.displayMetrics
        ).toInt()
        mNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return mCategoryData.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val simplePagerTitleView = CommonPagerTitleView(context)
                simplePagerTitleView.setText(mCategoryData[index])
                simplePagerTitleView.setOnClickListener {
                    // Jumps without a scroll animation; with swiping turned off, this is the only
                    // way pages change.
                    selectPage(this@SubmitCreationsActivity, index, it)
                }
                return simplePagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator? {
                // Returning null draws no indicator under the titles.
                return null
            }

            private fun selectPage(activity: SubmitCreationsActivity, index: Int, it: View) {
                activity.mBinding.vp2Creations.setCurrentItem(index, false)
            }
        }
        mBinding.tbTemplateTobIndicator.navigator = mNavigator
        // Page changes on the pager are forwarded so the strip's selected title follows.
        mBinding.vp2Creations.attachIndicatorCallback(mBinding.tbTemplateTobIndicator)
        return mNavigator
    }

    override fun initData() {
    }

    override fun initListener() {
        mBinding.ivBack.setDelayedClickListener {
            finish()
        }
    }

    override fun initObserver() {

    }

    override fun initView() {

        commonNavigator()
        // Swiping is disabled, so users switch pages only through the titles.
        mBinding.vp2Creations.isUserInputEnabled = false
        viewPager2Adapter = ViewPager2Adapter()
        mBinding.vp2Creations.adapter = viewPager2Adapter
    }


    /**
     * Inner class so createFragment can read the activity's activityId and types.
     */
    inner class ViewPager2Adapter : FragmentStateAdapter(this) {
        override fun createFragment(position: Int): Fragment {
            return if (position == 0) {
                SubmitCreationsListFragment.newInstance(
                    activityId,
                    false,
                    types,
                )
            } else {
                SubmitCreationsListFragment.newInstance(
                    activityId,
                    true,
                    types,
                )
            }
        }

        override fun getItemId(position: Int) = itemIds[position]
        /**
         * Fixed at 2 to match itemIds and the titles; a larger count would make getItemId index
         * past the list.
         */
        override fun getItemCount() = 2
        override fun containsItem(itemId: Long): Boolean {
            return itemIds.contains(itemId)
        }
    }
}
