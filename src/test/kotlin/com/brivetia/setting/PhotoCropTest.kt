/*
 * Writes a 400×200 PNG to the cache, opens PhotoCropActivity on its file URI under the uri extra,
 * taps save and reads the path handed back in the result extra. The saved file is decoded for
 * bounds only, so no pixels are loaded. The largest square inside a 400 by 200 image is 200 on
 * each side, which is the size asserted.
 */
package com.brivetia.setting

import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.view.View
import com.brivetia.R
import com.brivetia.network.LocalBackend
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Avatar crop (settings, profile photo): the square crop of a wide photo is saved and its path handed back. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PhotoCropTest {
    /**
     * Started in init, so the backend runs before each test.
     */
    init { LocalBackend.start() }

    @Test
    fun saveCropsThePhotoToASquare() {
        val photo = File(RuntimeEnvironment.getApplication().cacheDir, "wide.png")
        photo.outputStream().use { Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val intent = Intent(RuntimeEnvironment.getApplication(), PhotoCropActivity::class.java).putExtra("uri", Uri.fromFile(photo))
        val screen = Robolectric.buildActivity(PhotoCropActivity::class.java, intent).setup().get()

        screen.findViewById<View>(R.id.slSave).performClick()
        // Polled until the screen sets its result.
        val path = LocalBackend.await("crop result") { shadowOf(screen).resultIntent?.getStringExtra("result") }
        val size = BitmapFactory.Options().apply { inJustDecodeBounds = true }.also { BitmapFactory.decodeFile(path, it) }
        assertEquals(size.outWidth, size.outHeight)
        assertEquals(200, size.outHeight)
    }
}
