/*
 * Does one of three jobs for an EmbeddedViewHolder, chosen by kind. Kind 0 routes a MotionEvent
 * into the view, kind 1 detaches the holder from its owner, and any other kind stores the given
 * function as the holder's callback.
 */
package app.handlers

import android.view.MotionEvent
import android.view.View
import androidx.compose.ui.platform.AndroidComposeView
import app.ui.interop.EmbeddedViewHolder
import app.ui.interop.ViewHolderBase
import app.ui.node.NodeOwner
import app.ui.node.UiNode
import java.util.HashMap
import kotlin.jvm.internal.Lambda

class ViewDispatchCallback(
    val view: EmbeddedViewHolder,
    val kind: Int
) : Lambda<Any?>(1), Function1<Any?, Any?> {
    override fun invoke(value: Any?): Any? {
        return when (kind) {
            0 -> {
                val event = value as MotionEvent
                val actionMasked = event.actionMasked
                val targetView: View = view
                // Touch actions go through dispatchTouchEvent, everything else is a generic motion event
                val dispatchTouchEvent: Boolean = when (actionMasked) {
                    // Masked actions 0 through 6 go through dispatchTouchEvent, and all others go
                    // through dispatchGenericMotionEvent. The Boolean handled result is returned.
                    0, 1, 2, 3, 4, 5, 6 -> targetView.dispatchTouchEvent(event)
                    else -> targetView.dispatchGenericMotionEvent(event)
                }
                dispatchTouchEvent
            }
            1 -> {
                val owner = value as NodeOwner
                val androidComposeView: AndroidComposeView? = if (owner is AndroidComposeView) owner else null
                val holder = view
                // Only an AndroidComposeView owner has the holder removed from its views handler.
                // The holder's node is then taken out of both maps so the two stay in step.
                if (androidComposeView != null) {
                    androidComposeView.`getAndroidViewsHandler$ui`().removeViewInLayout(holder)
                    val layoutNodeToHolder: HashMap<UiNode, ViewHolderBase> = androidComposeView.`getAndroidViewsHandler$ui`().getLayoutNodeToHolder()
                    val node = androidComposeView.`getAndroidViewsHandler$ui`().getHolderToLayoutNode().remove(holder)
                    layoutNodeToHolder.remove(node)
                    holder.importantForAccessibility = 0
                }
                // Child views are cleared for every owner, including owners that are not an
                // AndroidComposeView.
                holder.removeAllViewsInLayout()
                Unit
            }
            else -> {
                // Replaces any earlier callback on the holder.
                val function = value as Function1<*, *>
                view.callback = function
                Unit
            }
        }
    }
}
