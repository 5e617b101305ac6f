/*
 * The URL travels to the page as an intent extra. onCreate makes a single ImageView the whole
 * content and loads the URL into it with Glide.
 */
package com.brivetia.base.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import com.bumptech.glide.Glide

/**
 * Shows one image full screen on black; a tap closes it.
 */
class ImagePreviewActivity : AppCompatActivity() {

    companion object {
        private const val KEY_URL = "image_url"

        fun start(context: Context, url: String) {
            val intent = Intent(context, ImagePreviewActivity::class.java).putExtra(KEY_URL, url)
            // From a context that is not an activity, the new-task flag is needed or startActivity
            // throws.
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val image = ImageView(this).apply {
            setBackgroundColor(Color.BLACK)
            // FIT_CENTER keeps the aspect ratio and shows the whole image inside the screen.
            scaleType = ImageView.ScaleType.FIT_CENTER
            setOnClickListener { finish() }
        }
        setContentView(image)
        // Glide.with(this) ties the load to this activity's lifecycle, so the request stops when
        // the page finishes.
        Glide.with(this).load(intent.getStringExtra(KEY_URL)).into(image)
    }
}
