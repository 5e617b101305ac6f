/*
 * Builds small styled views for flexbox rows and maps a screen source string, or a Bundle carrying
 * one, to tags used for play tracking and sharing. Each view builder returns a new view that
 * already carries FlexboxLayout.LayoutParams with end margins, so a FlexboxLayout parent places
 * them side by side. The mapping functions take the same source keys, such as "MINE_FRAGMENT", but
 * each returns its own set of strings. Most of them return an empty string for an unknown source.
 * No state is shared between calls.
 */
package com.brivetia.videoplayer.util

import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.brivetia.R
import app.resources.StringResources
import com.bumptech.glide.Glide
import com.google.android.flexbox.FlexboxLayout
import com.brivetia.log.VLog
import com.brivetia.utils.AppInfoHelper
import com.brivetia.utils.ToastUtils
import com.brivetia.videoplayer.ColorRes
import com.brivetia.videoplayer.DimenRes
/**
 * Returns a rounded card of size_32 on each side whose child ImageView fills it. Glide loads
 * iconUrl into that image view asynchronously, so the bg_video_icon background behind it shows
 * while the image is still loading.
 */
fun createIconView(iconUrl: String, context: Context): View {
    val cardView = CardView(context).apply {
        layoutParams = FlexboxLayout.LayoutParams(
            resources.getDimensionPixelSize(DimenRes.size_32),
            resources.getDimensionPixelSize(DimenRes.size_32)
        ).apply {
            marginEnd = resources.getDimensionPixelSize(DimenRes.spacing_8)
        }
        radius = resources.getDimension(R.dimen.dp_6)
        cardElevation = 0f
    }

    val imageView = ImageView(context).apply {
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        setBackgroundResource(R.drawable.bg_video_icon)
        scaleType = ImageView.ScaleType.CENTER_CROP
    }

    // The request is bound through the image view itself and starts before the card is attached to
    // any parent.
    Glide.with(imageView).load(iconUrl).into(imageView)
    cardView.addView(imageView)

    return cardView
}

//flex info view
fun createInfoView(text: String, context: Context): TextView {
    // The height is fixed at height_24 and the width wraps the text, so longer text only widens
    // the chip. Horizontal padding is spacing_12 and vertical padding is zero.
    return TextView(context).apply {
        this.text = text
        setTextColor(resources.getColor(ColorRes.text_secondary, null))
        textSize = 12f
        gravity = Gravity.CENTER
        setBackgroundResource(R.drawable.bg_video_info)

        layoutParams = FlexboxLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            resources.getDimensionPixelSize(DimenRes.height_24)
        ).apply {
            marginEnd = resources.getDimensionPixelSize(DimenRes.spacing_8)
            bottomMargin = resources.getDimensionPixelSize(DimenRes.spacing_8)
        }

        setPadding(
            resources.getDimensionPixelSize(DimenRes.spacing_12),
            0,
            resources.getDimensionPixelSize(DimenRes.spacing_12),
            0
        )
    }
}

/**
 * Unlike createIconView, this shows a local warning drawable, puts the background on the card
 * rather than the image, and gives the image an explicit size_32 size instead of MATCH_PARENT.
 */
fun createMaterialIconView(context: Context): View {
    val cardView = CardView(context).apply {
        layoutParams = FlexboxLayout.LayoutParams(
            resources.getDimensionPixelSize(DimenRes.size_32),
            resources.getDimensionPixelSize(DimenRes.size_32)
        ).apply {
            marginEnd = resources.getDimensionPixelSize(DimenRes.spacing_8)
        }
        radius = resources.getDimension(R.dimen.dp_6)
        cardElevation = 0f
        setBackgroundResource(R.drawable.bg_video_icon)
    }

    val imageView = ImageView(context).apply {
        layoutParams = ViewGroup.LayoutParams(
            resources.getDimensionPixelSize(DimenRes.size_32),
            resources.getDimensionPixelSize(DimenRes.size_32)
        )
        // The 6 dp padding is converted with the application's display metrics, and toInt
        // truncates the result. For example, density 2.0 gives 12 px and density 1.5 gives 9 px on
        // each side.
        val padding = 6
        val paddingInPixels = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            padding.toFloat(),
            AppInfoHelper.getApplication().resources.displayMetrics
        ).toInt()
        setPadding(paddingInPixels, paddingInPixels, paddingInPixels, paddingInPixels)

        setImageResource(R.drawable.ic_warn)
        scaleType = ImageView.ScaleType.CENTER_CROP

    }

    cardView.addView(imageView)

    // 添加点击事件，显示Toast
    cardView.setOnClickListener {
        // A tap anywhere on the card shows this toast; no other action is taken.
        ToastUtils.showToast(StringResources.video_player_material_forbidden)
    }

    return cardView
}

