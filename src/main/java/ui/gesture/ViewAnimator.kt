/*
 * Runs animations on a view for an AppStateListener and suspends the caller until each finishes or
 * is cancelled. animateTo drives an AnimationRunner from 0 to 1 with a zoom spec's duration and
 * interpolator. fling unpacks the start and bounds longs into vectors, runs a PayloadMarker and
 * repacks each velocity into a long for onUpdate. The latest runner and the latest animation are
 * kept in separate fields for the cancel, stop and status methods.
 */
package ui.gesture

import android.view.View
import app.layout.AppStateListener
import bits.FloatBits
import geometry.EventTracker
import geometry.FloatPacker
import geometry.LongBits
import geometry.PackedVelocity
import geometry.TrackerConverter
import geometry.VectorFactory
import kotlinx.coroutines.suspendCancellableCoroutine
import motion.AnimationSpec
import spec.ZoomAnimationSpec
import kotlin.coroutines.resume

class ViewAnimator(
    val view: View
) : AppStateListener {

    /**
     * Holds only the most recent fling animation; starting another replaces this reference.
     */
    private var animation: PayloadMarker? = null
    private var runner: AnimationRunner? = null

    // region AppStateListener members
    override suspend fun cancelAnimation(): Boolean {
        val currentAnim = animation
        val active = currentAnim?.isActive ?: false
        // The result reports whether the animation was active before the cancel.
        if (active) currentAnim?.cancel()
        return active
    }

    override fun isRunning(): Boolean {
        return runner?.isRunning() ?: false
    }

    override fun isAnimating(): Boolean {
        return animation?.isActive ?: false
    }

    override suspend fun stop(): Boolean {
        val r = runner
        val wasRunning = r?.isRunning() ?: false
        if (wasRunning) r?.stop()
        return wasRunning
    }
    // endregion

    override suspend fun animateTo(
        spec: AnimationSpec,
        onUpdate: (Any?) -> Unit,
        onEnd: () -> Unit
    ) {
        // The coroutine resumes with 0 from the end callback, after onEnd; callers get no result
        // value.
        suspendCancellableCoroutine<Int> { continuation ->

            val zoomSpec = spec as? ZoomAnimationSpec ?: ZoomAnimationSpec.default

            val localRunner = AnimationRunner(
                view = view,
                start = 0f,
                end = 1f,
                duration = zoomSpec.durationMillis,
                interpolator = zoomSpec.interpolator,
                onUpdate = onUpdate
            ) {
                onEnd()
                continuation.resume(0)
            }
            // Stored before starting so stop and isRunning can reach it while it runs.
            runner = localRunner
            localRunner.start()

            // Cancelling the caller's coroutine stops the runner.
            continuation.invokeOnCancellation {
                localRunner.stop()
            }
        }
    }

    override suspend fun fling(
        start: Long, velocity: EventTracker?,
        bounds: Long, animationSpec: Map<*, *>,
        onUpdate: (Any?) -> Unit, onEnd: () -> Unit
    ) {
        // Each packed long gives x from its high half and y from its low half, through float bit
        // conversion.
        suspendCancellableCoroutine<Int> { continuation ->
            val startVec = VectorFactory.create(
                x = FloatBits.fromBits(LongBits.high(start)),
                y = FloatBits.fromBits(LongBits.low(start))
            )
            val endVec = VectorFactory.create(
                x = FloatBits.fromBits(LongBits.high(bounds)),
                y = FloatBits.fromBits(LongBits.low(bounds))
            )
            val vTracker = velocity?.let { TrackerConverter.convert(it) }

            // Each velocity must be a PackedVelocity, and its x and y are repacked into a boxed
            // long for onUpdate.
            val update = { vel: Any ->
                val packed = vel as PackedVelocity
                onUpdate.invoke(FloatPacker.pack(
                    PackedVelocity.xOf(packed.packedValue),
                    PackedVelocity.yOf(packed.packedValue)
                ).let { LongBits.box(it) })
            }
            val anim = PayloadMarker(view, startVec, vTracker, endVec, update) {
                onEnd()
                continuation.resume(0)
            }
            animation = anim
            anim.start()

            // Cancelling the caller's coroutine cancels the fling animation.
            continuation.invokeOnCancellation { anim.cancel() }
        }
    }
}
