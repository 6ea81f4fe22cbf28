/*
 * Fills a view's accessibility node info according to mode, after passing the view and info.a to
 * a_3.onInitializeAccessibilityNodeInfo. Modes 0 and 1 pass rowCount to e_2.q, with a third
 * argument of 0 or 1. Any other mode sets the platform CollectionInfo directly: rowCount 3 gives 3
 * rows by 2 columns, not hierarchical.
 */
package ui.expandable

import android.view.View
import android.view.accessibility.AccessibilityNodeInfo
import K2.b_2
import K2.e_2
import L2.d_2

class ExpandableAccessibilityDelegate(private val rowCount: Int, private val mode: Int) : b_2() {
    override fun d(view: View, info: d_2) {
        when (mode) {
            0 -> {
                a_3.onInitializeAccessibilityNodeInfo(view, info.a)
                info.k(e_2.q(rowCount, 1, 0, 1, false, false))
            }
            1 -> {
                a_3.onInitializeAccessibilityNodeInfo(view, info.a)
                info.k(e_2.q(rowCount, 1, 1, 1, false, false))
            }
            else -> {
                a_3.onInitializeAccessibilityNodeInfo(view, info.a)
                info.a.setCollectionInfo(AccessibilityNodeInfo.CollectionInfo.obtain(rowCount, 2, false))
            }
        }
    }
}
