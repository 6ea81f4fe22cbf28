/*
 * Loads signup sources for CreateAccountViewModel and reports FetchSourceSuccess with the source
 * names, or FetchSourceFailure, on its eventFlow. Cached sources are used without a download.
 * Otherwise the repository downloads them and the names are read again afterwards, so a download
 * with no sources still reports success with an empty list.
 */
package app.signup

import timber.log.Timber
import app.subscription.ParentRepositoryImpl
import retrofit2.HttpException

class LoadSourcesCoroutine(val viewModel: CreateAccountViewModel) {
    suspend operator fun invoke() {
        val current = FetchSourceFailure
        if (viewModel.sources.isNotEmpty()){
            viewModel.eventFlow.value = FetchSourceSuccess(viewModel.sources.map { it.name })
        }
        else {
            try {
                (viewModel.parentRepository as ParentRepositoryImpl).downloadSignupSources()
                viewModel.eventFlow.value = FetchSourceSuccess(viewModel.sources.map { it.name })
            } catch (exception: HttpException) {
                // An error body can be read only once. Its text is attached to Crashlytics under
                // the errorBody key before the exception is recorded.
                exception.response()?.errorBody()?.let {
                    viewModel.firebaseCrashlytics.setCustomKey("errorBody", it.string())
                }
                viewModel.firebaseCrashlytics.recordException(exception)
                Timber.e(exception, "Failed to retrieve the Sources")
                viewModel.eventFlow.value = current
            } catch (exception: Throwable) {
                viewModel.firebaseCrashlytics.recordException(exception)
                Timber.e(exception, "Failed to retrieve the Sources")
                viewModel.eventFlow.value = current
            }
        }
    }
}
