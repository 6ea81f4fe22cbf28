/*
 * Runs the parent onboarding screen. handleIntent turns each intent into a new status in the
 * single MutableStateFlow, sometimes after a network check, an analytics event or a logout.
 * Sign-up and level loading run in coroutines started with launch. loadUserState refreshes the
 * current user and then starts LoadUserStateJob. Every session access casts userRepository to
 * NextGenSsoSessionManager, so any other implementation throws ClassCastException there.
 */
package app.onboarding

import app.events.BaseViewModel
import app.notify.NetworkMonitor
import app.subscription.NextGenSsoSessionManager
import app.subscription.ParentRepository
import app.subscription.UserRepository
import app.parent.SignupSource
import app.async.ContextHelper
import analytics.AnalyticsEventType
import analytics.ParentOnlyAnalyticsTracker
import analytics.SimpleAnalyticsEvent
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import timber.log.Timber
import app.onboarding.BackAction.INSTANCE as BackAction
import app.onboarding.IdleAction.INSTANCE as IdleAction
import app.onboarding.LogoutAction.INSTANCE as LogoutAction
import app.onboarding.OnNavigateToDashBoardAction.INSTANCE as OnNavigateToDashBoardAction
import app.onboarding.OnNavigateToStudentLandingPageAction.INSTANCE as OnNavigateToStudentLandingPageAction
import app.onboarding.ShowNetworkDialogAction.INSTANCE as ShowNetworkDialogAction

class ParentOnboardingViewModel(
    val userRepository: UserRepository,
    private val networkMonitoringUtil: NetworkMonitor,
    private val firebaseCrashlytics: FirebaseCrashlytics,
    internal val parentRepository: ParentRepository,
    internal val analyticsManager: ParentOnlyAnalyticsTracker

) : BaseViewModel() {
    /**
     * Read when a Signup intent arrives, so it must be set before that. It is passed to
     * addChildSubmit after the last name.
     */
    var pendingName: String? = null
    /**
     * Empty until the coroutine from loadData finishes. It is replaced outside uiState, so flow
     * collectors are not told when it changes.
     */
    var levels: List<SignupSource> = emptyList()

    val crashlytics: FirebaseCrashlytics get() = firebaseCrashlytics

    /**
     * Starts idle with the other two fields null. Every branch below uses copy, so fields a branch
     * does not name keep their earlier values.
     */
    private val _uiState = MutableStateFlow(ParentIntroductionState(IdleAction, null, null))
    val uiState = _uiState

    /**
     * Each handled intent overwrites status, so ResetAction returns the screen to idle after a
     * one-shot status has been consumed. Intents not listed here do nothing.
     */
    fun handleIntent(intent: ParentOnboardingAction) {
        when (intent) {
            ResetAction -> _uiState.value = _uiState.value.copy(status = IdleAction)
            BackPressedIntent -> _uiState.value = _uiState.value.copy(status = BackAction)
            is Signup -> {
                // With no network, nothing is launched and only the status changes.
                if (networkMonitoringUtil.isNetworkAvailable()) {
                    // pendingName goes second here to match this function's parameter order. The
                    // function then reorders it for addChildSubmit.
                    beginCompleteParentAccount(
                        intent.firstName,
                        pendingName,
                        intent.lastName,
                        intent.surveyResult
                    )
                } else {
                    _uiState.value = _uiState.value.copy(status = ShowNetworkDialogAction)
                }
            }

            LogoutIntent -> {
                (userRepository as NextGenSsoSessionManager).logout()
                // The status is published only after the logout call returns.
                _uiState.value = _uiState.value.copy(status = LogoutAction)
            }

            NavigateToStudentLandingPageIntent -> {
                // The event is tracked before the status changes, so it is recorded even if nobody
                // collects the new state.
                analyticsManager.track(SimpleAnalyticsEvent(AnalyticsEventType.PO_CHILD_STARTED, null))
                _uiState.value = _uiState.value.copy(status = OnNavigateToStudentLandingPageAction)
            }

            NavigateToDashBoardIntent -> {
                analyticsManager.track(SimpleAnalyticsEvent(AnalyticsEventType.PO_DASHBOARD_EXPLORED, null))
                // This is null when there is no current user or the user has no redirectUri. It is
                // stored together with the status in one update.
                val redirectUrl =
                    (userRepository as NextGenSsoSessionManager).user?.redirectUri
                _uiState.value = _uiState.value.copy(
                    status = OnNavigateToDashBoardAction,
                    redirectUrl = redirectUrl
                )
            }

            ContentType -> {
                loadData()
            }

            else -> Unit
        }
    }

    /**
     * Follow up parent sign up
     */
    private fun beginCompleteParentAccount(
        firstName: String,
        pendingName: String?,
        lastName: String,
        surveyResult: String
    ) {
        Timber.d("beginCompleteParentAccount")
        // handleIntent returns before addChildSubmit finishes.
        launch {
            addChildSubmit(firstName, lastName, pendingName, surveyResult)
        }
    }

    /**
     * Reloads the parent's onboarding state and students from the mobile API into the current
     * user (failures are recorded and leave the user unchanged), then LoadUserStateJob publishes
     * the user's student recommendation into the screen's state.
     */
    suspend fun loadUserState() {
        // Throws ClassCastException if userRepository is not a NextGenSsoSessionManager.
        val sessionManager = userRepository as NextGenSsoSessionManager
        val user = sessionManager.user
        // With no current user, the reload is skipped, but the job below still starts.
        if (user != null) try {
            val parentDetails = parentRepository.loadParentState(user)
            sessionManager.setCurrentUser(
                user.copy(onboardingState = parentDetails.onboardingState, children = parentDetails.students)
            )
        } catch (e: Exception) {
            // The failure is only recorded. The user stays unchanged and execution goes on to
            // launch the job.
            firebaseCrashlytics.recordException(e)
        }
        // Started after the reload attempt, so the job sees the updated user whenever the reload
        // succeeded.
        ContextHelper.launch(this, null, null, LoadUserStateJob(this, null), 3)
    }

    /** The parent step's start: loads the sign-up sources it offers (loadSources). */
    suspend fun handleIntent() = loadSources()

    /** The parent step's intents. */
    fun processIntent(intent: ParentOnboardingAction) = handleIntent(intent)

    private fun loadData() {
        launch {
            // Overwritten when the repository returns. Exceptions from the call are not caught in
            // this coroutine.
            levels = parentRepository.getLearningLevels()
        }
    }
}
