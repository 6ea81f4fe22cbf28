/*
 * Collects the view model's uiState into AccountStateHandler. collectLatest cancels a handle call
 * still running when a newer state arrives.
 */
package app.signup

import com.velnevo.readingeggs.android.features.register.CreateAccountFragment
import kotlinx.coroutines.flow.collectLatest

class ObserveUserCoroutine(val fragment: CreateAccountFragment) {
    suspend fun observe() {
        fragment.viewModel.uiState.collectLatest(AccountStateHandler(fragment)::handle)
    }
}
