/*
 * Runs one of two deferred jobs, chosen by scheme, and casts target and payload to the types that
 * job needs. Scheme 0 takes a snapshot from an ImageSession's collector and dispatches a
 * PlaybackEvent that carries payload and timestamp. It then posts an EventPayload, but only when
 * payload is the session's current target. Any other scheme passes a MotionEvent to a
 * TouchRecorder, which records only down and up actions, and the event is recycled afterwards.
 */
package app.dispatch4

import android.view.MotionEvent
import com.posthog.internal.replay.RRMouseInteraction
import core.Constants
import app.login.EventPayload
import playback.PlaybackEvent
import replay.TouchRecorder

class DispatchRunnable(
    val target: Any?,
    val payload: Any?,
    val timestamp: Long,
    val scheme: Int
) : Runnable {
    override fun run() {
        // Every scheme other than 0 takes the touch path, so a scheme paired with the wrong target
        // fails with ClassCastException at the cast.
        when (scheme) {
            0 -> {
                (target as ImageSession).run {
                    val tag = Constants.TAG
                    holder.session.also {
                        it.collector.run {
                            val snapshot = takeSnapshot()
                            dispatch(
                                snapshot,
                                26,
                                PlaybackEvent(
                                    snapshot,
                                    payload,
                                    timestamp
                                )
                            )
                        }
                        // This is an identity comparison, so an equal but distinct object does not
                        // trigger the post.
                        if (it.currentTarget === payload) {
                            it.customGesture.post(
                                26,
                                EventPayload(
                                    20
                                )
                            )
                        }
                    }
                }
            }

            else -> {
                (target as TouchRecorder).run {
                    val motionEvent = payload as MotionEvent
                    // A Throwable from recording is caught and logged through the owner's logger,
                    // so run() still returns normally.
                    try {
                        if (this.enabled) {
                            // Move, cancel and pointer-down/up actions match neither branch and
                            // are not recorded.
                            when (motionEvent.actionMasked) {
                                MotionEvent.ACTION_DOWN -> recordTouch(
                                    timestamp,
                                    motionEvent,
                                    RRMouseInteraction.TouchStart
                                )

                                MotionEvent.ACTION_UP -> recordTouch(
                                    timestamp,
                                    motionEvent,
                                    RRMouseInteraction.TouchEnd
                                )
                            }
                        }
                    } catch (e: Throwable) {
                        owner.logger.log("Executor#OnTouchEventListener $motionEvent failed: $e.")
                    } finally {
                        // Once the cast succeeds, the event is recycled on every path, including
                        // when recording is disabled or throws, so whoever posts it must not use
                        // it again.
                        motionEvent.recycle()
                    }
                }
            }
        }
    }
}
