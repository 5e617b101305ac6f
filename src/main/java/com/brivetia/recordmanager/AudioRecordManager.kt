/*
 * Captures PCM audio from an Android AudioRecord and hands it out in batches through the
 * constructor callbacks, along with periodic stats, a volume level and state changes. Starting
 * takes the mutex, builds the record with echo cancellation and noise suppression, and moves to
 * RECORDING. It then launches four coroutines on one scope: a reader that appends each read to
 * audioBuffer and volumeSamples, a sender that drains audioBuffer every config.sendIntervalMillis,
 * a one-second stats reporter and a 100 ms volume reporter. Every loop runs only while state is
 * RECORDING, so that field is the shared switch that ends them. Stopping flushes the buffer, stops
 * and releases the record and returns to IDLE; releaseAll does a similar teardown without the
 * mutex.
 */
package com.brivetia.recordmanager

import android.media.AudioRecord
import android.media.MediaRecorder
import android.media.audiofx.AcousticEchoCanceler
import android.media.audiofx.NoiseSuppressor
import com.brivetia.log.VLog
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.concurrent.atomic.AtomicLong
import kotlin.math.abs
import kotlin.math.log10
import kotlin.math.sqrt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import recordmodel.AudioConfig
import recordmodel.AudioStats

/**
 * 音频录制管理器
 * 负责音频录制相关操作，包括AudioRecord管理、音频格式处理、发送逻辑、状态管理、错误处理等
 */
