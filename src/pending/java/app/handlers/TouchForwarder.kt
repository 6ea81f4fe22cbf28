package app.handlers

import android.view.MotionEvent
import kotlin.jvm.internal.Lambda

/** Passes every motion event on to the owner's touch handler. */
class TouchForwarder(
    val owner: ConsentApiClient,
    val kind: Int
) : Lambda<Any?>(1), Function1<Any?, Any?> {
    /**
     * Every action is forwarded and the handler's result is discarded, so this always returns
     * Unit.
     */
    override fun invoke(value: Any?): Any? {
        val event = value as MotionEvent
        val onTouchEvent = owner.onTouchEvent
        onTouchEvent.invoke(event)
        return Unit
    }
}
