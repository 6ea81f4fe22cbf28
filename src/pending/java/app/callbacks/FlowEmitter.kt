/*
 * Routes each flow value to one of seven behaviors chosen by an integer tag fixed at construction,
 * with source and target cast to whatever that tag expects. Tags 0 and 2 track Compose
 * interactions. Tag 0 keeps a collection of active interactions and publishes focus, hover and
 * press bits. Tag 2 feeds an indication node, deferring presses until it has a size and animating
 * a highlight layer's alpha. Tag 1 animates or snaps a position animator, and tag 3 hands events
 * to a handler. Tags 4, 5 and 6 wrap other collectors to capture errors, find the first match, or
 * run an action before forwarding.
 */
package app.callbacks

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.TweenSpec
import androidx.compose.foundation.interaction.DragInteraction
import androidx.compose.foundation.interaction.FocusInteraction
import androidx.compose.foundation.interaction.HoverInteraction
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.PressInteraction
import app.login.Event
import app.login.Handler
import app.login.Screen
import app.ui.lambda.Collector
import app.ui.lambda.DrawInvalidation
import app.ui.lambda.HighlightAlpha
import app.ui.lambda.HighlightDefaults
import app.ui.lambda.HighlightLayer
import app.ui.lambda.IndicationNode
import app.ui.lambda.Position
import app.ui.lambda.PositionAnimator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.AbortFlowException
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

/**
 * The secondary constructors fix tags 6 and 5, and other tags are passed in directly. Every cast
 * in emit fails if source or target does not match the type its tag expects.
 */
internal class  FlowEmitter(private val tag: Int, private val source: Any?, private val target: Any?) : FlowCollector<Any?> {

    /**
     * Stores the collector as source and the action as target, so emit runs the action and then
     * forwards each value.
     */
    constructor(collector: FlowCollector<Any?>, action: suspend (Any?) -> Unit) : this(6, collector, action)

    /**
     * Stores the predicate as source and the result reference as target.
     */
    constructor(predicate: suspend (Any?) -> Boolean, result: Ref.ObjectRef<Any?>) : this(5, predicate, result)

