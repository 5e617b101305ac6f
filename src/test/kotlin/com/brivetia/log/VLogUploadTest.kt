package com.brivetia.log

import androidx.test.core.app.ApplicationProvider
import com.tencent.tddiag.proguard.DiagCore
import java.util.zip.ZipFile
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** What the app logs through VLog is written to its log files, and a recent-log upload hands those lines over. */
@RunWith(RobolectricTestRunner::class)
class VLogUploadTest {
    @Test
    fun recentUploadCarriesLoggedLines() {
        VLog.init(ApplicationProvider.getApplicationContext(), "device-1")
        VLog.w("Upload", "model mismatch seen")
        VLog.uploadLogRecent("creator", 600)
        val zip = DiagCore.outbox().listFiles()!!.single { it.name.startsWith("creator_") }
        val text = ZipFile(zip).use { z -> z.entries().toList().joinToString { z.getInputStream(it).reader().readText() } }
        assertTrue(text, "model mismatch seen" in text)
    }
}
