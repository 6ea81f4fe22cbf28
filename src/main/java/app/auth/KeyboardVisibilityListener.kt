package app.auth

import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import androidx.compose.runtime.MutableState

class KeyboardVisibilityListener(val view: View, val rect: Rect, val keyboardVisible: MutableState<Boolean>) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        view.getWindowVisibleDisplayFrame(rect)
        // Height hidden below the visible frame, e.g. root 2000 px and frame bottom 1400 give 600,
        // above 300.
        val h = view.rootView.height - rect.bottom
        // The keyboard counts as visible when it covers more than 15% of the root view.
        keyboardVisible.value = h > view.rootView.height * 0.15f
    }
}
