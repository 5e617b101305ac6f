/*
 * Checks the per-scene answer the template download repository gives through its callback. The
 * repository comes from getInstance, so every call in the test shares one record store and their
 * order matters: three downloads of one scene come first, then one of another scene. handle turns
 * each callback into a plain return value.
 */
package com.brivetia.roomdb

import android.os.Looper
import com.brivetia.roomdb.repository.TemplateDownloadRepository
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TemplateDownloadRepositoryTest {

    @Test
    fun repeatedDownloadOfSceneAlertsOnlyOnce() {
        val repository = TemplateDownloadRepository.getInstance(RuntimeEnvironment.getApplication())
        // First download records the scene, the second alerts and marks it, later ones stay quiet
        assertEquals(listOf(false, true, false), List(3) { handle(repository, "scene_a") })
        // Another scene has its own record
        assertEquals(false, handle(repository, "scene_b"))
    }

    private fun handle(repository: TemplateDownloadRepository, scene: String): Boolean {
        var result: Boolean? = null
        repository.handleTemplateDownloadRecord(scene) { result = it }
        // The answer arrives asynchronously, so the paused main looper is drained every 10 ms
        // until a result lands or ten seconds pass; a timeout fails with the scene named.
        val deadline = System.currentTimeMillis() + 10_000
        while (result == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return result ?: error("no result for $scene")
    }
}
