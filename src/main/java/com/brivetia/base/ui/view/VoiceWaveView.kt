/*
 * Draws a row of grey rounded bars that stay as short idle stubs until loud input persists, then
 * grow into wobbling bars whose heights follow the submitted volume. submitVolume runs each sample
 * through the debounce counter in processVolume. That counter calls activate once enough
 * consecutive samples reach the threshold, and schedules a 200 ms delayed deactivate once enough
 * fall below it. Three main-thread ValueAnimators drive drawing, and each invalidates the view on
 * update: showProgress blends idle into active bars in onDraw, voiceLevel eases toward the target,
 * and idlePhase loops the sine wobble.
 */
package com.brivetia.base.ui.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.LinearInterpolator
import com.brivetia.base.ui.AttrIds
import com.brivetia.utils.DimenUtils
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sin
import kotlin.math.sqrt
import kotlin.random.Random

/**
 * 语音波形视图。
 * 
 * 由提交的音量（0~50）驱动显示，支持波动的灰色条形动画。
 * 
 * 防抖机制：需要连续 n 次音量超过阈值才显示，需要连续 n 次低于阈值才（延迟 200ms）隐藏。
 * 
 * 切换动画：idle 短条 <-> 音量柱，进入/退出各 300ms，加减速插值。
 */