    override suspend fun emit(value: Any?) {
        when (tag) {
            0 -> {
                value as Interaction
                source as Collector
                // Start events are added and end events remove their matching start, so the
                // collector holds only interactions still in progress.
                if (value is HoverInteraction.Enter || value is FocusInteraction.Focus || value is PressInteraction.Press) {
                    source.add(value)
                } else if (value is HoverInteraction.Exit) {
                    source.remove(value.enter)
                } else if (value is FocusInteraction.Unfocus) {
                    source.remove(value.focus)
                } else if (value is PressInteraction.Release) {
                    source.remove(value.press)
                } else if (value is PressInteraction.Cancel) {
                    source.remove(value.press)
                }
                // Bit 1: focused, bit 2: hovered, bit 4: pressed.
                val content = source.content
                val size = source.size
                // Flags are rebuilt from every active interaction on each emit. Hovering while
                // pressed gives 2 or 4 = 6, and releasing the press leaves 2.
                var flags = 0
                for (i in 0 until size) {
                    val item = content[i] as Interaction
                    if (item is HoverInteraction.Enter) {
                        flags = flags or 2
                    } else if (item is FocusInteraction.Focus) {
                        flags = flags or 1
                    } else if (item is PressInteraction.Press) {
                        flags = flags or 4
                    }
                }
                (target as InteractionState).flags.set(flags)
            }
            1 -> {
                val packed = (value as Position).packedValue
                source as PositionAnimator
                // Animate only when both positions are specified and the vertical component differs.
                if ((source.current().packedValue and 0x7fffffff7fffffffL) != 9205357640488583168L
                    && (packed and 0x7fffffff7fffffffL) != 9205357640488583168L
                    && Float.fromBits((source.current().packedValue and 0xffffffffL).toInt())
                    != Float.fromBits((packed and 0xffffffffL).toInt())
                ) {
                    (target as CoroutineScope).launch { source.animateTo(value) }
                } else {
                    // Also taken when either position is unspecified or the floats in the low 32
                    // bits are equal, so the animator lands on the new value at once.
                    source.snapTo(value)
                }
            }
            2 -> {
                value as Interaction
                source as IndicationNode
                if (value is PressInteraction) {
                    // Presses that arrive before the node has a valid size are queued in
                    // pendingInteractions instead of being handled now.
                    if (source.hasValidSize) {
                        source.handlePressInteraction(value)
                    } else {
                        source.pendingInteractions.add(value)
                    }
                } else {
                    // The highlight layer is created lazily on the first non-press interaction,
                    // starting at alpha 0 with an empty list. The node is invalidated so it
                    // redraws with the new layer, and this creation happens even if the
                    // interaction is ignored below.
                    val layer = source.highlightLayer ?: run {
                        val alpha = source.alpha
                        val bounded = source.bounded
                        HighlightLayer().also {
                            it.bounded = bounded
                            it.alpha = alpha
                            it.animatedAlpha = Animatable(0f)
                            it.interactions = ArrayList()
                            DrawInvalidation.invalidate(source)
                            source.highlightLayer = it
                        }
                    }
                    // The list keeps active hover, focus and drag starts in arrival order; the
                    // last one decides which highlight is shown.
                    val interactions = layer.interactions
                    if (value is HoverInteraction.Enter) {
                        interactions.add(value)
                    } else if (value is HoverInteraction.Exit) {
                        interactions.remove(value.enter)
                    } else if (value is FocusInteraction.Focus) {
                        interactions.add(value)
                    } else if (value is FocusInteraction.Unfocus) {
                        interactions.remove(value.focus)
                    } else if (value is DragInteraction.Start) {
                        interactions.add(value)
                    } else if (value is DragInteraction.Stop) {
                        interactions.remove(value.start)
                    } else {
                        // Any other interaction type returns here, leaving the list and the
                        // animation unchanged.
                        if (value !is DragInteraction.Cancel) {
                            return
                        }
                        interactions.remove(value.start)
                    }
                    val newest = interactions.lastOrNull()
                    // Animation starts only when the newest active interaction changes. For
                    // example, focusing while already hovered switches the target from
                    // hoveredAlpha to focusedAlpha.
                    if (layer.currentInteraction != newest) {
                        val scope = target as CoroutineScope
                        if (newest != null) {
                            val alpha: HighlightAlpha = layer.alpha()
                            val hovered = newest is HoverInteraction.Enter
                            // Only hover, focus and drag starts ever enter the list, so one of the
                            // branches below always sets the target.
                            var targetAlpha = 0f
                            if (hovered) {
                                targetAlpha = alpha.hoveredAlpha
                            } else if (newest is FocusInteraction.Focus) {
                                targetAlpha = alpha.focusedAlpha
                            } else if (newest is DragInteraction.Start) {
                                targetAlpha = alpha.draggedAlpha
                            }
                            // Hover fades in with the default spec, while focus and drag fade in
                            // with a 45 ms linear tween.
                            var spec: TweenSpec<Float> = HighlightDefaults.animationSpec
                            if (!hovered) {
                                if (newest is FocusInteraction.Focus) {
                                    spec = TweenSpec(durationMillis = 45, easing = LinearEasing)
                                } else if (newest is DragInteraction.Start) {
                                    spec = TweenSpec(durationMillis = 45, easing = LinearEasing)
                                }
                            }
                            val fadeInSpec = spec
                            scope.launch { layer.animatedAlpha.animateTo(targetAlpha, fadeInSpec) }
                        } else {
                            // Once the list is empty the highlight fades to 0. It uses a 150 ms
                            // linear tween when the last shown interaction was a drag, and the
                            // default spec otherwise.
                            val previous = layer.currentInteraction
                            var spec: TweenSpec<Float> = HighlightDefaults.animationSpec
                            if (previous !is HoverInteraction.Enter && previous !is FocusInteraction.Focus && previous is DragInteraction.Start) {
                                spec = TweenSpec(durationMillis = 150, easing = LinearEasing)
                            }
                            val fadeOutSpec = spec
                            scope.launch { layer.animatedAlpha.animateTo(0f, fadeOutSpec) }
                        }
                        // Recorded after launching, so the next event compares against the
                        // interaction now being shown.
                        layer.currentInteraction = newest
                    }
                }
            }
            3 -> {
                source as Handler
                target as Screen
                source.handle(target, value as Event)
            }
            4 -> {
                source as FlowCollector<Any?>
                try {
                    // Any failure from the downstream collector is stored in the reference and
                    // then rethrown unchanged.
                    source.emit(value)
                } catch (e: Throwable) {
                    (target as Ref.ObjectRef<Throwable?>).element = e
                    throw e
                }
            }
            5 -> {
                // The first value the predicate accepts is stored, and AbortFlowException carrying
                // this emitter stops collection; rejected values are dropped.
                if ((source as suspend (Any?) -> Boolean)(value)) {
                    (target as Ref.ObjectRef<Any?>).element = value
                    throw AbortFlowException(this)
                }
            }
            else -> {
                (target as suspend (Any?) -> Unit)(value)
                source as FlowCollector<Any?>
                source.emit(value)
            }
        }
    }
}
