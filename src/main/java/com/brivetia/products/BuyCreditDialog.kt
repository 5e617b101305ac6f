/*
 * Shows a bottom-aligned dialog that lists credit products, lets the user pick one and hands it to
 * the caller on purchase. The adapter holds the selection. Each pick, and any selection already
 * present at bind time, refreshes the buy button label through updateBuyButton. Tapping buy
 * dismisses the dialog before invoking the callback.
 */
package com.brivetia.products

import android.view.View
import android.widget.Button
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.callback.ValueCallback
import app.click.setDebouncedOnItemClick
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.OnBindView
import com.brivetia.log.VLog
import com.brivetia.model.CreditsPurchaseProduct
import com.brivetia.utils.AppInfoHelper
import com.brivetia.utils.extension.setClickListener
import com.brivetia.utils.extension.setDelayedClickListener
import com.brivetia.R
import app.event.tracking.AnalyticsHub
import java.util.Locale

fun showBuyCreditDialog(
    creditList: List<CreditsPurchaseProduct>,
    callBack: ValueCallback<CreditsPurchaseProduct>
): CustomDialog {
    VLog.d("TAG", "showBuyCreditDialog")
    AnalyticsHub.productsTracks.trackShow()
    return CustomDialog.show(object :
        OnBindView<CustomDialog>(LayoutRes.dialog_buy_credit) {
        override fun onBind(dialog: CustomDialog?, v: View) {
            v.findViewById<View>(ViewIds.ivClose).setClickListener {
                dialog?.dismiss()
            }
            val btnBuy = v.findViewById<Button>(ViewIds.btnBuy)

            val creditAdapter = CreditProductAdapter(creditList)
            v.findViewById<RecyclerView>(ViewIds.rvCredits).apply {
                adapter = creditAdapter
            }

            // Updates the label from the tapped item before storing its position. An index with no
            // item still moves the selection but leaves the label unchanged.
            creditAdapter.setDebouncedOnItemClick { _, _, i ->
                creditAdapter.getItem(i)?.let { item ->
                    updateBuyButton(v, btnBuy, item)
                }
                creditAdapter.selectedPosition = i
            }

            btnBuy.setDelayedClickListener {
                // Dismisses first, then passes the selected item. With no selection, the dialog
                // closes and the callback is never called.
                dialog?.dismiss()
                creditAdapter.selectedItem?.let { item ->
                    callBack.invoke(item)
                }
            }
            // 设置默认选中
            creditAdapter.selectedItem?.let { item ->
                updateBuyButton(v, btnBuy, item)
            }
        }
    }).setMaskColor(ContextCompat.getColor(AppInfoHelper.instance.application, R.color.trans80Black))
        .setAlign(CustomDialog.ALIGN.BOTTOM)
}

private fun updateBuyButton(
    view: View,
    btnBuy: Button,
    item: CreditsPurchaseProduct
) {
    try {
        // The label is the currency prefix plus the price divided by 100 with two decimals, so a
        // price of 1999 gives the prefix followed by 19.99, placed into the buy_credits string.
        // Any exception is printed and the button keeps its previous text.
        val label = view.context.getString(BillingPeriodLabels.currencyRes(item.currency))
        btnBuy.text = btnBuy.context.getString(
            StringIds.buy_credits, String.format(
                Locale.getDefault(),
                label + "%.2f", item.price / 100.0f
            )
        )
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
