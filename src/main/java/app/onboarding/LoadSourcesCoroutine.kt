/*
 * Fetches the signup sources into the view model's levels and publishes their names as
 * FetchSourceSuccess. On any error it records to crashlytics and sets FetchSourceFailureAction.
 */
package app.onboarding

import timber.log.Timber
import retrofit2.HttpException
import app.onboarding.FetchSourceFailureAction.INSTANCE as FetchSourceFailureAction

suspend fun ParentOnboardingViewModel.loadSources() {
    try {
        levels = parentRepository.fetchSignupSources()!!
        val names = ArrayList(levels.map { it.name })
        uiState.value = uiState.value.copy(status = FetchSourceSuccess(names))
    } catch (exception: HttpException) {
        // For HTTP errors, the error body text is attached as a crashlytics custom key before the
        // exception is recorded.
        exception.response()?.errorBody()?.let {
            crashlytics.setCustomKey("errorBody", it.string())
        }
        crashlytics.recordException(exception)
        Timber.e(exception, "Failed to retrieve the Sources")
        uiState.value = uiState.value.copy(status = FetchSourceFailureAction)
    } catch (exception: Throwable) {
        uiState.value = uiState.value.copy(status = FetchSourceFailureAction)
        crashlytics.recordException(exception)
    }
}
