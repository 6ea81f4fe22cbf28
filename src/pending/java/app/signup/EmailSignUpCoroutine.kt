package app.signup

import android.content.SharedPreferences
import com.velnevo.readingeggs.android.domain.errors.EmailAlreadyTakenException
import com.google.firebase.crashlytics.FirebaseCrashlytics
import retrofit2.HttpException
import java.util.Locale

/**
 * One sign-up attempt as a suspend function. Every outcome ends in a single AccountCreationStatus
 * on the view model's state.
 */
internal class EmailSignUpCoroutine(
    private val viewModel: AuthViewModel,
    private val username: String,
    private val password: String,
    private val marketingOptIn: Boolean
) : suspend () -> Unit {
    override suspend fun invoke() {
        val vm = viewModel

        // Old errors are cleared before the loading status is published.
        vm.errorEvents.clear()
        vm.state.value = vm.state.value.copy(status = AccountCreationStatus.LoadingAccount)
        try {
            // Email and language code are lowercased with the device's default locale.
            vm.repository.createParent(
                email = vm.email.lowercase(Locale.getDefault()),
                username = username,
                languageCode = Locale.getDefault().language.lowercase(Locale.getDefault()),
                password = password,
                marketingOptIn = marketingOptIn
            )

            // commit() writes synchronously, so the flag is stored before observers see
            // AccountCreationSuccess.
            val editor: SharedPreferences.Editor = vm.preferences.sharedPreferences.edit()
            editor.putBoolean("com.velnevo.readingeggs.android.has_already_logged_in", true)
            editor.commit()
            vm.clearEvents()
            vm.state.value = vm.state.value.copy(status = AccountCreationStatus.AccountCreationSuccess)
        } catch (e: HttpException) {
            vm.clearEvents()
            vm.state.value = vm.state.value.copy(status = AccountCreationStatus.AccountCreationGenericFailure)
            reportHttpFailure(vm.crashlytics, e)
        } catch (e: EmailAlreadyTakenException) {
            vm.clearEvents()
            vm.state.value = vm.state.value.copy(status = AccountCreationStatus.EmailTakenError)
        } catch (e: Throwable) {
            vm.clearEvents()
            vm.state.value = vm.state.value.copy(status = AccountCreationStatus.AccountCreationGenericFailure)
            vm.crashlytics.recordException(e)
            Logger.e(e)
        }
    }


    private fun reportHttpFailure(crashlytics: FirebaseCrashlytics, e: HttpException) {
        // Attach the error body of the failed response, if any
        e.response()?.errorBody()?.let {
            // string() consumes the body, so it can only be read here once.
            crashlytics.setCustomKey("errorBody", it.string())
        }
        crashlytics.recordException(e)
    }
}
