package com.brivetia.utils.extension

import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide

/** Shows the view. */
fun View.visible() {
    visibility = View.VISIBLE
}

/** Hides the view without keeping its space. */
fun View.gone() {
    visibility = View.GONE
}

/** Loads a user's avatar as a circle. */
fun ImageView.loadAvatar(url: String?) {
    Glide.with(this).load(url).circleCrop().into(this)
}
