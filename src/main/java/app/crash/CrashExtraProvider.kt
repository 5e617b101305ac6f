/*
 * Gives Bugly extra context when it handles a crash: a text block listing recently visited pages,
 * and the bytes of the newest log file. onCrashSaving and onCrashHandleEnd both return true.
 */
package app.crash

import com.tencent.feedback.eup.CrashHandleListener
import com.brivetia.log.VLog
import com.brivetia.utils.FileUtils
import com.brivetia.utils.AppInitializer
import java.io.File

class CrashExtraProvider: CrashHandleListener {
    override fun onCrashHandleStart(isNativeCrashed: Boolean, crashType: String?) {
        TODO("Not yet implemented")
    }

    override fun onCrashSaving(
        isNativeCrashed: Boolean,
        crashType: String,
        crashMsg: String,
        crashAddress: String,
        crashStack: String,
        nativeSiCode: Int,
        crashTime: Long,
        biInfo1: String?,
        biInfo2: String?,
        biInfo3: String?,
        biInfo4: String?
    ): Boolean {
        return true
    }

    override fun onCrashHandleEnd(isNativeCrashed: Boolean): Boolean {
        return true
    }

    /**
     * Each history entry is trimmed and put on its own line under a fixed header. For example,
     * entries " A " and "B" produce the header, then "A", then "B".
     */
    override fun getCrashExtraMessage(
        isNativeCrashed: Boolean,
        crashType: String,
        crashAddress: String,
        crashStack: String,
        nativeSiCode: Int,
        crashTime: Long
    ): String  = "异常页面:  \n ${ AppInitializer.fragmentHistory.joinToString("\n") { it.trim() } }"

    override fun getCrashExtraData(
        isNativeCrashed: Boolean,
        crashType: String,
        crashAddress: String,
        crashStack: String,
        nativeSiCode: Int,
        crashTime: Long
    ): ByteArray {

        // Flushing first writes buffered entries to disk, so the newest file holds the latest
        // lines.
        VLog.flushLog()
        // listFiles gives null when the path is not a readable directory, and an empty folder has
        // no maximum; in both cases the method returns the empty array below.
        val logFile = File(VLog.logPath).listFiles()?.maxByOrNull { it.lastModified() }

        if (logFile != null){
            return with(FileUtils) { logFile.readBytes() }
        }

        return ByteArray(0)
    }

}
