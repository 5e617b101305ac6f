package payment

import androidx.appcompat.app.AppCompatActivity
import com.brivetia.model.SubscriptionProduct

/** The app's pay module for the overseas build: purchases go through Google Play Billing. */
object PayFactory {
    /** The pay channels whose products the server lists for this module: the Play store's. */
    fun productIds(): List<String> = listOf("google")

    /** Products sold besides the server's plans: the Play store sells none of its own. */
    fun allProducts(): List<SubscriptionProduct> = emptyList()

    /** Connects to the store for [activity]; [listener] hears whether it could, then how each purchase ends. */
    fun create(activity: AppCompatActivity, listener: IPayListener): PayHandler = PayHandler(activity, listener)
}
