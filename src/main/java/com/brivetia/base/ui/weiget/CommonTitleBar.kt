/*
 * Builds a title bar by inflating a fixed layout into this FrameLayout and configuring it once, in
 * the constructor, from XML attributes. The constructor binds the inflated views and reads one
 * TypedArray. It passes that array in turn to the left, title and three right-button parsers,
 * which all write through the shared binding, and recycles it only after the last parser. A left
 * image or right button keeps the layout's own state unless its attribute supplies content, and
 * then it is made visible. After parsing, the inner views are exposed as public fields so callers
 * can change them at runtime.
 */
package com.brivetia.base.ui.weiget

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.util.TypedValue.COMPLEX_UNIT_PX
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat

import com.brivetia.base.ui.AttrIds
import com.brivetia.base.ui.LayoutIds
import com.brivetia.base.ui.databinding.LayoutCommonTitleBinding

class CommonTitleBar @JvmOverloads constructor(
    context: Context, val attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Bound in init before any parser runs, and the parsers write through it because the public
     * view fields below are not yet assigned while they execute.
     */
    private val mBinding: LayoutCommonTitleBinding

    /**
     * Public handles to the bound views for runtime changes such as click listeners or new text,
     * each pointing to the same view the parsers configured.
     */
    val ivLeftImage: AppCompatImageView
    val tvTitle: TextView
    val btnRight1: FrameLayout
    val btnRight2: FrameLayout
    val btnRight3: FrameLayout
    val tvRightText1: AppCompatTextView
    val tvRightText2: AppCompatTextView
    val tvRightText3: AppCompatTextView
    val ivRightImage1: AppCompatImageView
    val ivRightImage2: AppCompatImageView
    val ivRightImage3: AppCompatImageView

    init {
        // 加载布局
        LayoutInflater.from(context).inflate(LayoutIds.layout_common_title, this, true)
        // The inflate call attaches the layout's children to this view, so binding to this finds
        // them; binding before inflating would not find the views it needs.
        mBinding = LayoutCommonTitleBinding.bind(this)

        // 解析属性
        val array: TypedArray = context.obtainStyledAttributes(attrs, AttrIds.CommonTitleBar)

        // 初始化左侧
        parseLeftSection(array)
        // 初始化标题
        parseTitleSection(array)
        // 初始化右侧
        parseRightBtn1Section(array)
        parseRightBtn2Section(array)
        parseRightBtn3Section(array)

        // Recycled after the last read, and the array must not be read after this, so any new
        // attribute reads belong in the parsers above.
        array.recycle()

        // Assigned only after parsing, from the same binding, so the parsers must not read these
        // fields.
        ivLeftImage = mBinding.ivLeftImage
        tvTitle = mBinding.tvTitle
        btnRight1 = mBinding.btnRight1
        btnRight2 = mBinding.btnRight2
        btnRight3 = mBinding.btnRight3
        tvRightText1 = mBinding.tvRightText1
        tvRightText2 = mBinding.tvRightText2
        tvRightText3 = mBinding.tvRightText3
        ivRightImage1 = mBinding.ivRightImage1
        ivRightImage2 = mBinding.ivRightImage2
        ivRightImage3 = mBinding.ivRightImage3
    }

    // 解析左侧部分
    private fun parseLeftSection(array: TypedArray) {
        val leftDrawable =
            array.getDrawable(AttrIds.CommonTitleBar_titleBarLeftImage)
        // With no drawable the left image keeps the layout's own visibility, while a drawable both
        // shows it and sets it.
        leftDrawable?.let {
            mBinding.ivLeftImage.visibility = View.VISIBLE
            mBinding.ivLeftImage.setImageDrawable(it)
        }
    }

    // 解析标题部分
    private fun parseTitleSection(array: TypedArray) {
        // A string resource reference sets the text by id. getString then sets it again from the
        // attribute's string value, which also covers a literal string written in the layout,
        // because getResourceId returns the -1 default for that case.
        array.getResourceId(AttrIds.CommonTitleBar_titleBarTitleText, -1)
            .takeIf { it != -1 }?.let(mBinding.tvTitle::setText)
        array.getString(AttrIds.CommonTitleBar_titleBarTitleText)
            ?.let(mBinding.tvTitle::setText)
        // Any id other than -1 counts as a colour resource. getColor below resolves references
        // too, so it overrides this step whenever the attribute is set.
        array.getResourceId(AttrIds.CommonTitleBar_titleBarTitleTextColor, -1)
            .takeIf { it != -1 }
            ?.let { mBinding.tvTitle.setTextColor(ContextCompat.getColor(this.context, it)) }
        // Set or not is asked of the attribute itself: the -1 default equals opaque white
        // (0xFFFFFFFF), which a layout may set.
        array.getColor(AttrIds.CommonTitleBar_titleBarTitleTextColor, -1)
            .takeIf { array.hasValue(AttrIds.CommonTitleBar_titleBarTitleTextColor) }
            ?.let(mBinding.tvTitle::setTextColor)
        // getDimension returns pixels already scaled for the screen, so the size is applied as PX
        // to avoid scaling it twice; for example, 16sp on a screen whose sp scale is 2 arrives as
        // 32f and is set as 32 px. A size of exactly -1 px counts as unset.
        array.getDimension(AttrIds.CommonTitleBar_titleBarTitleTextSize, -1f)
            .takeIf { it != -1f }?.let { mBinding.tvTitle.setTextSize(COMPLEX_UNIT_PX, it) }
    }

    // 解析右侧按钮组1
    private fun parseRightBtn1Section(array: TypedArray) {
        // Right button 1 is shown when it has an image, a text or both; the container and the
        // child that got content are made visible, while the other child keeps the layout's
        // visibility.
        val rightDrawable =
            array.getDrawable(AttrIds.CommonTitleBar_titleBarRightImage1)
        rightDrawable?.let {
            mBinding.btnRight1.visibility = View.VISIBLE
            mBinding.ivRightImage1.visibility = VISIBLE
            mBinding.ivRightImage1.setImageDrawable(it)
        }

        // Text from a resource id or a literal string shows the button the same way the image
        // does, and as with the title, a string reference is applied twice with the same text.
        array.getResourceId(AttrIds.CommonTitleBar_titleBarRightTitle1, -1)
            .takeIf { it != -1 }?.let {
                mBinding.btnRight1.visibility = VISIBLE
                mBinding.tvRightText1.visibility = VISIBLE
                mBinding.tvRightText1.setText(it)
            }
        array.getString(AttrIds.CommonTitleBar_titleBarRightTitle1)
            ?.let {
                mBinding.btnRight1.visibility = VISIBLE
                mBinding.tvRightText1.visibility = VISIBLE
                mBinding.tvRightText1.setText(it)
            }
        // Colour and size follow the same rules as the title.
        array.getResourceId(AttrIds.CommonTitleBar_titleBarRightTextColor1, -1)
            .takeIf { it != -1 }
            ?.let { mBinding.tvRightText1.setTextColor(ContextCompat.getColor(this.context, it)) }
        array.getColor(AttrIds.CommonTitleBar_titleBarRightTextColor1, -1)
            .takeIf { array.hasValue(AttrIds.CommonTitleBar_titleBarRightTextColor1) }
            ?.let(mBinding.tvRightText1::setTextColor)
        // Size is in pixels for the same reason as the title size.
        array.getDimension(AttrIds.CommonTitleBar_titleBarRightTextSize1, -1f)
            .takeIf { it != -1f }
            ?.let { dimension ->
                mBinding.tvRightText1.setTextSize(
                    COMPLEX_UNIT_PX, dimension
                )
            }
    }

    // 解析右侧按钮组2
    private fun parseRightBtn2Section(array: TypedArray) {
        // Same steps as button 1, applied to btnRight2 and its image and text from the attributes
        // numbered 2.
        val rightDrawable =
            array.getDrawable(AttrIds.CommonTitleBar_titleBarRightImage2)
        rightDrawable?.let {
            mBinding.btnRight2.visibility = View.VISIBLE
            mBinding.ivRightImage2.visibility = VISIBLE
            mBinding.ivRightImage2.setImageDrawable(it)
        }

        array.getResourceId(AttrIds.CommonTitleBar_titleBarRightTitle2, -1)
            .takeIf { it != -1 }?.let {
                mBinding.btnRight2.visibility = VISIBLE
                mBinding.tvRightText2.visibility = VISIBLE
                mBinding.tvRightText2.setText(it)
            }
        array.getString(AttrIds.CommonTitleBar_titleBarRightTitle2)
            ?.let {
                mBinding.btnRight2.visibility = VISIBLE
                mBinding.tvRightText2.visibility = VISIBLE
                mBinding.tvRightText2.setText(it)
            }
        array.getResourceId(AttrIds.CommonTitleBar_titleBarRightTextColor2, -1)
            .takeIf { it != -1 }
            ?.let { mBinding.tvRightText2.setTextColor(ContextCompat.getColor(this.context, it)) }
        array.getColor(AttrIds.CommonTitleBar_titleBarRightTextColor2, -1)
            .takeIf { array.hasValue(AttrIds.CommonTitleBar_titleBarRightTextColor2) }
            ?.let(mBinding.tvRightText2::setTextColor)
        array.getDimension(AttrIds.CommonTitleBar_titleBarRightTextSize2, -1f)
            .takeIf { it != -1f }
            ?.let { mBinding.tvRightText2.setTextSize(COMPLEX_UNIT_PX, it) }
    }

    // 解析右侧按钮组3
    private fun parseRightBtn3Section(array: TypedArray) {
        // Same steps as button 1 for btnRight3; no parser hides a button, so one shown by any
        // attribute stays visible.
        val rightDrawable =
            array.getDrawable(AttrIds.CommonTitleBar_titleBarRightImage3)
        rightDrawable?.let {
            mBinding.btnRight3.visibility = View.VISIBLE
            mBinding.ivRightImage3.visibility = VISIBLE
            mBinding.ivRightImage3.setImageDrawable(it)
        }

        array.getResourceId(AttrIds.CommonTitleBar_titleBarRightTitle3, -1)
            .takeIf { it != -1 }?.let {
                mBinding.btnRight3.visibility = VISIBLE
                mBinding.tvRightText3.visibility = VISIBLE
                mBinding.tvRightText3.setText(it)
            }
        array.getString(AttrIds.CommonTitleBar_titleBarRightTitle3)
            ?.let {
                mBinding.btnRight3.visibility = VISIBLE
                mBinding.tvRightText3.visibility = VISIBLE
                mBinding.tvRightText3.setText(it)
            }
        array.getResourceId(AttrIds.CommonTitleBar_titleBarRightTextColor3, -1)
            .takeIf { it != -1 }
            ?.let { mBinding.tvRightText3.setTextColor(ContextCompat.getColor(this.context, it)) }
        array.getColor(AttrIds.CommonTitleBar_titleBarRightTextColor3, -1)
            .takeIf { array.hasValue(AttrIds.CommonTitleBar_titleBarRightTextColor3) }
            ?.let(mBinding.tvRightText3::setTextColor)
        array.getDimension(AttrIds.CommonTitleBar_titleBarRightTextSize3, -1f)
            .takeIf { it != -1f }
            ?.let { mBinding.tvRightText3.setTextSize(COMPLEX_UNIT_PX, it) }
    }

}
