/*
 * Runs SheetAnimator from the given offset and SheetValue, with a BackupMerger built from the
 * before-state reference and the hide action as its callback.
 */
package app.flow

import kotlin.jvm.internal.Ref

internal suspend fun runFlowCollector(
    offset: Float,
    velocity: SheetValue,
    beforeState: Ref.FloatRef,
    hideAction: SheetEvent,
) {
    val callback = BackupMerger(11, beforeState, hideAction)
    SheetAnimator.animate(offset, velocity, callback)
}
