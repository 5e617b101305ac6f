package com.brivetia.products

/** Keys of the FlowEventBus events the products screens post. */
object ProductsConstants {
    const val EVENT_KEY_ORDER_UPDATE = "ORDER_UPDATE"
}
