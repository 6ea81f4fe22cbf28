/*
 * Saves a logged-in parent's token through the fragment's parentRepository together with the
 * AppsFlyer UID; requireActivity throws if the fragment is no longer attached when this runs.
 */
package app.auth

import com.velnevo.readingeggs.android.domain.repositories.UserRepository
import com.velnevo.readingeggs.android.features.login.LoginFragment

internal class LoginSaveUserCoroutine(private val fragment: LoginFragment, private val user: UserRepository.User,) {
    suspend fun invokeSuspend() {
            fragment.parentRepository.saveUser(
            user.token,
            appsFlyerUID = fragment.appsFlyerLib.getAppsFlyerUID(fragment.requireActivity())
        )
    }
}
