/*
 * Forwards each emitted scan state to the fragment's handleScanState; collectState suspends until
 * the flow ends or its coroutine is cancelled.
 */
package app.auth

import com.velnevo.readingeggs.android.features.login.QrScanFragment

internal class QrScanFlowCollector(private val fragment: QrScanFragment) {
    suspend fun collectState() {

        val kioskSharedFlow = fragment.viewModel.state

        kioskSharedFlow.collect {
            fragment.handleScanState(it)
        }

    }
}
