/*
 * Renders one category tab for the MagicIndicator navigator. setText inflates the tab layout with
 * the category name, a Lottie animation and a dot badge, and shows or styles these by whether the
 * category holds only image templates. The navigator then calls onEnter and onLeave to blend the
 * text colour between trans70 and white as pages scroll, and onSelected to record the dot as seen
 * in UserSessionStore and hide it. The getContent* methods report bounds inset by the same 8dp
 * margins given to the inflated layout.
 */
package com.brivetia.home.home1

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import net.lucode.hackware.magicindicator.buildins.ArgbEvaluatorHolder
import com.airbnb.lottie.LottieAnimationView
import com.brivetia.model.template.TemplateCategory
import com.brivetia.model.template.TemplateTypesEnum
import com.brivetia.utils.AppInfoHelper
import com.brivetia.utils.ColorUtils
import com.brivetia.utils.UserSessionStore
import com.brivetia.utils.extension.setHorizontalGradient
import com.brivetia.R
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IMeasurablePagerTitleView
import app.resources.ColorResources

class Home1PagerTitleView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) :
    FrameLayout(context, attrs, defStyleAttr),
    IMeasurablePagerTitleView {
    /**
     * Points at the TextView from the latest setText inflation, so onEnter and onLeave do nothing
     * until setText has run.
     */
    private var textView: TextView? = null

    /**
     * Adds 8dp to match the marginStart set in setText; at density 2.0 a view with left 100
     * reports 116.
     */
    override fun getContentLeft(): Int {
        return left + TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 8f,
            AppInfoHelper.application.resources.displayMetrics
        ).toInt()
    }

    override fun getContentTop(): Int {
        return top
    }

    /**
     * Mirrors getContentLeft on the right edge, matching marginEnd.
     */
    override fun getContentRight(): Int {
        return right - TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 8f,
            AppInfoHelper.application.resources.displayMetrics
        ).toInt()
    }

    override fun getContentBottom(): Int {
        return bottom
    }

    private var category: TemplateCategory? = null
    private var dotContainer: FrameLayout? = null

    /**
     * Must run before the navigator selects or scrolls this tab, because it fills category,
     * textView and dotContainer, which the callbacks read. Each call adds another inflated child.
     */
    fun setText(category: TemplateCategory?) {
        this.category = category
        val root = LayoutInflater.from(context).inflate(
            R.layout.indicator_home_pager,
            this,
            false
        )
        val lottieAnimationView = root.findViewById<LottieAnimationView>(R.id.lottieAnimationView)
        // True only for a category with template types that are all images
        val flagShow =
            category?.templateTypes?.all { it == TemplateTypesEnum.IMAGE }?.and(
                category.templateTypes?.isNotEmpty() == true
            ) == true
        // Example: types [IMAGE, IMAGE] give true. An empty list passes all() but fails
        // isNotEmpty, and a null category or list gives false, so the animation is hidden.
        lottieAnimationView.visibility = if (flagShow) VISIBLE else GONE
        val tv = root.findViewById<TextView>(R.id.textView)
        tv.text = category?.name
        // Image-only categories get a horizontal white-to-c_abd9ff gradient instead of plain white
        // text.
        if (flagShow) {
            val gradientColor = intArrayOf(
                ColorUtils.getColor(ColorResources.c_white),
                ColorUtils.getColor(ColorResources.c_abd9ff)
            )
            tv.setHorizontalGradient(*gradientColor)
        } else {
            tv.setTextColor(ColorUtils.getColor(ColorResources.c_white))
        }
        textView = tv
        dotContainer = root.findViewById(R.id.flDot)
        // The dot shows only for an image-only category whose id has not yet been marked in
        // UserSessionStore.
        dotContainer?.visibility = if (
            category != null &&
            flagShow &&
            !UserSessionStore.isHomerTemplateDotShown(category.id)
        ) {
            VISIBLE
        } else {
            GONE
        }
        addView(root, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
            gravity = Gravity.CENTER
            marginStart = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 8f,
                AppInfoHelper.application.resources.displayMetrics
            ).toInt()
            marginEnd = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 8f,
                AppInfoHelper.application.resources.displayMetrics
            ).toInt()
        })
    }

    override fun onDeselected(index: Int, totalCount: Int) {

    }

    /**
     * Repeats the image-only test from setText, so selecting other categories leaves the store
     * untouched. The mark is kept by category id, so a later tab for the same category starts with
     * its dot hidden.
     */
    override fun onSelected(index: Int, totalCount: Int) {
        val flagShow =
            category?.templateTypes?.all { it == TemplateTypesEnum.IMAGE }?.and(
                category!!.templateTypes?.isNotEmpty() == true
            ) == true
        if (flagShow) {
            UserSessionStore.markHomerTemplateDot(category?.id)
            dotContainer?.visibility = GONE
        }
    }

    /**
     * enterPercent 0 gives trans70 and 1 gives white; 0.5 gives the blend midway between them.
     */
    override fun onEnter(
        index: Int,
        totalCount: Int,
        enterPercent: Float,
        leftside: Boolean
    ) {
        val v =
            ArgbEvaluatorHolder.eval(
                enterPercent,
                ColorUtils.getColor(ColorResources.trans70),
                ColorUtils.getColor(ColorResources.c_white)
            )
        textView?.setTextColor(v)
    }

    /**
     * The reverse of onEnter: leavePercent 0 keeps white and 1 reaches trans70.
     */
    override fun onLeave(
        index: Int,
        totalCount: Int,
        leavePercent: Float,
        leftside: Boolean
    ) {
        val v =
            ArgbEvaluatorHolder.eval(
                leavePercent,
                ColorUtils.getColor(ColorResources.c_white),
                ColorUtils.getColor(ColorResources.trans70)
            )
        textView?.setTextColor(v)
    }
}
