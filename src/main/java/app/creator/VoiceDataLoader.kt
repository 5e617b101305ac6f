/*
 * Loads voice entries from voice.json, trying a ResHubManager directory first and the bundled
 * assets second, and serves lookups from in-memory maps. parseVoices alone fills the maps and sets
 * loaded, so queries return null or empty until a non-empty list parses. If every source fails,
 * the next loadVoices call tries again.
 */
package app.creator

import android.content.Context
import app.update.ResHubManager
import com.brivetia.creatortool.vm.VoiceItem
import com.brivetia.log.VLog
import java.io.File
import java.io.FileNotFoundException
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json

object VoiceDataLoader {

    /**
     * Tolerant decoder: unknown keys are skipped, and null or unknown enum values fall back to
     * property defaults.
     */
    private val json: Json = Json {
        ignoreUnknownKeys = true
        isLenient = true
        coerceInputValues = true
    }

    private val byId = mutableMapOf<String, VoiceItem>()
    /**
     * Keyed by each voice's voiceUrl, not its name.
     */
    private val byName = mutableMapOf<String, VoiceItem>()
    /**
     * Set only after a non-empty list is stored.
     */
    private var loaded = false

    fun loadVoices(context: Context) {
        if (loaded) {
            VLog.d("VoiceData", "语音数据已加载，跳过重复加载")
            return
        }

        val shiplyPath = ResHubManager.getLocalResPath("voice")

        VLog.d("VoiceData", "开始加载语音数据，优先从 Shiply 获取 ${shiplyPath}")

        val loadedFromShiply = loadFromDirectory(shiplyPath)

        if (!loadedFromShiply) {
            VLog.w("VoiceData", "Shiply 文件加载失败，回退到内置数据")
            loadFromAssets(context)

            // The callback only logs, so a fetched file is not parsed here and this run keeps the
            // assets data.
            ResHubManager.load("voice") { success: Boolean, _: String ->
                if (success) {
                    VLog.i("VoiceData", "从 Shiply 获取语音数据成功，下次使用内置数据")
                } else {
                    VLog.w("VoiceData", "从 Shiply 获取语音数据失败，使用内置数据")
                }
            }
        }
    }

    private fun loadFromDirectory(dirPath: String?): Boolean {
        return try {
            // With a null dirPath, java.io.File resolves voice.json against the working directory.
            val file = File(dirPath, "voice.json")

            VLog.d("VoiceData", "从文件加载语音数据: $file")

            if (!file.exists()) {
                VLog.e("VoiceData", "文件不存在: $file")
                return false
            }

            val jsonString = file.readText(Charsets.UTF_8)
            // parseVoices catches its own errors; loaded reports whether a non-empty list parsed.
            parseVoices(jsonString, "Shiply")
            // loadVoices returns early when loaded is true, so reaching here means it reflects
            // this parse alone.
            loaded

        } catch (e: Exception) {
            VLog.e("VoiceData", "从文件加载失败: ${e.javaClass.simpleName} - ${e.message}", e)
            false
        }
    }

    private fun loadFromAssets(context: Context) {
        try {
            val filename = "voice.json"
            VLog.d("VoiceData", "从 assets 加载语音数据: $filename")

            // use closes the reader and the asset stream even when reading throws.
            val jsonString = context.assets.open(filename).use { inputStream ->
                inputStream.bufferedReader().use { it.readText() }
            }

            parseVoices(jsonString, "assets")

        } catch (e: FileNotFoundException) {
            VLog.e("VoiceData", "加载语音数据失败: 文件不存在 - voice.json 未找到", e)
        } catch (e: Exception) {
            VLog.e("VoiceData", "从 assets 加载失败: ${e.javaClass.simpleName} - ${e.message}", e)
        }
    }

    private fun parseVoices(jsonString: String, source: String) {
        try {
            val voices = json.decodeFromString<List<VoiceItem>>(jsonString)

            if (voices.isEmpty()) {
                VLog.w("VoiceData", "[$source] 加载语音数据警告: 解析到的列表为空")
                return
            }

            // Clearing only after a non-empty decode means a failed or empty parse keeps earlier
            // data.
            byId.clear()
            byName.clear()

            // With a duplicate voiceId or voiceUrl, the later entry in the list wins.
            voices.forEach { voice ->
                byId[voice.voiceId] = voice
                byName[voice.voiceUrl] = voice
            }

            loaded = true
            VLog.d("VoiceData", "[$source] 成功加载 ${voices.size} 条语音数据")

        } catch (e: SerializationException) {
            VLog.e("VoiceData", "[$source] JSON 格式错误或数据类型不匹配", e)
        } catch (e: Exception) {
            VLog.e("VoiceData", "[$source] 解析失败: ${e.javaClass.simpleName} - ${e.message}", e)
        }
    }

    fun findVoice(voiceId: String?): VoiceItem? {
        return voiceId?.let { byId[it] }
    }

    /**
     * A null category gives an empty list; matching is exact equality.
     */
    fun getVoicesByCategory(category: String?): List<VoiceItem> {
        return category?.let {
            byId.values.filter { voice -> voice.category == it }
        } ?: emptyList()
    }

    fun getCategories(): List<String> {
        // Keeps byId insertion order, drops null categories and removes repeats.
        return byId.values.mapNotNull { it.category }.distinct()
    }

    /**
     * Copies the values, so a later reload does not change the returned list.
     */
    fun getAllVoices(): List<VoiceItem> {
        return byId.values.toList()
    }

    /**
     * Returns the matched voice's avatar, or null for a null or unknown voiceId.
     */
    fun getVoiceUrl(voiceId: String?): String? {
        return findVoice(voiceId)?.avatar
    }

    /**
     * Returns the matched voice's voiceName field.
     */
    fun getVoiceIcon(voiceId: String?): String? {
        return findVoice(voiceId)?.voiceName
    }

    /**
     * Returns the matched voice's voiceUrl field.
     */
    fun getVoiceName(voiceId: String?): String? {
        return findVoice(voiceId)?.voiceUrl
    }
}
