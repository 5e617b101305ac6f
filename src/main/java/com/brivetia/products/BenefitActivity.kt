/*
 * Screen built on the benefit layout binding; its only listener is the close icon, which finishes
 * the activity.
 */
package com.brivetia.products

import com.brivetia.base.ui.BaseFrameActivity
import com.brivetia.products.databinding.FragmentBenefitBinding

class BenefitActivity : BaseFrameActivity<FragmentBenefitBinding>() {
    override fun initListener() {
        mBinding.ivClose.setOnClickListener {
            finish()
        }
    }

    companion object
}
