/*
 * Holds one tab's icon resource, title and whether it needs VIP.
 */
package com.brivetia.templatetool.widget

data class TabItemModel(var icon: Int = 0, var title: String, var isNeedVip: Boolean = false)
