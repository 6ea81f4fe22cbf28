/*
 * Combines two boolean LiveData sources through a MediatorLiveData that recomputes their AND
 * whenever either one changes.
 */
package app.livedata

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

object LiveDataUtils {
    /**
     * True while both sources are true (a form part counts as valid only when every field is).
     */
    fun combine(first: LiveData<Boolean>, second: LiveData<Boolean>): LiveData<Boolean> {
        val result = MediatorLiveData<Boolean>()
        // A null or unset value counts as false, so the result is true only when both sources hold
        // true.
        result.addSource(first) { result.value = it == true && second.value == true }
        result.addSource(second) { result.value = first.value == true && it == true }
        return result
    }
}
