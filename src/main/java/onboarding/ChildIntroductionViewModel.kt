/*
 * Turns onboarding intents into status updates on one StateFlow. Network-bound intents check
 * connectivity and run in a coroutine, and the rest map straight to an event. Each request first
 * sets a loading status, then success or failure. The child's id from the add step is kept in the
 * state, and the recommendation step reuses it when its intent carries none.
 */
package onboarding

import analytics.AnalyticsEventType
import analytics.ParentOnlyAnalyticsTracker
import analytics.SimpleAnalyticsEvent
import app.events.BaseViewModel
import app.notify.NetworkMonitor
import app.onboarding.AddChild
import app.onboarding.AddChildFailureEvent
import app.onboarding.AddChildSuccessEvent
import app.onboarding.AddPersonalisedChildState
import app.onboarding.BackEvent
import app.onboarding.ChildBackIntent
import app.onboarding.ChildIdleIntent
import app.onboarding.ChildLogoutIntent
import app.onboarding.GetStudentRecommendation
import app.onboarding.GetStudentRecommendationFailureEvent
import app.onboarding.GetStudentRecommendationSuccessEvent
import app.onboarding.GotoNextScreenEvent
import app.onboarding.GotoNextScreenIntent
import app.onboarding.IdleEvent
import app.onboarding.IsLoadingEvent
import app.login.LoginScreenUtils
import app.onboarding.LogoutEvent
import app.onboarding.OnboardingAction
import app.onboarding.OpenKidSafeEvent
import app.onboarding.OpenKidSafeIntent
import app.onboarding.ShowNetworkDialogEvent
import app.subscription.NextGenSsoSessionManager
import app.subscription.StudentRepository
import app.subscription.UserRepository
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.util.Calendar
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import talvonex.StudentDetails

/**
 * View model of the child's personalised onboarding (ChildIntroductionFragment): adds the child,
 * then asks for the recommendation built from the chosen program, goals and level. The fragment
 * reacts to [AddPersonalisedChildState.status] (StateCollector kind 11) and hands it back through
 * [onEvent].
 */
class ChildIntroductionViewModel(
    private val studentRepository: StudentRepository,
    val userRepository: UserRepository,
    private val analyticsManager: ParentOnlyAnalyticsTracker,
    private val firebaseCrashlytics: FirebaseCrashlytics,
    private val networkMonitoringUtil: NetworkMonitor,
) : BaseViewModel() {

    /**
     * Only status is given, so the other fields start at their defaults.
     */
    private val _state = MutableStateFlow(AddPersonalisedChildState(IdleEvent.INSTANCE))
    val state: StateFlow<AddPersonalisedChildState> = _state.asStateFlow()

    /**
     * Only AddChild and GetStudentRecommendation reach the network; while offline, neither is
     * launched and the screen is asked to show the network dialog instead.
     */
    fun processIntent(intent: OnboardingAction) {
        when (intent) {
            is AddChild -> {
                if (networkMonitoringUtil.isNetworkAvailable()) {
                    launch { addChild(intent.firstName, intent.age) }
                } else {
                    onEvent(ShowNetworkDialogEvent.INSTANCE)
                }
            }
            is GetStudentRecommendation -> {
                if (networkMonitoringUtil.isNetworkAvailable()) {
                    launch { getStudentRecommendation(intent) }
                } else {
                    onEvent(ShowNetworkDialogEvent.INSTANCE)
                }
            }
            // These intents need no work, only a status for the screen.
            ChildBackIntent -> onEvent(BackEvent.INSTANCE)
            ChildLogoutIntent -> onEvent(LogoutEvent.INSTANCE)
            OpenKidSafeIntent -> onEvent(OpenKidSafeEvent)
            ChildIdleIntent -> onEvent(IdleEvent.INSTANCE)
            GotoNextScreenIntent -> onEvent(GotoNextScreenEvent.INSTANCE)
        }
    }

    /** The name the compiled callers (LambdaAdapter kinds 22-26) use for [processIntent]. */
    fun handleIntent(intent: OnboardingAction) = processIntent(intent)

    /** Sets the status the screen reacts to; a handled event is replaced by the next one. */
    fun onEvent(event: LoginScreenUtils) {
        // copy keeps the stored student id and recommendation and changes only the status.
        _state.value = _state.value.copy(status = event)
    }

    private suspend fun addChild(firstName: String, age: String) {
        // Loading is shown before the request; success or failure then replaces it.
        onEvent(IsLoadingEvent.INSTANCE)
        try {
            // The cast, the age parse and the request all fail into the catch below.
            val parentId = (userRepository as NextGenSsoSessionManager).user?.id ?: ""
            // The age picked on the screen gives the year of birth the API asks for.
            val yearOfBirth = Calendar.getInstance().get(Calendar.YEAR) - age.toInt()
            val studentId = studentRepository.addStudent(parentId, StudentDetails(firstName, yearOfBirth))
            analyticsManager.track(SimpleAnalyticsEvent(AnalyticsEventType.ADD_CHILD))
            // Status and student id change in one copy, so collectors see the id together with the
            // success.
            _state.value = _state.value.copy(status = AddChildSuccessEvent.INSTANCE, studentId = studentId)
        } catch (exception: Throwable) {
            // Every failure is reported to Crashlytics before the screen is told.
            firebaseCrashlytics.recordException(exception)
            onEvent(AddChildFailureEvent.INSTANCE)
        }
    }

    private suspend fun getStudentRecommendation(intent: GetStudentRecommendation) {
        onEvent(IsLoadingEvent.INSTANCE)
        try {
            // An empty studentId in the intent falls back to the id stored by addChild, e.g. ""
            // becomes the new child's id.
            val recommendation = studentRepository.createPersonalisedProfile(
                intent.studentId.ifEmpty { _state.value.studentId },
                intent.studentName,
                intent.programPreference,
                intent.learningGoals,
                intent.learningLevel,
                intent.readingAndMathsarrayList
            )
            // The recommendation is stored with the success status for the fragment to read.
            _state.value = _state.value.copy(
                status = GetStudentRecommendationSuccessEvent.INSTANCE,
                studentRecommendation = recommendation
            )
        } catch (exception: Throwable) {
            firebaseCrashlytics.recordException(exception)
            onEvent(GetStudentRecommendationFailureEvent.INSTANCE)
        }
    }
}
