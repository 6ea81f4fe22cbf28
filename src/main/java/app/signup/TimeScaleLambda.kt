/*
 * Switches the chosen plan period and updates the selection flags on the plan cards when invoked
 * as a no-argument function. The three states are shared with the code that built this object, so
 * its readers see the writes made here.
 */
package app.signup

import androidx.compose.runtime.MutableState
import com.velnevo.readingeggs.android.domain.model.purchases.TimeScale

class TimeScaleLambda(private val timeScale: MutableState<TimeScale>, private val monthlyState: MutableState<PlanCardState?>, private val yearlyState: MutableState<PlanCardState?>, private val timeScaleMode: Int) : Function0<Unit> {
    override fun invoke() {
        // Mode 0 selects the monthly card, any other value the yearly one. Nothing changes while the
        // monthly card state is null.
        when (timeScaleMode) {
            0 -> {
                if (monthlyState.value != null) {
                    timeScale.value = TimeScale.MONTH
                    // Both cards are reassigned, so the selection flag is true on one and false on
                    // the other. The safe call leaves a null yearly state null.
                    monthlyState.value = monthlyState.value?.withSelectedProduct(isSelectedProduct = true)
                    yearlyState.value = yearlyState.value?.withSelectedProduct(isSelectedProduct = false)
                }
            }
            else -> {
                if (monthlyState.value != null) {
                    // This branch is also guarded only by the monthly state. If the yearly state
                    // alone is null, the time scale still becomes YEAR.
                    timeScale.value = TimeScale.YEAR
                    monthlyState.value = monthlyState.value?.withSelectedProduct(isSelectedProduct = false)
                    yearlyState.value = yearlyState.value?.withSelectedProduct(isSelectedProduct = true)
                }
            }
        }
    }
}
