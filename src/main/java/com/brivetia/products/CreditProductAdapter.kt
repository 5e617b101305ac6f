/*
 * Binds a list of credit purchase products into selectable rows. Each row shows a discount label,
 * a gradient-styled credit count and a formatted price. A single selected position drives which
 * row gets the selected background. Changing that position rebinds both the old and new rows so
 * the highlight moves.
 */
package com.brivetia.products

import android.content.Context
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.text.buildSpannedString
import androidx.core.text.inSpans
import androidx.core.view.isVisible
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.DataBindingHolder
import com.brivetia.base.ui.view.GradientSpan
import com.brivetia.model.CreditsPurchaseProduct
import com.brivetia.products.databinding.ItemCreditProductBinding
import app.resources.ColorResources
import java.util.Locale

class CreditProductAdapter(list: List<CreditsPurchaseProduct>) :
    BaseQuickAdapter<CreditsPurchaseProduct, DataBindingHolder<ItemCreditProductBinding>>(list) {
    /**
     * Starts at 0, so the first row is highlighted before any tap; the setter rebinds the previous
     * row (if not negative) and the new one so only one shows the selected background.
     */
    var selectedPosition = 0
        set(value) {
            val oldPosition = field
            field = value
            if (oldPosition >= 0) notifyItemChanged(oldPosition)
            notifyItemChanged(field)
        }

    /**
     * Returns null when the position is outside the list, for example after setting -1 or when the
     * list is empty.
     */
    val selectedItem: CreditsPurchaseProduct?
        get() = if (selectedPosition >= 0 && selectedPosition < itemCount) getItem(selectedPosition) else null

    override fun onBindViewHolder(
        holder: DataBindingHolder<ItemCreditProductBinding>,
        position: Int,
        item: CreditsPurchaseProduct?
    ) {
        if (item == null) return
        val binding = holder.binding

        // The discount label shows only when the sale price differs from the original price.
        binding.tvOff.isVisible = item.originalPrice != item.price

        try {
            // Integer percentage of price over originalPrice with every '0' character removed,
            // e.g. price 800, originalPrice 1000 gives 80, then "8"; an originalPrice of 0 throws
            // ArithmeticException, caught below.
            val off = ("${item.price * 100 / item.originalPrice}").replace("0", "")
            binding.tvOff.text = context.getString(StringIds.buy_credits_discount, off)

            // Credits value drawn with a gradient span
            binding.tvCredits.text = buildSpannedString {
                val gradientSpan = GradientSpan(
                    intArrayOf(
                        ContextCompat.getColor(context, ColorResources.gradient_start),
                        ContextCompat.getColor(context, ColorResources.gradient_end)
                    )
                )
                inSpans(gradientSpan) {
                    append(item.creditsGift.toString())
                }
                append("\u200B")
            }
            val currencyStr = context.getString(BillingPeriodLabels.currencyRes(item.currency))
            // Prices are held in hundredths, so 1999 is shown as the currency string followed by
            // 19.99.
            binding.tvPrice.text = String.format(Locale.getDefault(), "${currencyStr}%.2f", item.price.toFloat() / 100f)

            // Re-evaluated on every bind, which is why the selectedPosition setter's
            // notifyItemChanged calls are enough to move the highlight.
            binding.clRoot.setBackgroundResource(
                if (selectedPosition == position) DrawableIds.shape_credit_selected_bg
                else DrawableIds.shape_credit_unselect_bg
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onCreateViewHolder(
        context: Context, parent: ViewGroup, viewType: Int
    ): DataBindingHolder<ItemCreditProductBinding> =
        DataBindingHolder(LayoutRes.item_credit_product, parent)
}
