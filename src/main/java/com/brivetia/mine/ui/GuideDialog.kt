/*
 * Shows a full-screen, non-cancelable overlay with a single guide image, chosen by guideType and
 * by whether the app is domestic; tapping the image is the only way to close it. show() also
 * records the guide through UserSessionStore. After the first layout pass it installs an insets
 * listener that lifts llGuide above the navigation bar by giving it a bottom margin equal to the
 * bar's height.
 */
package com.brivetia.mine.ui

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.brivetia.mine.R
import com.brivetia.mine.databinding.PlazaDialogGuideBinding
import com.brivetia.utils.AppInitializer
import com.brivetia.utils.UserSessionStore

class GuideDialog(
    context: Context,
    private val guideType: Int
) : Dialog(context) {

    /**
     * Lazy, but first touched in init by setContentView, so it is inflated during construction.
     */
    private val binding: PlazaDialogGuideBinding by lazy {
        inflateBinding(context)
    }

    init {
        setContentView(binding.root)
        // With both cancel paths disabled, back and outside taps are ignored.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        // Type 0 fills ivGuidePlaza; any other value, including negatives, fills ivGuideMe
        // instead.
        if (guideType == 0) {
            val drawableRes = if (AppInitializer.isDomestic()) {
                R.drawable.main_guide_plaza_zh
            } else {
                R.drawable.main_guide_plaza_en
            }
            binding.ivGuidePlaza.setImageResource(drawableRes)
            binding.ivGuidePlaza.setOnClickListener {
                dismiss()
            }
        } else {
            val drawableRes = if (AppInitializer.isDomestic()) {
                R.drawable.main_guide_me_zh
            } else {
                R.drawable.main_guide_me_en
            }
            binding.ivGuideMe.setImageResource(drawableRes)
            binding.ivGuideMe.setOnClickListener {
                dismiss()
            }
        }

        // Set after setContentView so the transparent window stretches over the whole screen.
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun show() {
        super.show()
        scheduleInsetsSetup()
        // Called for every guideType, after the dialog is on screen.
        UserSessionStore.markMainGuidePlaza()
    }

    private fun scheduleInsetsSetup() {
        // Posting defers the listener until the root view is attached, so requestApplyInsets
        // reaches a live window.
        binding.root.post {
            installInsetsListener()
        }
    }

    private fun installInsetsListener() {
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _, insets ->
            applyWindowInsets(insets)
            // Insets are returned unconsumed so child views still receive them.
            insets
        }
        ViewCompat.requestApplyInsets(binding.root)
    }

    private fun applyWindowInsets(insets: WindowInsetsCompat) {
        val navigationInsets = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
        val bottomInset = navigationInsets.bottom
        // A zero bottom inset leaves the margin from the layout unchanged.
        if (bottomInset > 0) {
            val lp = binding.llGuide.layoutParams
            // If the current params carry no margins, new match-parent/wrap-content margin params
            // replace them.
            val marginLp = lp as? ViewGroup.MarginLayoutParams
                ?: ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            marginLp.bottomMargin = bottomInset
            binding.llGuide.layoutParams = marginLp
        }
    }

    private fun inflateBinding(context: Context): PlazaDialogGuideBinding {
        return PlazaDialogGuideBinding.inflate(LayoutInflater.from(context))
    }

}
