/*
 * Collects the purchase screen's view model state through a collector bound to this fragment, and
 * suspends while collection runs.
 */
package app.signup

import com.velnevo.readingeggs.android.features.register.ConfirmPurchaseFragment

suspend inline fun ConfirmPurchaseFragment.collectPurchaseState() {
    viewModel.uiState.collect(ConfirmPurchaseCollector(fragment = this))
}
