/*
 * Coroutine body that refreshes the onboarding screen state from the signed-in user held by
 * ParentOnboardingViewModel. It reads the current user once to choose a branch: with a user, the
 * UI state is copied with FetchStudentRecommendationSuccessAction, that user's student
 * recommendations and the existing redirect URL; without one, it gets
 * FetchStudentRecommendationFailureAction and null recommendations and redirect URL. An
 * HttpException records any readable error body and the exception with Crashlytics and sets the
 * same failure state; other exceptions propagate.
 */
package app.onboarding;

import com.velnevo.readingeggs.android.domain.repositories.UserRepository;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import retrofit2.HttpException;

import app.subscription.NextGenSsoSessionManager;

import kotlinx.coroutines.flow.MutableStateFlow;
import okhttp3.ResponseBody;
import retrofit2.Response;

public final class LoadUserStateJob extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * The view model whose repository, state flow and crash reporter the job reads and writes.
     */
    public final ParentOnboardingViewModel this$0;

    public LoadUserStateJob(ParentOnboardingViewModel parentOnboardingViewModel, Continuation continuation) {
        super(2, continuation);
        this.this$0 = parentOnboardingViewModel;
    }

    /**
     * Builds a fresh job bound to the same view model for each coroutine start; the scope argument
     * is ignored.
     */
    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new LoadUserStateJob(this.this$0, continuation);
    }

    /**
     * Creates a new instance for the given scope and continuation and runs its body with Unit as
     * the resume value.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((LoadUserStateJob) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        FetchStudentRecommendationFailureAction fetchStudentRecommendationFailureAction = FetchStudentRecommendationFailureAction.INSTANCE;
        ParentOnboardingViewModel parentOnboardingViewModel = this.this$0;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine is resumed with a failure, before any state is touched.
        ResultKt.throwOnFailure(obj);

        try {
            UserRepository.User currentUser = ((NextGenSsoSessionManager) parentOnboardingViewModel.getUserRepository()).getCurrentUser();
            if (currentUser != null) {
                MutableStateFlow<ParentIntroductionState> mutableStateFlow = parentOnboardingViewModel.getUiState();
                ParentIntroductionState parentIntroductionState = (ParentIntroductionState) mutableStateFlow.getValue();
                FetchStudentRecommendationSuccessAction fetchStudentRecommendationSuccessAction = FetchStudentRecommendationSuccessAction.INSTANCE;
                // The user is read again here; if this second read returns null the
                // recommendations become null while the action still reports success.
                UserRepository.User currentUser2 = ((NextGenSsoSessionManager) parentOnboardingViewModel.getUserRepository()).getCurrentUser();
                ParentIntroductionState copy = parentIntroductionState.copy(fetchStudentRecommendationSuccessAction, currentUser2 != null ? currentUser2.getStudentRecommendations() : null, parentIntroductionState.getRedirectUrl());
                mutableStateFlow.setValue(copy);
            } else {
                MutableStateFlow<ParentIntroductionState> mutableStateFlow2 = parentOnboardingViewModel.getUiState();
                ParentIntroductionState parentIntroductionState2 = (ParentIntroductionState) mutableStateFlow2.getValue();
                // Both recommendations and redirect URL are cleared, unlike the success branch,
                // which keeps the redirect URL.
                mutableStateFlow2.setValue(parentIntroductionState2.copy(fetchStudentRecommendationFailureAction, null, null));
            }

            return Unit.INSTANCE;

        } catch (HttpException e) {
            // Attach the server's error body to the crash report before recording the failure
            Response<?> response = e.response();
            // A null response or error body simply skips the custom key.
            if (response != null) {
                ResponseBody errorBody = response.errorBody();
                if (errorBody != null) {
                    try {
                        // string() consumes the body, so it cannot be read again afterwards.
                        String body = errorBody.string();
                        parentOnboardingViewModel.getCrashlytics().setCustomKey("errorBody", body);
                    } catch (java.io.IOException unreadable) {
                        // string() declares IOException; an unreadable body leaves the key unset.
                    }
                }
            }
            MutableStateFlow<ParentIntroductionState> mutableStateFlow3 = parentOnboardingViewModel.getUiState();
            mutableStateFlow3.setValue(mutableStateFlow3.getValue().copy(fetchStudentRecommendationFailureAction, null, null));
            parentOnboardingViewModel.getCrashlytics().recordException(e);
            return Unit.INSTANCE;
        }
    }
}
