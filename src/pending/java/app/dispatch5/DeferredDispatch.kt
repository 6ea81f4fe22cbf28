/*
 * Packages a deferred call as a zero-argument function. A kind code and two untyped operands are
 * stored now, and invoke later casts the operands to the types that branch expects and runs it.
 * Most kinds forward straight to one library helper. A few run an inline body, such as searching a
 * composition's slot table for an object, building list or grid item providers, or checking camera
 * stream use cases. An operand of the wrong type fails with a ClassCastException only when invoke
 * runs.
 */
package app.dispatch5

import app.dispatch.ImmutableMapBuilder
import app.ui.lambda.Locals

import node.ComposeUtils
import node.NodeDrawScope

import camera.SurfaceConfig

import runtime.ObserverHolder
import runtime.SlotTables
import runtime.ValueState

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.hardware.camera2.CameraCharacteristics
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup

import com.braze.Braze
import com.braze.enums.Channel
import com.braze.models.i_2
import com.braze.models.inappmessage.IInAppMessageZippedAssetHtml
import com.braze.storage.p_2
import com.braze.storage.v_2
import com.braze.support.BrazeImageUtils
import com.braze.support.IntentUtils
import com.braze.support.WebContentUtils
import com.braze.triggers.actions.g_2
import com.braze.triggers.events.b_2
import com.braze.triggers.managers.f_2
import com.braze.ui.actions.UriAction
import com.braze.ui.actions.brazeactions.BrazeActionParser
import com.braze.ui.actions.brazeactions.steps.StepData
import com.braze.ui.inappmessage.utils.BackgroundInAppMessagePreparer
import com.braze.ui.support.ViewUtils

import tooling.CompositionSource
import tooling.GroupLocation
import tooling.GroupTrace

import delegation.DelegatedProperty

import consumers.ValueConsumer

import java.io.File
import java.net.URL

import kotlin.collections.CollectionsKt
import kotlin.collections.Q_2
import kotlin.jvm.internal.I_2
import kotlin.ranges.IntRange

import modifier.LocalConsumerNode
import modifier.WindowInsets2

import lazylist.ListIntervalContent
import lazylist.ListItemProvider
import lazylist.ListState

import capture.ContentType

import lazylayout.NearestRangeState
import lazylayout.SaveableItemHolder

import lazygrid.GridIntervalContent
import lazygrid.GridItemProvider
import lazygrid.GridState

import saveable.StateHolder
import saveable.StateRegistry

