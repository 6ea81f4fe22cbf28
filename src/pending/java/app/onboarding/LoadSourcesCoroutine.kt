package app.onboarding

import app.logging.Logger3
import retrofit2.HttpException

suspend fun ParentOnboardingViewModel.loadSources() {
    try {
        // A null response throws here and ends in FetchSourceFailureAction.
        levels = parentRepository.fetchSignupSources()!!
        val names = ArrayList(levels.map { it.name })
        uiState.value = uiState.value.copy(status = FetchSourceSuccess(names))
    } catch (exception: HttpException) {
        // The key is set before recordException so that this report carries it.
        exception.response()?.errorBody()?.let {
            crashlytics.setCustomKey("errorBody", it.string())
        }
        crashlytics.recordException(exception)
        Logger3.getInstance().error("Failed to retrieve the Sources", exception)
        uiState.value = uiState.value.copy(status = FetchSourceFailureAction)
    } catch (exception: Throwable) {
        uiState.value = uiState.value.copy(status = FetchSourceFailureAction)
        crashlytics.recordException(exception)
    }
}
