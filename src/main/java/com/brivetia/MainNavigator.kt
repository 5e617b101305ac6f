/*
 * Implements Navigator by starting MainActivity, or for a tab switch by clearing the activity
 * stack and posting the tab index as a tab_switch event.
 */
package com.brivetia

import android.content.Context
import android.content.Intent
import com.brivetia.base.ui.Navigator
import com.brivetia.utils.AppActivityStack
import com.brivetia.utils.FlowEventBus

class MainNavigator : Navigator {
    override fun openMain(context: Context) {
        context.startActivity(Intent(context, MainActivity::class.java))
    }

    override fun switchTab(tabIndex: Int) {
        AppActivityStack.clearToTop()
        // 发送tab切换事件
        FlowEventBus.post("tab_switch", tabIndex)
    }
}
