/*
 * Runs an email sign-up as a suspend function against the price state of a `PricingViewModel`. It
 * first marks that state as loading, then asks the parent repository to create the account, and
 * then writes exactly one final status into the same state. On success it also stores a logged-in
 * flag in shared preferences. Failures are split by exception type, and the HTTP and unexpected
 * ones are reported to Crashlytics.
 */
package app.signup

import android.content.SharedPreferences
import com.velnevo.readingeggs.android.domain.errors.EmailAlreadyTakenException
import com.google.firebase.crashlytics.FirebaseCrashlytics
import retrofit2.HttpException
import java.util.Locale
import timber.log.Timber

internal class EmailSignUpCoroutine(
    private val viewModel: PricingViewModel,
    private val username: String,
    private val password: String,
    private val marketingOptIn: Boolean
) : suspend () -> Unit {
    /**
     * Every path calls `clearEvents` before it replaces the status. Each status is set through
     * `copy`, so the other fields of the price state are kept.
     */
    override suspend fun invoke() {
        val vm = viewModel

        vm.clearEvents()
        vm.priceState.value = vm.priceState.value.copy(status = LoadingAccount.INSTANCE)
        try {
            // Email is lowercased with Locale.ROOT; language code with the device's default locale.
            vm.parentRepository.createParent(
                email = username.lowercase(Locale.ROOT),
                countryCode = vm.country,
                locale = Locale.getDefault().language.lowercase(Locale.getDefault()),
                password = password,
                requestsEmails = marketingOptIn
            )

            // The flag is written only after `createParent` returns without throwing. `commit`
            // writes synchronously, so the flag is stored before the success status is published.
            val editor: SharedPreferences.Editor = vm.sharedPreferencesStorage.sharedPreferences.edit()
            editor.putBoolean("com.velnevo.readingeggs.android.has_already_logged_in", true)
            editor.commit()
            vm.clearEvents()
            vm.priceState.value = vm.priceState.value.copy(status = AccountCreationSuccess.INSTANCE)
        } catch (e: HttpException) {
            vm.clearEvents()
            vm.priceState.value = vm.priceState.value.copy(status = AccountCreationGenericFailure.INSTANCE)
            reportHttpFailure(vm.firebaseCrashlytics, e)
        } catch (e: EmailAlreadyTakenException) {
            // A taken email gets its own status and is not sent to Crashlytics.
            vm.clearEvents()
            vm.priceState.value = vm.priceState.value.copy(status = EmailTakenError.INSTANCE)
        } catch (e: Throwable) {
            // Any other throwable ends in the same generic-failure status as an HTTP error, but it
            // is recorded without an error body and also logged through Timber.
            vm.clearEvents()
            vm.priceState.value = vm.priceState.value.copy(status = AccountCreationGenericFailure.INSTANCE)
            vm.firebaseCrashlytics.recordException(e)
            Timber.e(e)
        }
    }


    /**
     * The custom key is set before `recordException` so it goes with this report. When there is no
     * response or no error body, the exception is still recorded, just without the key.
     */
    private fun reportHttpFailure(crashlytics: FirebaseCrashlytics, e: HttpException) {
        // Attach the error body of the failed response, if any
        e.response()?.errorBody()?.let {
            // `string()` reads the whole OkHttp body, which can be consumed only once.
            crashlytics.setCustomKey("errorBody", it.string())
        }
        crashlytics.recordException(e)
    }
}
