// Stand-in for the unserved Usercentrics consent SDK (com.usercentrics.sdk): only the members the
// app's consent code calls. Nothing is drawn: showFirstLayer/showSecondLayer keep the callback
// and the banner waits (as a user would) until the app or a test calls acceptAll() or denyAll()
// on it (the showing banner is UsercentricsBanner.showing). That saves the answer for every
// service and hands the callback the saved consents; the app's callback applies them to the SDKs.
// dismiss() closes the banner without answering.
package com.usercentrics.sdk

import android.content.Context

@Suppress("UNUSED_PARAMETER")
class UsercentricsBanner(context: Context) {

    private var callback: ((UsercentricsConsentUserResponse?) -> Unit)? = null

    fun showFirstLayer(callback: (UsercentricsConsentUserResponse?) -> Unit) {
        show(callback)
    }

    fun showSecondLayer(callback: (UsercentricsConsentUserResponse?) -> Unit) {
        show(callback)
    }

    fun dismiss() {
        callback = null
        if (showing === this) {
            showing = null
        }
    }

    /** The "accept all" button. */
    fun acceptAll() {
        answer(true)
    }

    /** The "deny" button. */
    fun denyAll() {
        answer(false)
    }

    private fun show(callback: (UsercentricsConsentUserResponse?) -> Unit) {
        this.callback = callback
        showing = this
    }

    private fun answer(status: Boolean) {
        val onAnswer = callback ?: return
        dismiss()
        onAnswer(Usercentrics.getInstance().saveConsents(status))
    }

    companion object {
        /** The banner whose layer is showing, or null. */
        @JvmStatic
        var showing: UsercentricsBanner? = null
            private set
    }
}
