package com.brivetia.products

import com.brivetia.model.SubscriptionProduct
import kotlinx.serialization.Serializable

/** A plan in the overseas products list, with the price shown for it: the store's where it has one, else the server's. */
@Serializable
data class ProductItem(val product: SubscriptionProduct, val price: String)
