package app.compose.util

import com.velnevo.readingeggs.android.common.views.ButtonWithLoadingIndicator

/**
 * The data-binding adapter the form bindings call; the rest of this merged class (Compose and
 * serialization internals) waits in src/pending's copy.
 */
abstract class ComposeHelpers {

    companion object {
        @JvmStatic
        fun applyLoading(indicator: ButtonWithLoadingIndicator, loading: Boolean?) {
            // null counts as not loading.
            indicator.setLoading(loading == true)
        }
    }
}
