/*
 * Bridges an untyped one-argument call to a typed callback. Kind 0 ignores the ready status and
 * passes true, kind 1 forwards the value as is, kind 2 casts it to Throwable, and any other kind
 * casts it to View.
 */
package app.consent

import android.view.View
import com.usercentrics.sdk.UsercentricsReadyStatus

class ForwardingCallback(@JvmField val callback: Function1<*, *>, @JvmField val kind: Int) : (Any?) -> Unit {
  @Suppress("UNCHECKED_CAST")
  override fun invoke(value: Any?) {
    when (kind) {
      0 -> {
        value as UsercentricsReadyStatus
        (callback as (Boolean) -> Unit).invoke(true)
      }
      1 -> (callback as (Any?) -> Unit).invoke(value)
      2 -> (callback as (Throwable) -> Unit).invoke(value as Throwable)
      else -> (callback as (View) -> Unit).invoke(value as View)
    }
  }
}
