/*
 * Suspends and renders each uiState value on the fragment until that flow ends or the coroutine is
 * cancelled.
 */
package app.signup

import com.velnevo.readingeggs.android.features.register.CompleteParentAccountFragment

suspend fun collectParentAccount(fragment: CompleteParentAccountFragment) {
    fragment.getViewModel().uiState.collect(fragment::render)
}
