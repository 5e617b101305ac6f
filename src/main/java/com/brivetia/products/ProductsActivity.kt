/*
 * Declares the products screen activity, whose layout binding comes from the base class, plus a
 * launcher that opens it.
 */
package com.brivetia.products

import android.content.Context
import android.content.Intent
import com.brivetia.base.ui.BaseFrameActivity
import com.brivetia.products.databinding.ActivityProductsBinding

/**
 * 产品页
 */
class ProductsActivity : BaseFrameActivity<ActivityProductsBinding>() {

    companion object Launcher {
        /**
         * Builds an explicit intent with no extras, so the screen always opens in its default
         * state.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, ProductsActivity::class.java))
        }
    }

}
