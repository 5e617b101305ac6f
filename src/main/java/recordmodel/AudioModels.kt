package recordmodel

import android.media.AudioFormat
import android.media.MediaRecorder

/**
 * Recording settings for AudioRecordManager: 16 kHz mono 16-bit PCM from the microphone, a
 * buffer of twice the platform minimum, and buffered audio handed on every 100 ms.
 */
data class AudioConfig(
    val sampleRate: Int = 16000,
    val channelConfig: Int = AudioFormat.CHANNEL_IN_MONO,
    val audioFormat: Int = AudioFormat.ENCODING_PCM_16BIT,
    val audioSource: Int = MediaRecorder.AudioSource.MIC,
    val bufferMultiplier: Int = 2,
    val sendIntervalMillis: Long = 100L
)

/**
 * Counters that AudioRecordManager reports while recording.
 */
data class AudioStats(
    val recordedBytes: Long,
    val sentBytes: Long,
    val elapsedMillis: Long,
    val errorCount: Int
)
