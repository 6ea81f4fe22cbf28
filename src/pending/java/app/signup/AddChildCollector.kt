/*
 * Collects the add-child view model's state and renders each value; it suspends for as long as
 * collection runs.
 */
package app.signup

import com.velnevo.readingeggs.android.features.register.AddChildFragment

suspend inline fun AddChildFragment.collectAddChildState() {
    viewModel.uiState.collect { addChildState -> render(uiState = addChildState) }
}
