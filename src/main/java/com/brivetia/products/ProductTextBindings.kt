/*
 * Binding helpers that fill TextViews and a card background from plan data, reading strings and
 * drawables through the view's own context. Date strings go through parseDateTime and an inline
 * kotlinx-datetime format, and fall back to the raw text when parsing throws. A null plan, credit
 * count or end time clears the text, while a missing billing period falls back to monthly.
 */
package com.brivetia.products

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.brivetia.model.BillingPeriod
import com.brivetia.model.PlanType
import com.brivetia.utils.formatDateTime
import kotlinx.datetime.Instant
import com.brivetia.utils.parseDateTime
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.format
import kotlinx.datetime.format.Padding
import kotlinx.datetime.format.char

/**
 * 设置顶部边距（直接按像素值取整）
 */
fun setTopMargin(tv: TextView, margin: Float) {
    (tv.layoutParams as ConstraintLayout.LayoutParams).apply {
        // toInt truncates toward zero, so 12.9 becomes 12 and -0.5 becomes 0; the cast fails
        // unless the view's params are ConstraintLayout params.
        topMargin = margin.toInt()
        // Assigning the params back is what makes the view pick up the changed margin.
        tv.layoutParams = this
    }
}

fun setSubscribeText(tv: TextView, info: PlanInfo?) {
    // The text is the subscribe label, then localPrice, then the period label, joined with no
    // spaces; a null info sets null text.
    tv.text = info?.let { "${ContextCompat.getString(tv.context, R.string.subscribe_now)}${it.localPrice}${
        ContextCompat.getString(tv.context, BillingPeriodLabels.billingPeriodRes(it.billingPeriod ?: BillingPeriod.MONTHLY))
    }" }
}

fun setFormattedDate(tv: TextView, raw: String?) {
    var sdf = raw
    if (raw != null) {
        try {
            // A null result from parseDateTime leaves sdf null and clears the view; only a thrown
            // exception keeps the raw string.
            sdf = raw.parseDateTime()?.format(LocalDateTime.Format {
                year()
                char('.')
                monthNumber()
                char('.')
                dayOfMonth()
                char(' ')
                hour()
                char(':')
                minute()
                char(':')
                second()
            })
        } catch (e: Exception) {
            // 解析失败时保留原始文本
        }
    }
    tv.text = sdf
}

fun setExpiredDateRange(tv: TextView, raw1: String?, raw2: String?) {
    var start = raw1
    if (raw1 != null) {
        try {
            start = raw1.parseDateTime()?.format(LocalDateTime.Format {
                year()
                char('.')
                // Month and day are zero-padded here, giving year.MM.dd with no time part.
                monthNumber(Padding.ZERO)
                char('.')
                dayOfMonth(Padding.ZERO)
            })
        } catch (e: Exception) {
            // 解析失败时保留原始文本
        }
    }
    var end = raw2
    if (raw2 != null) {
        try {
            end = raw2.parseDateTime()?.format(LocalDateTime.Format {
                year()
                char('.')
                monthNumber(Padding.ZERO)
                char('.')
                dayOfMonth(Padding.ZERO)
            })
        } catch (e: Exception) {
            // 解析失败时保留原始文本
        }
    }
    // The view shows only when both ends are non-null, but the text is set either way.
    tv.isVisible = start != null && end != null
    tv.text = tv.context.getString(R.string.expired_date, start, end)
}

/** The plan's extra credits, between the two halves of the "extra credits" text. */
fun setExtraCredits(tv: TextView, credits: Int?) {
    tv.text = credits?.let {
        "${ContextCompat.getString(tv.context, StringIds.extra_credits0)}$it${ContextCompat.getString(tv.context, StringIds.extra_credits1)}"
    }
}

/** The billing period after the price; a missing period reads as monthly, as in setSubscribeText. */
fun setPeriod(tv: TextView, period: BillingPeriod?) {
    tv.text = ContextCompat.getString(tv.context, BillingPeriodLabels.billingPeriodRes(period ?: BillingPeriod.MONTHLY))
}

/** The date the current plan ends or renews; none clears the text. */
fun setEndDate(tv: TextView, endTime: Instant?) {
    tv.text = endTime?.formatDateTime()
}

/** The card background of the current plan, the same shapes the plan pages use. */
fun setPlanBackground(view: View, planType: PlanType?) {
    // Any type other than PREMIUM or ULTIMATE, including null, gets the standard shape.
    view.setBackgroundResource(
        when (planType) {
            PlanType.PREMIUM -> DrawableIds.shape_premuim_bg
            PlanType.ULTIMATE -> DrawableIds.shape_ultimate_bg
            else -> DrawableIds.shape_standard_bg
        }
    )
}
