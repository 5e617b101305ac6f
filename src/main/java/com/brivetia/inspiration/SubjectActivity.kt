/*
 * Hosts a list of subjects under a toolbar whose left icon closes the screen. It places
 * SubjectListFragment with "hot" and the launch source in the container. start() puts the source
 * into the intent extra that sourceType reads back.
 */
package com.brivetia.inspiration

import android.content.Context
import android.content.Intent
import androidx.core.os.bundleOf
import com.brivetia.R
import com.brivetia.base.ui.BaseFrameActivity
import com.brivetia.inspiration.databinding.ActivitySubjectBinding
import com.brivetia.utils.extension.setDelayedClickListener

class SubjectActivity : BaseFrameActivity<ActivitySubjectBinding>() {
    /**
     * Read lazily from the launch intent; it is null when the extra was absent or null.
     */
    private val sourceType by lazy { intent.getStringExtra(TRENDING_SOURCE) }

    override fun initView() {
        super.initView()
        mBinding.toolbar.ivLeftImage.setDelayedClickListener {
            finish()
        }
        // After recreation the fragment manager restores the existing fragment, so this check
        // stops a second one being added.
        if (supportFragmentManager.findFragmentById(R.id.fragment_container) == null) {
            supportFragmentManager.beginTransaction()
                .add(
                    R.id.fragment_container, SubjectListFragment.newInstance("hot", sourceType)
                ).commit()
        }
    }

    companion object {
        private const val TRENDING_SOURCE = "trending_source"
        /**
         * sourceType may be null and is passed through unchanged to the fragment.
         */
        fun start(context: Context, sourceType: String?) {
            val args = bundleOf(TRENDING_SOURCE to sourceType)
            context.startActivity(
                Intent(
                    context, SubjectActivity::class.java
                ).apply {
                    putExtras(args)
                })
        }
    }
}