class VoiceWaveView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * Set from layout attributes in init (3 dp default); without attributes both stay 0 until
     * assigned.
     */
    var lineWidth = 0f
    var lineSpace = 0f
    var cornerRadius = DimenUtils.dpToPx(5f, context).toFloat()
    /**
     * Sizes heightFactors and widthFactors only at construction; the *FactorAt helpers clamp the
     * index, so a later larger count reuses the last factor.
     */
    var lineCount = 8

    var lineColor = Color.WHITE

    private var voiceLevel: Float = 0f
    private var targetVoiceLevel: Float = 0f
    /**
     * Every drawn bar is kept at least 1.4 times as tall as it is wide.
     */
    val minHeightWidthRatio: Float = 1.4f
    private var idlePhase: Float = 0f
    private var idleAnimator: ValueAnimator? = null
    private var levelAnimator: ValueAnimator? = null
    private var showProgress: Float = 0f
    private var showAnimator: ValueAnimator? = null
    private var delayedHideTask: Runnable? = null
    /**
     * True from activate until deactivate's hide animation ends; it selects active or idle drawing
     * and gates animateLevelTo in submitVolume.
     */
    @Volatile private var isActive: Boolean = false
    private var pendingTask: Runnable? = null
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Compared with >= against the volume after it is clamped to 0..50.
     */
    var voiceDetectionThreshold: Float = 20f
    /**
     * Number of consecutive samples on the same side of the threshold needed before processVolume
     * acts.
     */
    var voiceDetectionDebounceCount: Int = 2
    private var voiceDetectionCount: Int = 0
    private var voiceDetected: Boolean = false

    /**
     * Replaced in init; these first values never reach drawing.
     */
    private var heightFactors: FloatArray = FloatArray(lineCount) { (Random.nextFloat() + 0.1f).coerceIn(0.1f, 1.2f) }
    private var widthFactors: FloatArray = FloatArray(lineCount) { (0.1f + Random.nextFloat() * 0.5f).coerceIn(0.1f, 1.2f) }

    init {
        if (attrs != null) {
            val ta = context.theme.obtainStyledAttributes(attrs, AttrIds.VoiceWaveView, 0, 0)
            val dpLineWidth = ta.getDimension(AttrIds.VoiceWaveView_lineWidth, DimenUtils.dpToPx(3f, context).toFloat())
            val dpLineSpace = ta.getDimension(AttrIds.VoiceWaveView_lineSpace, DimenUtils.dpToPx(3f, context).toFloat())
            lineWidth = dpLineWidth
            lineSpace = dpLineSpace
            lineColor = ta.getInt(AttrIds.VoiceWaveView_lineColor, Color.WHITE)
            ta.recycle()
        }

        // Height factors fall in 0.4..1.2 and width factors in 0.5..1.0; barHeight uses
        // widthFactors to scale the height span, not the bar width.
        heightFactors = FloatArray(lineCount) { (0.4f + Random.nextFloat() * 0.8f).coerceIn(0.4f, 1.3f) }
        widthFactors = FloatArray(lineCount) { (0.5f + Random.nextFloat() * 0.5f).coerceIn(0.5f, 1.0f) }
    }

    /**
     * Declared after init so it picks up lineColor from attributes, but every draw path overwrites
     * paint.color with greyLevelColor.
     */
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = lineColor
    }

    /**
     * 提交音量值（0~50）。用于波形高度映射。
     */
    fun submitVolume(volume: Double) {
        val volF = volume.toFloat().coerceIn(0f, 50f)  // 输入限制在 0~50

        // 防抖状态机：必须连续 n 次音量 >= threshold 才显示，连续 n 次 < threshold 才隐藏
        processVolume(volF)

        // 平滑处理：只在激活状态下以动画过渡到新音量
        val smoothed = volF
        // Changes under 1 are ignored so jitter does not restart the 60 ms animator; the debounce
        // above has already counted the sample. targetVoiceLevel updates while inactive so
        // activate can animate to it.
        if (abs(smoothed - targetVoiceLevel) < 1f) return
        targetVoiceLevel = smoothed
        if (isActive) {
            animateLevelTo(smoothed)
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val centerX = measuredWidth / 2f
        val centerY = measuredHeight / 2f

        // Example: 8 bars, width 3, space 3 give 24 + 21 = 45, so startX = centerX - 22.5 + 1.5.
        val totalWidth = lineCount * lineWidth + (lineCount - 1) * lineSpace
        // 第一根线条的中心 x 坐标
        val startX = centerX - totalWidth / 2f + lineWidth / 2f

        // Progress 0 draws idle stubs; full progress draws live bars only while active; anything
        // in between blends.
        when {
            showProgress <= 0f -> drawIdleBars(canvas, startX, centerY)
            showProgress >= 1f -> {
                if (isActive) {
                    drawActiveBars(canvas, startX, centerY)
                } else {
                    drawIdleBars(canvas, startX, centerY)
                }
            }
            else -> drawTransitionBars(canvas, startX, centerY, showProgress)
        }
    }

    private fun widthFactorAt(index: Int): Float {
        val safeIndex = index.coerceIn(0, widthFactors.size - 1)
        return widthFactors[safeIndex]
    }

    private fun drawIdleBars(canvas: Canvas, startX: Float, centerY: Float) {
        // Example: height 100, lineWidth 10 gives 15 against 8.5 × 1.4 = 11.9, so the stub is 15
        // tall with radius 4.25, fully rounded.
        val idleBarHeight = measuredHeight * 0.15f
        val idleBarWidth = lineWidth * 0.85f
        val actualHeight = idleBarHeight.coerceAtLeast(idleBarWidth * minHeightWidthRatio)
        val idleRadius = min(idleBarWidth, actualHeight) / 2f
        for (i in 0 until lineCount) {
            val left = startX + i * (lineWidth + lineSpace)
            paint.color = greyLevelColor(i)
            canvas.drawRoundRect(RectF(left - idleBarWidth / 2f, centerY - actualHeight / 2f, left + idleBarWidth / 2f, centerY + actualHeight / 2f), idleRadius, idleRadius, paint)
        }
    }

    private fun drawActiveBars(canvas: Canvas, startX: Float, centerY: Float) {
        val maxHeight = measuredHeight * 0.9f
        val minHeight = (measuredHeight * 0.05f).coerceAtLeast(lineWidth * minHeightWidthRatio)
        for (i in 0 until lineCount) {
            val left = startX + i * (lineWidth + lineSpace)
            paint.color = greyLevelColor(i)
            val barHeight = barHeight(i, minHeight, maxHeight)
            canvas.drawRoundRect(RectF(left - lineWidth / 2f, centerY - barHeight / 2f, left + lineWidth / 2f, centerY + barHeight / 2f), cornerRadius, cornerRadius, paint)
        }
    }

    private fun drawTransitionBars(canvas: Canvas, startX: Float, centerY: Float, t: Float) {
        val idleBarHeight = measuredHeight * 0.15f
        val idleBarWidth = lineWidth * 0.85f
        val maxHeight = measuredHeight * 0.9f
        val minHeight = (measuredHeight * 0.05f).coerceAtLeast(lineWidth * minHeightWidthRatio)
        val idleActualHeight = idleBarHeight.coerceAtLeast(idleBarWidth * minHeightWidthRatio)
        for (i in 0 until lineCount) {
            val left = startX + i * (lineWidth + lineSpace)
            paint.color = greyLevelColor(i)
            // Width grows linearly from the idle stub width to lineWidth as t goes 0 to 1.
            val width = (idleBarWidth + (lineWidth - idleBarWidth) * t)
            // While active, height blends from the idle stub toward the live barHeight.
            val height = if (isActive) (idleActualHeight + (barHeight(i, minHeight, maxHeight) - idleActualHeight) * t)
                         else {
                             // When inactive, the start height uses only 30% of the span scaled by
                             // sqrt of the level, and it shrinks toward the stub as t falls.
                             val vol = (voiceLevel / 100f).coerceIn(0f, 1f)
                             val volF = sqrt(vol)
                             val activeHeight = minHeight + (maxHeight - minHeight) * volF * 0.3f
                             activeHeight + (idleActualHeight - activeHeight) * (1f - t)
                         }
            // Keeps the blend from dipping below the idle stub or the 1.4 ratio.
            val finalHeight = height.coerceAtLeast(max(idleActualHeight, width * minHeightWidthRatio))
            // Radius moves between the stub's fully rounded radius and cornerRadius in step with
            // t.
            val radius = if (isActive) (min(idleBarWidth, idleActualHeight) / 2f + (cornerRadius - min(idleBarWidth, idleActualHeight) / 2f) * t)
                         else (cornerRadius + (min(idleBarWidth, idleActualHeight) / 2f - cornerRadius) * (1f - t))
            canvas.drawRoundRect(RectF(left - width / 2f, centerY - finalHeight / 2f, left + width / 2f, centerY + finalHeight / 2f), radius, radius, paint)
        }
    }

    private fun barHeight(index: Int, minHeight: Float, maxHeight: Float): Float {
        // The sine of idlePhase plus a per-bar offset makes neighbouring bars rise and fall out of
        // step.
        val idle = sin(2 * PI * (idlePhase + phaseOffset(index))).toFloat()
        val idleFactor = (idle + 1f) / 2f
        val volumeNorm = (voiceLevel / 100f).coerceIn(0f, 1f)
        // voiceLevel is at most 50, so volumeNorm tops out at 0.5. Example: 0.5 gives 0.15 + 0.707
        // × 1.45 ≈ 1.175.
        val volumeFactor = 0.15f + sqrt(volumeNorm) * 1.45f
        // Example: sine peak, heightFactor 1.0 and volumeFactor 1.175 give 1.325; times
        // widthFactor 0.8 that is 1.06 of the span, which is clamped to maxHeight.
        val amplitude = idleFactor * (volumeFactor * heightFactorAt(index)) + 0.15f
        val finalHeight = minHeight + (maxHeight - minHeight) * widthFactorAt(index) * amplitude
        return finalHeight.coerceIn(max(minHeight, lineWidth * minHeightWidthRatio), maxHeight)
    }

    private fun heightFactorAt(index: Int): Float {
        val safeIndex = index.coerceIn(0, heightFactors.size - 1)
        return heightFactors[safeIndex]
    }

    private fun greyLevelColor(index: Int): Int {
        // Ramps from 128 for the first bar to 255 for the last; the coerceAtLeast avoids dividing
        // by zero when lineCount is 1. Example with 8 bars: bar 1 gives 128 + 18.1 = 146.
        val baseLevel = (128 + index.toFloat() / (lineCount - 1).coerceAtLeast(1) * 127).toInt().coerceIn(0, 255)
        return Color.rgb(baseLevel, baseLevel, baseLevel)
    }

    private fun phaseOffset(index: Int): Float {
        val base = 0.8f
        // Offsets cycle 0, 0.8, 0.6, 0.4, 0.2, then repeat, so bars five apart share a phase.
        return (index * base) % 1f
    }

    private fun animateLevelTo(targetLevel: Float) {
        // Only one animator drives voiceLevel; the new one starts from the current value, so there
        // is no jump.
        levelAnimator?.cancel()
        levelAnimator = ValueAnimator.ofFloat(voiceLevel, targetLevel).apply {
            duration = 60
            interpolator = AccelerateDecelerateInterpolator()
            addUpdateListener {
                voiceLevel = it.animatedValue as Float
                invalidate()
            }
            start()
        }
    }

    fun deactivate() {
        cancelDelayedHide()
        // Nothing to hide; otherwise cleanup waits for the 300 ms hide animation to end.
        if (!isActive && showProgress <= 0f) return
        animateShowProgress(false) {
            isActive = false
            stopAnimations()
            resetState()
            invalidate()
        }
    }

    private fun scheduleDelayedHide() {
        // Only one hide may be pending; the runnable clears the field itself when it runs.
        if (delayedHideTask != null) return
        delayedHideTask = Runnable {
            deactivate()
            delayedHideTask = null
        }
        handler.postDelayed(delayedHideTask!!, 200)
    }

    private fun cancelDelayedHide() {
        delayedHideTask?.let {
            handler.removeCallbacks(it)
            delayedHideTask = null
        }
    }

    fun release() {
        cancelDelayedHide()
        // The hide animator started here is cancelled a few lines later, and since cancel fires
        // onAnimationEnd, the cleanup runs immediately.
        deactivate()
        idleAnimator?.cancel()
        idleAnimator = null
        levelAnimator?.cancel()
        levelAnimator = null
        showAnimator?.cancel()
        showAnimator = null
    }

    private fun processVolume(volF: Float) {
        // 判断信号是否超过阈值（>= threshold 视为有信号，配合计数防抖）
        val detected = volF >= voiceDetectionThreshold
        // Counts consecutive samples on the same side of the threshold; a flip restarts the count
        // at 1.
        if (detected == voiceDetected) {
            voiceDetectionCount += 1
        } else {
            voiceDetected = detected
            voiceDetectionCount = 1
        }

        // Once reached, the matching action repeats on every further sample; a loud sample while
        // active only cancels a pending hide.
        if (voiceDetectionCount >= voiceDetectionDebounceCount) {
            if (detected && !isActive) {
                cancelDelayedHide()
                activate()
            } else if (detected) {
                cancelDelayedHide()
            } else if (!detected && isActive) {
                scheduleDelayedHide()
            }
        }
    }

    fun activate() {
        // Already fully shown and active, so nothing restarts.
        if (isActive && showProgress >= 1f) return
        isActive = true
        animateLevelTo(targetVoiceLevel)
        // Removing listeners before animateShowProgress cancels the animator stops a running
        // hide's onEnd from clearing isActive and state when activation interrupts it.
        showAnimator?.removeAllListeners()
        animateShowProgress(true)
        startIdleAnimation()
    }

    private fun startIdleAnimation() {
        idleAnimator?.cancel()
        idleAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 800
            // One 800 ms linear pass per sine cycle, repeated forever until cancelled.
            repeatMode = ValueAnimator.RESTART
            repeatCount = ValueAnimator.INFINITE
            interpolator = LinearInterpolator()
            addUpdateListener {
                idlePhase = it.animatedValue as Float
                invalidate()
            }
            start()
        }
    }

    private fun animateShowProgress(visible: Boolean, onEnd: (() -> Unit)? = null) {
        showAnimator?.cancel()
        // Starting from the current progress lets a reversal continue from mid-way, though each
        // run still lasts 300 ms.
        showAnimator = ValueAnimator.ofFloat(showProgress, if (visible) 1f else 0f).apply {
            duration = 300
            interpolator = AccelerateDecelerateInterpolator()
            addUpdateListener {
                showProgress = it.animatedValue as Float
                invalidate()
            }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // Android fires onAnimationEnd on cancel as well as on completion.
                    onEnd?.invoke()
                }
            })
            start()
        }
    }

    private fun stopAnimations() {
        idleAnimator?.cancel()
        idleAnimator = null
        levelAnimator?.cancel()
        levelAnimator = null
        showAnimator?.cancel()
        showAnimator = null
        pendingTask?.let { handler.removeCallbacks(it) }
        pendingTask = null
    }

    /**
     * Clears the debounce too, so the next activation needs the full run of loud samples again.
     */
    private fun resetState() {
        idlePhase = 0f
        voiceLevel = 0f
        targetVoiceLevel = 0f
        showProgress = 0f
        voiceDetectionCount = 0
        voiceDetected = false
    }
}
