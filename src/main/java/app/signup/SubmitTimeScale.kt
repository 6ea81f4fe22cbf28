/*
 * Carries the chosen time scale and the current activity as a purchase confirmation intent.
 */
package app.signup

import android.app.Activity
import com.velnevo.readingeggs.android.domain.model.purchases.TimeScale

data class SubmitTimeScale(
    val timeScale: TimeScale,
    val activity: Activity,
) : ConfirmPurchaseIntent() {
    override fun toString(): String = "Submit(timeScale=$timeScale, activity=$activity)"
}