class DeferredDispatch(
    val kind: Int,
    val first: Any?,
    val second: Any?,
) : () -> Any? {
    /**
     * Fixes kind 12 and takes the operands in swapped order, matching the order in which f_2.a
     * receives them in that branch.
     */
    constructor(second: b_2, first: I_2) : this(12, first, second)

    /**
     * Branches that only have side effects return Unit, so invoke yields a value for every kind.
     * Unmatched kinds, including negative ones, fall through to the else branch.
     */
    override fun invoke(): Any? = when (kind) {
        0 -> p_2.a(first as I_2, second as p_2)
        1 -> v_2.a(first as v_2, second as i_2)
        2 -> v_2.a(first as v_2, second as Set<*>)
        3 -> BrazeImageUtils.b(first as Uri, second as BitmapFactory.Options)
        4 -> BrazeImageUtils.t(first as URL, second as BitmapFactory.Options)
        5 -> BrazeImageUtils.j(first as String, second as Exception)
        6 -> IntentUtils.b(first as ComponentName, second as Intent)
        7 -> WebContentUtils.j(first as File, second as String)
        8 -> com.braze.support.delegates.a_2.a(first, second as DelegatedProperty)
        9 -> g_2.a(first as g_2, second as b_2)
        10 -> com.braze.triggers.managers.a_2.a(first as com.braze.triggers.actions.a_2, second as String)
        11 -> com.braze.triggers.managers.b_2.a(first as String, second as Map<*, *>)
        12 -> f_2.a(second as b_2, first as I_2)
        13 -> UriAction.g(first as Uri, second as Bundle)
        14 -> BrazeActionParser.j(first as Channel, second as Uri)
        15 -> StepData.e(first as IntRange, second as StepData)
        16 -> {
            val composition = (first as CompositionSource).composition
            val table = composition.slotTable
            val reader = table.openReader()
            var group = 0
            var location: GroupLocation? = null
            try {
                // Groups are visited in index order, and within a group the node is checked before
                // its slots. The first match is therefore in the lowest matching group, and a node
                // match there wins over any slot.
                search@ while (group < table.groupsSize) {
                    if (reader.isNode(group)) {
                        val groupNode = reader.node(group)
                        // Matches by identity, either the object itself or an ObserverHolder
                        // wrapping it. A node match records a null slot.
                        if (groupNode === second || (groupNode as? ObserverHolder)?.wrapped === second) {
                            location = GroupLocation(group, null)
                            break@search
                        }
                    }
                    val groups = reader.groups
                    val dataStart = SlotTables.dataIndex(groups, group)
                    val next = group + 1
                    // groups are five ints wide; the last one is where the group's slots start
                    val slotCount = (if (next < reader.groupsSize) groups[next * 5 + 4] else reader.slotsSize) - dataStart
                    // For example, if this group's data starts at 10 and the next group's slots
                    // start at 14, slotCount is 4 and slots 0 to 3 are read. The last group runs
                    // to the end of the slot area.
                    for (slot in 0 until slotCount) {
                        val value = reader.slot(group, slot)
                        if (value === second || (value as? ObserverHolder)?.wrapped === second) {
                            location = GroupLocation(group, slot)
                            break@search
                        }
                    }
                    group = next
                }
            } finally {
                reader.close()
            }
            // A second reader is needed because the first is already closed. With no match, the
            // trace is built from an empty list.
            val infos = if (location != null) {
                val infoReader = table.openReader()
                val collected = try {
                    giftcards.collectGroupInfos(infoReader, location.group, location.slot)
                } finally {
                    infoReader.close()
                }
                CollectionsKt.V(composition.groupPath(), collected)
            } else {
                emptyList<Any?>()
            }
            GroupTrace(infos)
        }
        17 -> {
            (first as ValueConsumer).accept(second)
            Unit
        }
        18 -> {
            val h = first as WindowInsets2
            val scope = second as NodeDrawScope
            h.outline = h.shape.createOutline(
                scope.canvas.size(),
                scope.layoutDirection,
                scope,
            )
            Unit
        }
        19 -> {
            val anchor = Locals.key
            (first as I_2).a = ComposeUtils.currentValueOf(second as LocalConsumerNode, anchor)
            Unit
        }
        20 -> BackgroundInAppMessagePreparer.a(first as IInAppMessageZippedAssetHtml, second as String)
        21 -> ViewUtils.f(first as View, second as ViewGroup)
        22 -> {
            // Content and nearest range are read when invoke runs, so each call builds a provider
            // from the current state.
            val content = (first as ValueState<*>).value as ListIntervalContent
            val state = second as ListState
            val range = state.position.nearestRange.value as IntRange
            ListItemProvider(state, content, ImmutableMapBuilder(range, content))
        }
        23 -> {
            val props = (first as ContentType).characteristics
            val list = second as List<*>
            // True only on API 33 or newer, when the camera reports at least one stream use case
            // and every surface's use-case id is among them. A missing array counts as empty and
            // gives false. For example, reported cases 1 and 4 pass surfaces with ids 1 and 4 but
            // fail one with id 3, and an empty surface list passes.
            Build.VERSION.SDK_INT >= 33 &&
                (props.get(CameraCharacteristics.SCALER_AVAILABLE_STREAM_USE_CASES) as LongArray?).orEmpty().let { caps ->
                    caps.isNotEmpty() &&
                        HashSet<Long>().apply {
                            // The HashSet makes each per-surface membership check constant time.
                            for (v in caps) add(v)
                        }.let { useCases ->
                            list.all { spec -> (spec as SurfaceConfig).useCase.id in useCases }
                        }
                }
        }
        24 -> SaveableItemHolder(first as StateRegistry, Q_2.c(), second as StateHolder)
        25 -> {
            val content = (first as ValueState<*>).value as GridIntervalContent
            val state = second as GridState
            val range = (state.position.nearestRange as NearestRangeState<*>).value as IntRange
            GridItemProvider(state, content, ImmutableMapBuilder(range, content))
        }
        26 -> Braze.O(first as Braze, second as Context)
        else -> com.braze.communication.dust.h_2.a(first as I_2, second as I_2)
    }
}