fun createTopTagView(text: String, context: Context): TextView {
    return TextView(context).apply {
        layoutParams = FlexboxLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            resources.getDimensionPixelSize(DimenRes.height_24)
        ).apply {
            marginEnd = resources.getDimensionPixelSize(DimenRes.spacing_8)
            bottomMargin = resources.getDimensionPixelSize(DimenRes.spacing_8)
        }

        gravity = Gravity.CENTER_VERTICAL
        setPadding(
            resources.getDimensionPixelSize(DimenRes.spacing_12),
            0,
            resources.getDimensionPixelSize(DimenRes.spacing_12),
            0
        )
        this.text = text
        setBackgroundResource(R.drawable.bg_video_top_tag)
        // 0xCCFFFFFF is above Int.MAX_VALUE, so Kotlin reads it as a Long, and toInt keeps its low
        // 32 bits. That gives white ARGB text with alpha 0xCC, about 80% opaque.
        setTextColor(0xCCFFFFFF.toInt())
        textSize = 12f
        typeface = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL)
    }
}


/**
 * Keys that the other mappers accept, such as "MY_TUTORIAL_FRAGMENT" or "ACTIVE_FRAGMENT_ALL", are
 * not listed here, so they fall through and return an empty string.
 */
fun getPositionBySource(source: String): String {
    return when (source) {
        "MINE_FRAGMENT" -> {
            "detail_mycreation"
        }

        "SHORT_FILM_FRAGMENT" -> {
            "explore_detail_shorfilm"
        }

        "INSPIRATION_FRAGMENT" -> {
            "explore_detail_inspiration"
        }

        "TUTORIAL_FRAGMENT" -> {
            "explore_detail_tutorial"
        }

        "MY_SHORT_FILM_FRAGMENT" -> {
            "detail_shortfilm"
        }

        else -> ""
    }
}

fun getTypeBySource(bundle: Bundle?): String {
    // A null bundle or a missing key gives an empty source, which ends in the else branch.
    val source = bundle?.getString("source")?:""
    val activeType = bundle?.getString("ACTIVE_TYPE")?:""
    return when (source) {
        "MINE_FRAGMENT" -> {
            "creation"
        }

        "SHORT_FILM_FRAGMENT" -> {
            "shortfilm"
        }

        "INSPIRATION_FRAGMENT" -> {
            "inspiration"
        }

        "TUTORIAL_FRAGMENT" -> {
            "tutorial"
        }

        "MY_SHORT_FILM_FRAGMENT" -> {
            "shortfilm"
        }

        "ACTIVE_FRAGMENT_ALL" -> {
            // Both activity sources pass through the bundle's ACTIVE_TYPE value, which is itself
            // an empty string when that key is absent.
            activeType
        }

        "ACTIVE_FRAGMENT_AWARDED" -> {
            activeType
        }

        else -> ""
    }
}

/**
 * 获取播放时的位置
 */
fun getPlayTimesPositionBySource(bundle: Bundle?): String {
    // Precedence runs from interaction_position in the nested "extra" bundle, to play_time_source
    // there, to a value derived from source. Empty strings count as absent, so
    // interaction_position "" with play_time_source "x" returns "x".
    val interaction_position =
        bundle?.getBundle("extra")?.getString("interaction_position")
    if (!interaction_position.isNullOrEmpty()) {
        return interaction_position
    }
    val play_time_source =
        bundle?.getBundle("extra")?.getString("play_time_source")
    if (!play_time_source.isNullOrEmpty()) {
        return play_time_source
    }
    val source = bundle?.getString("source") ?: ""
    return if (source == "ACTIVE_FRAGMENT_ALL") {
        "activity_feeds_all"
    } else if (source == "ACTIVE_FRAGMENT_AWARDED") {
        "activity_feeds_awarded"
    } else {
        ""
    }
}

fun getShareObjTypeBySource(source: String): String {
    return when (source) {
        "MINE_FRAGMENT" -> {
            "creation"
        }

        "SHORT_FILM_FRAGMENT" -> {
            "short_film"
        }

        "INSPIRATION_FRAGMENT" -> {
            "media_asset"
        }

        "TUTORIAL_FRAGMENT" -> {
            "tutorial"
        }

        "MY_SHORT_FILM_FRAGMENT" -> {
            "creation"
        }

        "MY_TUTORIAL_FRAGMENT" -> {
            "creation"
        }

        "ACTIVE_FRAGMENT_ALL" -> {
            "activity"
        }

        "ACTIVE_FRAGMENT_AWARDED" -> {
            "activity"
        }

        else -> {
            // Unlike the sibling mappers, an unknown source is logged as an error with a freshly
            // created Exception that records the call stack before the empty string is returned.
            val msg = "Failed to get source by source: $source"
            VLog.e("getShareObjTypeBySource", msg, Exception(msg))
            ""
        }
    }
}

fun isShortFilm(source: String?): Boolean {
    // A null source returns false because == against string literals is null-safe.
    // TUTORIAL_FRAGMENT and MY_TUTORIAL_FRAGMENT also count as short film here.
    return source == "SHORT_FILM_FRAGMENT" || source == "MY_SHORT_FILM_FRAGMENT" || source == "TUTORIAL_FRAGMENT" || source == "MY_TUTORIAL_FRAGMENT"
}
