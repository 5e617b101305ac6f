/*
 * Screen for the orders layout binding, opened through a companion helper that sends an explicit
 * intent.
 */
package com.brivetia.products

import android.content.Context
import android.content.Intent
import com.brivetia.base.ui.BaseFrameActivity
import com.brivetia.products.databinding.ActivityOrdersBinding

class OrdersActivity : BaseFrameActivity<ActivityOrdersBinding>() {

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, OrdersActivity::class.java))
        }
    }
}
