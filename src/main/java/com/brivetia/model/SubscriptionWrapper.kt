package com.brivetia.model

import kotlinx.serialization.Serializable

/**
 * 订阅信息包装
 */
@Serializable
data class SubscriptionWrapper(
    val subscription: Subscription?
)
