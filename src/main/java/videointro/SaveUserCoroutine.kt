/*
 * Loads the parent's details for a user, fetches a profile for at most one student, and stores the
 * merged user as the current one. The result is reported through uiState: loading ends, and
 * dialogState becomes SUCCEEDED or FAILED.
 */
package videointro

import com.velnevo.readingeggs.android.domain.repositories.UserRepository
import timber.log.Timber

class SaveUserCoroutine(private val viewModel: VideoIntroViewModel, val user: UserRepository.User) {
    suspend fun run(){
        val state = viewModel.uiState
        try {
            // Get the parent information and set the currently logged in user
            val parentDetails = viewModel.parentRepository.loadParentState(user)
            // Only the first student's profile is fetched; with no students, the recommendation
            // stays null.
            val studentRecommendation = parentDetails.students.firstOrNull()?.let {
                viewModel.studentRepository.getStudentProfile(it)
            }
            viewModel.userRepository.setCurrentUser(
                user.copy(
                    onboardingState = parentDetails.onboardingState,
                    controllerId = parentDetails.controllerId,
                    hasRecordedConsent = parentDetails.hasRecordedConsent,
                    uuid = parentDetails.parentId,
                    children = parentDetails.students,
                    studentRecommendations = studentRecommendation
                )
            )
            // Setting dialogState is what LoadStateCoroutine waits for before it moves on.
            state.value = state.value.copy(isLoading = false, dialogState = DialogState.SUCCEEDED)
        } catch (e: Throwable) {
            // Any thrown error ends loading with FAILED, is logged through Timber and is recorded
            // to Crashlytics.
            state.value = state.value.copy(isLoading = false, dialogState = DialogState.FAILED)
            Timber.e(e)
            viewModel.firebaseCrashlytics.recordException(e)
        }
    }
}
