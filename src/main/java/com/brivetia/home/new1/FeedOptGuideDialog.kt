/*
 * Shows a full-screen, transparent guide dialog for one feed item, with its topic tag filled from
 * the item's taskType and remixMode. The OK button, a tap on clRoot, back or a tap outside all
 * dismiss it. On each show it records in UserSessionStore that the guide was shown, and once the
 * root has been posted it adds the navigation-bar height as clRoot's bottom margin.
 */
package com.brivetia.home.new1

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.brivetia.home.databinding.DialogFeedOptGuideBinding
import com.brivetia.model.FeedVideoBean
import com.brivetia.utils.AppInitializer
import com.brivetia.utils.UserSessionStore
import com.brivetia.utils.toDpPx

class FeedOptGuideDialog(context: Context, feedVideoBean: FeedVideoBean) : Dialog(context) {

    /**
     * Lazy, so the first access in init inflates the layout just before setContentView uses it.
     */
    val binding: DialogFeedOptGuideBinding by lazy {
        DialogFeedOptGuideBinding.inflate(LayoutInflater.from(context))
    }

    init {
        setContentView(binding.root)
        setCancelable(true)
        setCanceledOnTouchOutside(true)

        // The transparent background and MATCH_PARENT size let the layout cover the whole screen
        // instead of the default dialog frame.
        window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }

        binding.topicTagView.setText("")
        binding.topicTagView.bindTaskType(feedVideoBean.taskType,feedVideoBean.remixMode)
        binding.tvGuideOk.setOnClickListener {
            dismiss()
        }
        binding.clRoot.setOnClickListener {
            dismiss()
        }

        // The bottom margin of guideLl depends on the region flag: 182 when isDomestic() is true,
        // 165.5 otherwise, each passed through toDpPx.
        if(AppInitializer.isDomestic()){
            val params = binding.guideLl.layoutParams as ViewGroup.MarginLayoutParams
            params.bottomMargin = 182.toDpPx()
            binding.guideLl.layoutParams = params
        }else{
            val params = binding.guideLl.layoutParams as ViewGroup.MarginLayoutParams
            params.bottomMargin =  165.5.toDpPx()
            binding.guideLl.layoutParams = params
        }
    }

    /**
     * Insets are set up after super.show(), so the window is attached when the posted block runs.
     */
    override fun show() {
        super.show()
        setupInsetsAsync()
        UserSessionStore.markFeedOptGuideShown()
    }


    /**
     * If the layout params are not MarginLayoutParams, they are replaced with MATCH_PARENT by
     * WRAP_CONTENT ones. With a 48 px navigation bar, clRoot gets a 48 px bottom margin; with no
     * bar it keeps its margin.
     */
    fun setupInsetsAsync() {
        binding.root.post {
            ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _, insets ->
                val systemBars = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
                if (systemBars.bottom > 0) {
                    val params = binding.clRoot.layoutParams as? ViewGroup.MarginLayoutParams
                        ?: ViewGroup.MarginLayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                    params.bottomMargin = systemBars.bottom
                    binding.clRoot.layoutParams = params
                }
                // The insets are returned unconsumed, so child views still receive them.
                insets
            }
            ViewCompat.requestApplyInsets(binding.root)
        }
    }
}
