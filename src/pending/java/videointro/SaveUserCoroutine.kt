package videointro

import com.velnevo.readingeggs.android.domain.repositories.UserRepository

class SaveUserCoroutine(private val viewModel: VideoIntroViewModel, val user: UserRepository.User) {
    suspend fun run(){
        val state = viewModel.uiState
        try {
            // Get the parent information and set the currently logged in user
            val parentDetails = viewModel.parentRepository.loadParentState(user)
            // Only the first student's profile is fetched; with no students the recommendation
            // stays null.
            val studentRecommendation = parentDetails.studentIds.firstOrNull()?.let {
                viewModel.studentRepository.getStudentProfile(it)
            }
            // region and currentStudentId are reset to null; the remaining fields come from the
            // loaded parent details.
            viewModel.userRepository.setCurrentUser(
                user.copy(
                    onboardingState = parentDetails.onboardingState,
                    region = null,
                    zone = parentDetails.zone,
                    childAccountActivated = parentDetails.childAccountActivated,
                    subscriptionStatus = parentDetails.subscriptionStatus,
                    studentIds = parentDetails.studentIds,
                    currentStudentId = null,
                    studentRecommendation = studentRecommendation
                )
            )
            state.value = state.value.copy(isLoading = false, dialogState = DialogState.SUCCEEDED)
        } catch (e: Throwable) {
            state.value = state.value.copy(isLoading = false, dialogState = DialogState.FAILED)
            gd.d_2.a.f(e)
            viewModel.firebaseCrashlytics.recordException(e)
        }
    }
}
