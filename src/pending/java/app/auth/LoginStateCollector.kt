/*
 * Passes every login view state from the fragment's view model to handleLoginViewState, suspending
 * until collection stops.
 */
package app.auth

import com.velnevo.readingeggs.android.features.login.LoginFragment

internal class LoginStateCollector(private val fragment: LoginFragment) {
    suspend fun collectState() {
        val loginState = fragment.viewModel.state

        loginState.collect {

            fragment.handleLoginViewState(it)

        }

    }
}
