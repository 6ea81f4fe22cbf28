/*
 * Hilt view model for the video intro screen. It holds the injected repositories and services, the
 * playback and intro flags, one UI state flow and the URI of the bundled intro video.
 * SaveUserCoroutine writes results into uiState, and LoadStateCoroutine waits on state for them.
 * Because state is a view of the same flow, each write is visible to readers at once.
 */
package videointro

import com.velnevo.readingeggs.android.R
import android.content.ContentResolver
import android.net.Uri
import com.google.firebase.crashlytics.FirebaseCrashlytics
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import app.subscription.UserRepository
import app.subscription.ParentRepository
import app.subscription.StudentRepository
import app.session2.PreferencesStorage
import androidx.work.WorkManager
import app.notify.NetworkMonitor
import app.events.BaseViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

@HiltViewModel
class VideoIntroViewModel @Inject constructor(
    userRepository: UserRepository,
    parentRepository: ParentRepository,
    studentRepository: StudentRepository,
    sharedPreferencesStorage: PreferencesStorage,
    firebaseCrashlytics: FirebaseCrashlytics,
    workManager: WorkManager,
    networkingMonitoringUtil: NetworkMonitor
) : BaseViewModel() {
    /**
     * Plain vars that start false and are not part of uiState, so changing them emits nothing to
     * collectors.
     */
    var isPlaybackStarted = false
    var isPlaybackCompleted = false

    /** Set from the fragment's forcePlayPromoVideo argument: play the video without any checks. */
    var forcePlayPromoVideo = false

    /** Set once the session and consent checks have run in this activity. */
    var hasGoneThroughVideoIntro = false

    /**
     * Constructor parameters are kept as public properties so that helpers such as
     * SaveUserCoroutine and VideoIntroLambda can reach them through the view model.
     */
    val userRepository = userRepository

    val parentRepository = parentRepository
    val studentRepository = studentRepository
    val sharedPreferencesStorage = sharedPreferencesStorage
    val firebaseCrashlytics = firebaseCrashlytics
    val workManager = workManager
    val networkingMonitoringUtil = networkingMonitoringUtil

    val uiState = MutableStateFlow(
        VideoUiState(
                true, null, false, false
        )
    )

    /**
     * Read-only view of uiState; all writes go through uiState itself.
     */
    val state = uiState.asStateFlow()
    /**
     * Builds an android.resource URI whose path is the numeric id of the raw intro_video resource.
     */
    val videoUrl = Uri.Builder()
        .scheme(ContentResolver.SCHEME_ANDROID_RESOURCE)
        .path(R.raw.intro_video.toString())
        .build()

}
