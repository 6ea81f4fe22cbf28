/*
 * Combines two nullable boolean signals: when invoked with one value, it writes to target whether
 * that value and the current value of source are both true.
 */
package app.notify

import androidx.lifecycle.MediatorLiveData

/**
 * Sets [target] to whether both the received value and the value of [source] are true.
 */
internal class CombinedBoolFunction(
    private val target: MediatorLiveData<Boolean?>,
    private val source: MediatorLiveData<Boolean?>,
    private val mode: Int
) : Function1<Any?, Unit?> {
    override fun invoke(p1: Any?): Unit? {
        // Both branches store the same result, true only when p1 and source.value are each exactly
        // true, so null or false on either side gives false; mode 0 only skips reading source when
        // p1is not true.
        when (this.mode) {
            0 -> {
                val bool1 = p1 as Boolean?
                var stored = if (bool1 == true) {
                    val sourceVal = source.value

                    if (sourceVal == true) {
                        true
                    } else {
                        false
                    }
                } else {
                    false
                }

                target.setValue(stored)
            }

            else -> {
                val b = p1 as Boolean?
                val sourceVal = source.value

                val stored = if (sourceVal == true && b == true) {
                    true
                } else {
                    false
                }

                target.setValue(stored)
            }
        }
        return Unit
    }
}