class AudioRecordManager(
    private val config: AudioConfig = AudioConfig(),
    private val onAudioData: ((ByteArray) -> Unit)? = null,
    private val onStateChanged: ((RecordingState) -> Unit)? = null,
    private val onError: ((String, Throwable?) -> Unit)? = null,
    private val onStats: ((AudioStats) -> Unit)? = null,
    private val onVolume: ((Double) -> Unit)? = null,
) {
    companion object {
        private const val TAG = "AudioRecordManager"
        /**
         * Fallback that bufferSize uses when getMinBufferSize reports ERROR or ERROR_BAD_VALUE.
         */
        private const val DEFAULT_BUFFER_SIZE = 4096
    }

    // 录制状态
    @Volatile
    private var state: RecordingState = RecordingState.IDLE

    // Android 音频组件
    private var audioRecord: AudioRecord? = null
    /**
     * Both effect fields are bound to the current record's audio session id. They stay null when
     * the device lacks the effect or creation fails, and releaseAudioResources resets both.
     */
    private var echoCanceler: AcousticEchoCanceler? = null
    private var noiseSuppressor: NoiseSuppressor? = null

    // 协程管理
    private val scope = CoroutineScope(Dispatchers.Default + SupervisorJob())
    /**
     * One job per loop. Each start function cancels its previous job before launching, and stop
     * and releaseAll cancel all four.
     */
    private var recordingJob: Job? = null
    private var sendJob: Job? = null
    private var statsJob: Job? = null
    private var volumeJob: Job? = null

    // 用于状态管理的锁
    private val mutex = Mutex()

    // 音量计算：保存最近的音频样本用于计算音量
    private val volumeSamples = mutableListOf<ByteArray>()
    /**
     * Guards volumeSamples only, separate from dataLock, so the volume reporter and the sender
     * never wait on each other.
     */
    private val volumeLock = Any()
    // 线程安全的音频数据缓冲区（使用同步块）
    private val audioBuffer = mutableListOf<Byte>()
    /**
     * The list holds boxed Byte values and is drained whole by dispatchAudioData; the reader caps
     * its element count near 1024 * 1024.
     */
    private val dataLock = Any() // 用于同步音频数据缓冲区的锁

    // 统计信息
    private val recordedBytes = AtomicLong(0)
    private val sentBytes = AtomicLong(0)
    /**
     * Zeroed by resetStats and set to wall-clock time once recording is confirmed; reportStats
     * subtracts it to get elapsed milliseconds.
     */
    private val startTime = AtomicLong(0)
    /**
     * Counts counted read failures, read exceptions, dropped reads and callback exceptions for the
     * session; it is narrowed to Int in AudioStats.
     */
    private val errorCount = AtomicLong(0)

    /**
     * 开始录制（挂起函数版本）
     */
    suspend fun startRecordingSuspend(): Boolean {
        // The Mutex is not reentrant, so nothing called inside may lock it again. Only IDLE is
        // accepted, and after ERROR only releaseAll returns the state to IDLE so another start can
        // succeed.
        return mutex.withLock {
            if (state != RecordingState.IDLE) {
                VLog.w(TAG, "录音状态不正确，当前状态: $state")
                return@withLock false
            }

            try {
                setState(RecordingState.INITIALIZING)

                // 初始化 AudioRecord
                if (!initAudioRecord()) {
                    // On its failure paths initAudioRecord has already released what it created.
                    setState(RecordingState.ERROR)
                    return@withLock false
                }

                // 重置统计信息
                resetStats()

                // 开始录音
                audioRecord?.startRecording()

                // 验证 AudioRecord 状态
                val recordState = audioRecord?.recordingState
                // A null record also lands here, since recordState is then null rather than
                // RECORDSTATE_RECORDING.
                if (recordState != AudioRecord.RECORDSTATE_RECORDING) {
                    val errorMsg = "AudioRecord 启动失败，状态: $recordState"
                    VLog.e(TAG, errorMsg)
                    onError?.invoke(errorMsg, null as Throwable?)
                    setState(RecordingState.ERROR)
                    releaseAudioResources()
                    return@withLock false
                }

                // 设置回声消除和噪声抑制
                if (echoCanceler == null) {
                    enableEchoCanceler()
                }
                if (noiseSuppressor == null) {
                    enableNoiseSuppressor()
                }

                setState(RecordingState.RECORDING)
                // Set after resetStats zeroed it, so elapsed time counts from the confirmed start
                // rather than from initialization.
                startTime.set(System.currentTimeMillis())
                
                // 清空缓冲区
                synchronized(dataLock) {
                    audioBuffer.clear()
                }
                synchronized(volumeLock) {
                    volumeSamples.clear()
                }

                // 启动各个任务（必须等录音状态确认后才启动）
                startSendTask()
                // Each loop tests state == RECORDING before its first pass and would exit at once
                // otherwise, which is why they launch only after setState above.
                startRecordingTask()
                startStatsTask()
                startVolumeUpdateTask()

                VLog.d(TAG, "录音启动成功")
                true
            } catch (e: Exception) {
                val errorMsg = "启动录音失败: ${e.message}"
                VLog.e(TAG, errorMsg, e)
                onError?.invoke(errorMsg, e)
                setState(RecordingState.ERROR)
                // Releases effects and the record so nothing stays allocated after a failed start;
                // the state stays ERROR.
                cleanupAudio()
                false
            }
        }
    }

    /**
     * 开始录制（同步函数版本）
     * 内部执行挂起操作，通过阻塞协程等待结果
     *
     * @return 是否启动成功
     */
    fun startRecording(): Boolean {
        // runBlocking blocks the calling thread until the suspend version finishes, including any
        // wait for the mutex.
        return runBlocking(Dispatchers.Default) {
            startRecordingSuspend()
        }
    }

    /**
     * 停止录制（挂起函数版本）
     */
    suspend fun stopRecordingSuspend() {
        // Only RECORDING is accepted; a call in IDLE or ERROR returns without any cleanup.
        mutex.withLock {
            if (state != RecordingState.RECORDING) {
                VLog.w(TAG, "当前未在录音，状态: $state")
                return@withLock
            }

            try {
                // STOPPING is set first, so the reader's exit branch sees a non-RECORDING state
                // and skips its own mutex.withLock, which would otherwise wait on the lock held
                // here.
                setState(RecordingState.STOPPING)

                // 先发送剩余的音频数据
                dispatchAudioData()

                // 禁用回声消除
                disableAudioEffects()

                // 停止 AudioRecord
                try {
                    // A failure here is only logged so the jobs are still cancelled and the record
                    // is still released in finally.
                    audioRecord?.stop()
                    VLog.d(TAG, "AudioRecord 已停止")
                } catch (e: Exception) {
                    VLog.e(TAG, "停止 AudioRecord 失败: ${e.message}", e)
                }

                // 取消所有任务
                recordingJob?.cancel()
                sendJob?.cancel()
                statsJob?.cancel()
                volumeJob?.cancel()

                // 报告最终统计信息
                reportStats()

                // reportStats runs before IDLE so the last stats callback belongs to this session.
                // The finally block releases the record even when this path threw.
                setState(RecordingState.IDLE)
            } catch (e: Exception) {
                val errorMsg = "停止录音失败: ${e.message}"
                VLog.e(TAG, errorMsg, e)
                onError?.invoke(errorMsg, e)
                setState(RecordingState.ERROR)
            } finally {
                cleanupAudio()
            }
        }
    }

    /**
     * 停止录制（同步函数版本）
     * 内部执行挂起操作，通过阻塞协程等待结果
     */
    fun stopRecording() {
        runBlocking(Dispatchers.Default) {
            stopRecordingSuspend()
        }
    }

    /**
     * 释放所有资源
     * 停止录音并清理所有相关资源
     */
    fun releaseAll() {
        // Unlike stopRecording this takes no mutex and accepts any state, so it also moves ERROR
        // back to IDLE. The closing cancelChildren cancels remaining coroutines but keeps the
        // SupervisorJob active, so the same instance can start again.
        try {
            // 停止所有任务
            recordingJob?.cancel()
            sendJob?.cancel()
            statsJob?.cancel()
            volumeJob?.cancel()

            // 正在录音时先停止 AudioRecord
            if (state == RecordingState.RECORDING) {
                try {
                    audioRecord?.stop()
                } catch (e: Exception) {
                    VLog.e(TAG, "停止录音失败: ${e.message}", e)
                }
            }
            // 发送剩余数据（在清理资源之前）
            dispatchAudioData()

            // 清理资源
            cleanupAudio()

            // 设置状态（在清理后）
            setState(RecordingState.IDLE)

            // 取消所有协程
            scope.coroutineContext.cancelChildren()
        } catch (e: Exception) {
            VLog.e(TAG, "释放资源失败: ${e.message}", e)
        }
    }

    /**
     * 计算音量百分比
     * 将 16-bit PCM 转换为音量百分比（0-100）
     */
    private fun computeVolume(data: ByteArray): Double {
        // Expects 16-bit little-endian PCM; an odd trailing byte is dropped by the size / 2
        // truncation.
        if (data.isEmpty()) return 0.0

        // 将 ByteArray 转换为 ShortArray（小端序）
        val shortBuffer = ShortArray(data.size / 2)
        val byteBuffer = ByteBuffer.wrap(data)
        byteBuffer.order(ByteOrder.LITTLE_ENDIAN)
        for (i in shortBuffer.indices) {
            // Absolute indexing reads each pair without moving the buffer's position.
            shortBuffer[i] = byteBuffer.getShort(i * 2)
        }

        // 计算 RMS（均方根）
        var sumSquares = 0.0
        for (sample in shortBuffer) {
            val value = abs(sample.toDouble())
            sumSquares += value * value
        }

        val rms = sqrt(sumSquares / shortBuffer.size)

        // dB 范围：-90 到 0，映射到 0-100
        val minDb = -90.0

        // 转换为分贝（dB）
        // Android 的 16-bit PCM 范围是 -32768 到 32767
        // 将 RMS 归一化到 0-1 范围
        val normalizedRms = rms / 32768.0
        // Example: an RMS of 3276.8 normalizes to 0.1, giving 20 × log10(0.1) = −20 dB. Silence
        // skips log10, which would yield negative infinity, and uses −90 dB directly. A one-byte
        // input, whose RMS is NaN, takes the same branch.
        val db = if (rms > 0.0) 20.0 * log10(normalizedRms) else minDb

        // Anything quieter than −90 dB is held at the floor. A full-scale signal of −32768 samples
        // gives RMS 32768, which is exactly 0 dB, the ceiling.
        val clampedDb = db.coerceIn(minDb, 0.0)

        // -90 dB -> 0% 音量，0 dB -> 100% 音量
        // 映射：volume = (db + 90) / 90 * 100
        val volume = ((clampedDb - minDb) / -minDb * 100.0).coerceIn(0.0, 100.0)

        // Continuing the example, −20 dB maps to (−20 + 90) / 90 × 100 ≈ 77.8.
        return volume
    }

    // 缓冲区大小（首次使用时计算）
    @get:JvmName("lazyBufferSize")
    private val bufferSize: Int by lazy {
        // Fixed for the instance's lifetime. It sizes the reader's byte array directly, and the
        // AudioRecord buffer once multiplied by bufferMultiplier.
        val minBufferSize = AudioRecord.getMinBufferSize(
            config.sampleRate,
            config.channelConfig,
            config.audioFormat
        )
        // getMinBufferSize returns a negative code on failure; only these two codes are replaced
        // by DEFAULT_BUFFER_SIZE.
        if (minBufferSize == AudioRecord.ERROR || minBufferSize == AudioRecord.ERROR_BAD_VALUE) {
            VLog.e(TAG, "无法获取有效的缓冲区大小，使用默认值")
            DEFAULT_BUFFER_SIZE
        } else {
            minBufferSize
        }
    }

    /**
     * 获取当前缓冲区大小
     */
    private fun getBufferSize(): Int {
        return bufferSize
    }

    /**
     * 初始化 AudioRecord
     */
    private fun initAudioRecord(): Boolean {
        // The record gets the minimum times bufferMultiplier (for example 3840 × 2 = 7680 bytes),
        // while each read asks for only the minimum, so the record can hold more than one read.
        try {
            // 计算优化后的缓冲区大小
            val optimizedBufferSize = getBufferSize() * config.bufferMultiplier
            
            // 如果外部传入的是 MIC，覆盖为 VOICE_COMMUNICATION 音源以支持回声消除和噪声抑制
            val audioSource = if (config.audioSource == MediaRecorder.AudioSource.MIC) {
                MediaRecorder.AudioSource.VOICE_COMMUNICATION
            } else {
                config.audioSource
            }
            
            // The object can be built yet left uninitialized instead of throwing, which is why its
            // state is checked below.
            audioRecord = AudioRecord(
                audioSource,
                config.sampleRate,
                config.channelConfig,
                config.audioFormat,
                optimizedBufferSize
            )

            audioRecord?.let { record ->
                if (record.state == AudioRecord.STATE_INITIALIZED) {
                    VLog.d(TAG, "AudioRecord 初始化成功，缓冲区大小: $optimizedBufferSize, sessionId: ${record.audioSessionId}")
                    
                    // 初始化成功后立即设置音效
                    enableEchoCanceler()
                    enableNoiseSuppressor()
                    
                    return true
                } else {
                    VLog.e(TAG, "AudioRecord 初始化失败")
                    releaseAudioResources()
                    return false
                }
            }
            return false
        } catch (e: Exception) {
            VLog.e(TAG, "创建 AudioRecord 失败", e)
            releaseAudioResources()
            return false
        }
    }

    /**
     * 启动录音任务（读取音频数据并存储到缓冲区）
     * 包含连续错误计数处理
     */
    private fun startRecordingTask() {
        // Cancelling first keeps a single reader running when this is reached again.
        recordingJob?.cancel()
        recordingJob = scope.launch {
            val buffer = ByteArray(getBufferSize())
            var consecutiveErrors = 0
            val maxConsecutiveErrors = 5

            // The loop also ends once stop or releaseAll changes the state, after the current read
            // returns.
            while (isActive && state == RecordingState.RECORDING) {
                try {
                    val bytesRead = audioRecord?.read(buffer, 0, buffer.size) ?: 0

                    // 检测错误码（Android AudioRecord 返回负数表示错误）
                    when {
                        // Only ERROR_INVALID_OPERATION and ERROR_BAD_VALUE count toward the limit
                        // of five. A zero result or any other negative code waits 10 ms and
                        // retries without counting.
                        bytesRead <= 0 -> {
                            when (bytesRead) {
                                AudioRecord.ERROR_INVALID_OPERATION -> {
                                    consecutiveErrors++
                                    VLog.e(TAG, "读取音频数据失败: ERROR_INVALID_OPERATION (连续错误: $consecutiveErrors)")
                                    errorCount.incrementAndGet()
                                    
                                    // Example: four invalid-operation results followed by a
                                    // successful read reset the count to zero, but a fifth in a
                                    // row breaks the loop.
                                    if (consecutiveErrors >= maxConsecutiveErrors) {
                                        VLog.e(TAG, "连续错误次数过多，停止录音")
                                        break
                                    }
                                    delay(100) // 延迟后重试
                                }
                                AudioRecord.ERROR_BAD_VALUE -> {
                                    consecutiveErrors++
                                    VLog.e(TAG, "读取音频数据失败: ERROR_BAD_VALUE (连续错误: $consecutiveErrors)")
                                    errorCount.incrementAndGet()
                                    
                                    if (consecutiveErrors >= maxConsecutiveErrors) {
                                        break
                                    }
                                    delay(100) // 延迟后重试
                                }
                                else -> {
                                    // 其他错误或无数据，继续尝试
                                    delay(10)
                                }
                            }
                        }
                        else -> {
                            // 成功读取数据，重置错误计数
                            consecutiveErrors = 0
                            
                            // 统计已录制字节数
                            recordedBytes.addAndGet(bytesRead.toLong())

                            // 线程安全地添加数据到缓冲区
                            synchronized(dataLock) {
                                // 检查缓冲区大小，防止内存溢出
                                if (audioBuffer.size < 1024 * 1024) { // 限制最大1MB
                                    // The limit is checked before adding, so the list can exceed
                                    // it by up to one read. Once over, whole reads are dropped
                                    // until the sender drains it.
                                    audioBuffer.addAll(buffer.copyOf(bytesRead).asList())
                                } else {
                                    VLog.w(TAG, "缓冲区已满，丢弃数据")
                                    errorCount.incrementAndGet()
                                }
                            }

                            // 保存用于音量计算的样本
                            synchronized(volumeLock) {
                                // 只保留最近 10 个样本用于计算
                                val sampleData = ByteArray(bytesRead)
                                // A copy is stored because buffer is overwritten by the next read.
                                System.arraycopy(buffer, 0, sampleData, 0, bytesRead)
                                volumeSamples.add(sampleData)
                                // At most ten reads are kept. updateVolume clears the list every
                                // 100 ms, so the volume reflects the reads since its last run,
                                // capped at ten.
                                if (volumeSamples.size > 10) {
                                    volumeSamples.removeAt(0)
                                }
                            }
                        }
                    }
                } catch (e: Exception) {
                    // Exceptions share the consecutive counter with the two error codes, so mixed
                    // failures also reach the limit of five.
                    consecutiveErrors++
                    VLog.e(TAG, "读取音频数据异常: ${e.message}", e)
                    errorCount.incrementAndGet()
                    
                    if (consecutiveErrors >= maxConsecutiveErrors) {
                        break
                    }
                    
                    delay(100) // 延迟后重试
                }
            }

            // 异常退出时，如果状态仍是RECORDING，设置为ERROR
            if (state == RecordingState.RECORDING) {
                // Reached after a break while still RECORDING. The state is rechecked under the
                // mutex because stop may have changed it meanwhile; the other loops then exit on
                // their next check.
                VLog.w(TAG, "录音任务异常结束")
                mutex.withLock {
                    if (state == RecordingState.RECORDING) {
                        setState(RecordingState.ERROR)
                    }
                }
            }
        }
    }

    /**
     * 启动音频数据发送任务
     * 按配置的间隔定期派发缓冲区中的音频数据
     */
    private fun startSendTask() {
        sendJob?.cancel()
        sendJob = scope.launch {
            while (isActive && state == RecordingState.RECORDING) {
                // Waiting before dispatch means the first batch goes out one interval after start.
                // Anything left when the loop ends is flushed by stop or releaseAll.
                delay(config.sendIntervalMillis)
                dispatchAudioData()
            }
        }
    }

    /**
     * 派发音频数据（线程安全）
     * 取出缓冲区中的音频数据并回调
     */
    private fun dispatchAudioData() {
        // The callback runs while dataLock is held, so the reader blocks on its next append until
        // onAudioData returns.
        synchronized(dataLock) {
            if (audioBuffer.isNotEmpty()) {
                val audioData = audioBuffer.toByteArray()
                audioBuffer.clear()
                // Counted before the callback, so a batch whose callback throws still counts as
                // sent.
                sentBytes.addAndGet(audioData.size.toLong())

                try {
                    onAudioData?.invoke(audioData)
                } catch (e: Exception) {
                    VLog.e(TAG, "发送音频数据回调异常: ${e.message}", e)
                    errorCount.incrementAndGet()
                }
            }
        }
    }

    /**
     * 启动统计信息任务
     */
    private fun startStatsTask() {
        statsJob?.cancel()
        statsJob = scope.launch {
            // Stats are cumulative since resetStats, not per interval.
            while (isActive && state == RecordingState.RECORDING) {
                delay(1000) // 每秒统计一次
                reportStats()
            }
        }
    }

    /**
     * 启动音量更新任务
     * 每 100ms 计算并回调一次音量
     */
    private fun startVolumeUpdateTask() {
        volumeJob?.cancel()
        volumeJob = scope.launch {
            while (isActive && state == RecordingState.RECORDING) {
                delay(100) // 每 100ms 更新一次
                updateVolume()
            }
        }
    }

    /**
     * 更新音量
     */
    private fun updateVolume() {
        // Without an onVolume callback the samples are never cleared here; the reader's cap of ten
        // keeps the list bounded.
        if (onVolume == null) return

        synchronized(volumeLock) {
            if (volumeSamples.isEmpty()) return

            // 合并所有样本
            val totalSize = volumeSamples.sumOf { it.size }
            if (totalSize == 0) return

            val combined = ByteArray(totalSize)
            var offset = 0
            for (sample in volumeSamples) {
                System.arraycopy(sample, 0, combined, offset, sample.size)
                offset += sample.size
            }

            val volume = computeVolume(combined)
            // The callback runs under volumeLock, so the reader cannot store its next sample until
            // it returns.
            onVolume.invoke(volume)

            // 清空样本，避免重复计算
            volumeSamples.clear()
        }
    }

    /**
     * 上报统计信息
     */
    private fun reportStats() {
        // Elapsed is measured from the startTime set once recording was confirmed.
        val elapsed = System.currentTimeMillis() - startTime.get()
        val stats = AudioStats(
            recordedBytes.get(),
            sentBytes.get(),
            elapsed,
            errorCount.get().toInt()
        )
        onStats?.invoke(stats)
    }

    /**
     * 重置统计信息
     */
    private fun resetStats() {
        // Runs before startTime is set, so a session's counters never mix with the previous one's.
        recordedBytes.set(0)
        sentBytes.set(0)
        startTime.set(0)
        errorCount.set(0)
    }

    /**
     * 启用回声消除
     */
    private fun enableEchoCanceler() {
        // 如果已经启用，不需要重复处理
        echoCanceler?.let {
            try {
                // An existing enabled instance is kept. If querying it throws, it is released and
                // a new one is created for the current session.
                if (it.enabled) {
                    VLog.d(TAG, "回声消除已启用，跳过重复初始化")
                    return
                }
            } catch (e: Exception) {
                VLog.w(TAG, "检查回声消除状态失败，重新创建: ${e.message}")
                // 检查失败，继续创建
                try {
                    it.release()
                } catch (e2: Exception) {
                    VLog.e(TAG, "释放旧回声消除器失败: ${e2.message}")
                }
                echoCanceler = null
            }
        }

        try {
            // A null record gives a null id and ends here without creating anything.
            val sessionId = audioRecord?.audioSessionId
            // 检查 sessionId 是否有效
            if (sessionId == null || sessionId == AudioRecord.ERROR_BAD_VALUE) {
                VLog.w(TAG, "AudioRecord sessionId 无效，无法启用回声消除")
                return
            }

            // 检查设备是否支持回声消除
            if (!AcousticEchoCanceler.isAvailable()) {
                VLog.w(TAG, "设备不支持硬件回声消除")
                return
            }

            val canceler = AcousticEchoCanceler.create(sessionId)
            // Assigned before the null check, so a failed create leaves the field null and
            // startRecordingSuspend may retry.
            echoCanceler = canceler
            if (canceler == null) {
                VLog.w(TAG, "创建回声消除器失败，sessionId: $sessionId")
                return
            }
            // Setting enabled can throw; the catch below then releases the new instance and clears
            // the field.
            canceler.enabled = true
            VLog.d(TAG, "回声消除已启用，sessionId: $sessionId")
        } catch (e: Exception) {
            VLog.e(TAG, "启用回声消除失败: ${e.message}", e)
            // 确保清理资源
            try {
                echoCanceler?.release()
            } catch (e2: Exception) {
                VLog.e(TAG, "清理失败的回声消除器异常: ${e2.message}")
            }
            echoCanceler = null
        }
    }

    /**
     * 启用噪声抑制
     */
    private fun enableNoiseSuppressor() {
        // 如果已经启用，不需要重复处理
        noiseSuppressor?.let {
            try {
                // Same sequence as the echo canceller: an enabled instance is reused, and a failed
                // query releases it before a new one is created.
                if (it.enabled) {
                    VLog.d(TAG, "噪声抑制已启用，跳过重复初始化")
                    return
                }
            } catch (e: Exception) {
                VLog.w(TAG, "检查噪声抑制状态失败，重新创建: ${e.message}")
                // 检查失败，继续创建
                try {
                    it.release()
                } catch (e2: Exception) {
                    VLog.e(TAG, "释放旧噪声抑制器失败: ${e2.message}")
                }
                noiseSuppressor = null
            }
        }

        try {
            val sessionId = audioRecord?.audioSessionId
            // 检查 sessionId 是否有效
            if (sessionId == null || sessionId == AudioRecord.ERROR_BAD_VALUE) {
                VLog.w(TAG, "AudioRecord sessionId 无效，无法启用噪声抑制")
                return
            }

            // 检查设备是否支持噪声抑制
            if (!NoiseSuppressor.isAvailable()) {
                VLog.w(TAG, "设备不支持硬件噪声抑制")
                return
            }

            val suppressor = NoiseSuppressor.create(sessionId)
            noiseSuppressor = suppressor
            if (suppressor == null) {
                VLog.w(TAG, "创建噪声抑制器失败，sessionId: $sessionId")
                return
            }
            suppressor.enabled = true
            VLog.d(TAG, "噪声抑制已启用，sessionId: $sessionId")
        } catch (e: Exception) {
            VLog.e(TAG, "启用噪声抑制失败: ${e.message}", e)
            // 确保清理资源
            try {
                noiseSuppressor?.release()
            } catch (e2: Exception) {
                VLog.e(TAG, "清理失败的噪声抑制器异常: ${e2.message}")
            }
            noiseSuppressor = null
        }
    }

    /**
     * 禁用音频效果（不 release，只禁用）
     */
    private fun disableAudioEffects() {
        // Only turns the effects off. releaseAudioResources calls this before releasing, and stop
        // calls it before the record stops.
        try {
            // 禁用回声消除
            echoCanceler?.let {
                try {
                    it.enabled = false
                    VLog.d(TAG, "回声消除已禁用")
                } catch (e: Exception) {
                    VLog.e(TAG, "禁用回声消除失败: ${e.message}", e)
                }
            }

            // 禁用噪声抑制
            noiseSuppressor?.let {
                try {
                    it.enabled = false
                    VLog.d(TAG, "噪声抑制已禁用")
                } catch (e: Exception) {
                    VLog.e(TAG, "禁用噪声抑制失败: ${e.message}", e)
                }
            }
        } catch (e: Exception) {
            VLog.e(TAG, "禁用音频效果失败: ${e.message}", e)
        }
    }

    /**
     * 清理音频资源
     */
    private fun cleanupAudio() {
        // Single cleanup entry used by a failed start, by stop and by releaseAll.
        releaseAudioResources()
    }

    /**
     * 释放音频资源（音频效果和 AudioRecord）
     */
    private fun releaseAudioResources() {
        // Effects go first because they are attached to the record's session. Each field is set to
        // null even when release throws, so a later start builds fresh objects.
        disableAudioEffects()
        
        try {
            echoCanceler?.release()
            echoCanceler = null
        } catch (e: Exception) {
            VLog.e(TAG, "释放回声消除器失败: ${e.message}", e)
            echoCanceler = null
        }

        try {
            noiseSuppressor?.release()
            noiseSuppressor = null
        } catch (e: Exception) {
            VLog.e(TAG, "释放噪声抑制器失败: ${e.message}", e)
            noiseSuppressor = null
        }

        try {
            audioRecord?.release()
            audioRecord = null
        } catch (e: Exception) {
            VLog.e(TAG, "释放 AudioRecord 失败: ${e.message}", e)
            audioRecord = null
        }
    }

    /**
     * 设置录音状态
     */
    private fun setState(newState: RecordingState) {
        // Callbacks fire only on an actual change and on whichever thread made it, which can be a
        // Default dispatcher thread; repeating the same state is silent.
        if (state != newState) {
            state = newState
            onStateChanged?.invoke(newState)
            VLog.d(TAG, "录音状态变更: $newState")
        }
    }
}
