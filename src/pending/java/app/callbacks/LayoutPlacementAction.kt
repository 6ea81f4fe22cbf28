/*
 * Runs one of four layout jobs chosen by kind: scrolling a text field so the cursor stays visible,
 * placing wrapped rows, recording derived-state reads with their depth, and placing a row's
 * children with cross-axis alignment. Kinds 0, 1 and 3 take a PlacementContext and place items on
 * it, while kind 2 takes the object being read. The two secondary constructors fix kinds 1 and 3,
 * storing an offsets or positions list in extra and a size in count.
 */
package app.callbacks

import app.arrange.Arrangements
import app.arrange.RowParentData
import app.arrange.RowPolicy
import app.collections.KeyIntTable
import app.measure.MeasureContext
import app.measure.PlaceableItem
import app.measure.PlacementContext
import app.runtime.ComputedState
import app.scroll.ScrollAxis
import app.sheet.SpacingTokens
import app.snapshot.TrackedObject
import app.sync.DepthCounter
import app.unit.Direction

class LayoutPlacementAction(
    val source: Any?,
    val context: Any?,
    val extra: Any?,
    val count: Int,
    val kind: Int,
) : (Any?) -> Unit {

    /**
     * Fixes kind 1, with rowOffsets stored as extra and mainAxisSize as count.
     */
    constructor(
        rows: ArrayList<*>,
        measureContext: MeasureContext,
        mainAxisSize: Int,
        rowOffsets: ArrayList<*>,
    ) : this(rows, measureContext, rowOffsets, mainAxisSize, 1) {
        val padding = SpacingTokens.padding
    }

    /**
     * Fixes kind 3, with positions stored as extra and crossAxisSize as count.
     */
    constructor(
        placeables: Array<PlaceableItem?>,
        policy: RowPolicy,
        crossAxisSize: Int,
        positions: IntArray,
    ) : this(placeables, policy, positions, crossAxisSize, 3)

    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val scope = value as PlacementContext
                val scroller = source as TextFieldScroller
                val holder = scroller.layoutResult.invoke() as LayoutResultHolder?
                val layout = holder?.layout
                val isRtl = (context as MeasureContext).layoutDirection == Direction.Rtl
                val item = extra as PlaceableItem
                val width = item.width
                val transformation = scroller.transformation
                // The cursor rectangle, count and item width update the scroll state, and the item
                // is then placed at the negated, rounded offset; an offset of 12.6 places it at x
                // = -13.
                val cursor = KeyEventHelper.cursorRect(scope, scroller.cursorOffset, transformation, layout, isRtl, width)
                val axis = ScrollAxis.Horizontal
                val itemWidth = item.width
                val scrollState = scroller.scrollState
                scrollState.update(axis, cursor, count, itemWidth)
                scope.placeRelative(item, Math.round(-scrollState.offset.current()), 0)
            }

            1 -> {
                val scope = value as PlacementContext
                val rows = source as ArrayList<*>
                val size = rows.size
                for (index in 0 until size) {
                    val row = rows[index] as List<*>
                    val rowSize = row.size
                    val sizes = IntArray(rowSize)
                    val measureContext = context as MeasureContext
                    for (i2 in 0 until rowSize) {
                        // Each item's size includes the spacing after it except for the last item,
                        // so widths 40 and 30 with 8 px spacing give sizes 48 and 30.
                        sizes[i2] = (row[i2] as PlaceableItem).width +
                            (if (i2 < row.lastIndex) measureContext.roundToPx(SpacingTokens.itemSpacing) else 0)
                    }
                    val arrangement = Arrangements.rowArrangement
                    val positions = IntArray(rowSize)
                    val layoutDirection = measureContext.layoutDirection
                    // The arrangement writes each item's start into positions, fitted within count
                    // as the main-axis size and following the layout direction.
                    arrangement.arrange(measureContext, count, sizes, layoutDirection, positions)
                    val placeCount = row.size
                    for (j in 0 until placeCount) {
                        // The y value is read from extra at the row's index, so rowOffsets needs
                        // at least one entry per row.
                        scope.place(
                            row[j] as PlaceableItem,
                            positions[j],
                            ((extra as ArrayList<*>)[index] as Number).toInt()
                        )
                    }
                }
            }

            2 -> {
                // A derived state that reads itself would recurse without end, so that read is
                // rejected.
                if (value === source as ComputedState) {
                    throw IllegalStateException("A derived state calculation cannot read itself")
                }
                if (value is TrackedObject) {
                    // Keeps the smallest remaining depth recorded for each tracked object, and an
                    // absent entry compares against Int.MAX_VALUE; depth 5 minus count 2 stores 3
                    // unless a smaller value is already there.
                    val remaining = (context as DepthCounter).depth - count
                    val table = extra as KeyIntTable
                    val index = table.indexOf(value)
                    table.put(Math.min(remaining, if (index >= 0) table.values[index] else Int.MAX_VALUE), value)
                }
            }

            else -> {
                val scope = value as PlacementContext
                val placeables = source as Array<PlaceableItem?>
                var i = 0
                for (placeable in placeables) {
                    val next = i + 1
                    // Every slot must be non-null, or the !! throws.
                    val item = placeable!!
                    val parentData = item.parentData
                    val rowData = parentData as? RowParentData
                    val policy = context as RowPolicy
                    val alignment = rowData?.alignment
                    val crossAxisSize = count
                    // An alignment from the item's row parent data overrides the policy's vertical
                    // alignment; x is read from the positions in extra at the running index i.
                    val y = if (alignment != null) {
                        alignment.align(crossAxisSize, item.height, Direction.Ltr)
                    } else {
                        policy.verticalAlignment.align(item.height, crossAxisSize)
                    }
                    scope.place(item, (extra as IntArray)[i], y)
                    i = next
                }
            }
        }
    }
}
