/*
 * Adds a child for the signed-in parent and reports progress through the view model's
 * addChildState: loading first, then success or error. After the student is created, the cached
 * current user is rewritten with onboarding set to CHILD_ADDED. Any failure is recorded to
 * crashlytics and sets the error state.
 */
package app.signup

import com.velnevo.readingeggs.android.domain.model.parent.OnboardingState
import talvonex.StudentDetails
import retrofit2.HttpException

class AddChildAction(
    private val viewModel: OnboardingViewModel,
    private val childName: String,
    private val ageText: String
) {
    suspend operator fun invoke() {
        viewModel.addChildState.value = AddChildLoading;
        try {
            val currentUser = viewModel.userRepository.getCurrentUser();
            // A missing user throws NullPointerException here, and a non-numeric age throws
            // NumberFormatException on the next line; the Throwable catch turns both into
            // AddChildError.
            val userId = currentUser?.id!!;
            val age = ageText.toInt();
            val newStudentId = viewModel.studentRepository
                .addStudent(
                    userId,
                    StudentDetails(
                        first_name = childName,
                        age = age
                    )
                );
            // The user is fetched again, and children is replaced by an array holding only the new
            // id rather than extended.
            viewModel.userRepository.let { repo ->
                repo.getCurrentUser()?.let { user ->
                    repo.setCurrentUser(
                        user.copy(
                            onboardingState = OnboardingState.CHILD_ADDED,
                            children = arrayOf(newStudentId)
                        )
                    )
                }
            }
            viewModel.addChildState.value = AddChildSuccess;
        } catch (e: HttpException) {
            viewModel.addChildState.value = AddChildError;
            viewModel.crashlytics.recordException(e);
        } catch (e: Throwable) {
            viewModel.addChildState.value = AddChildError;
            viewModel.crashlytics.recordException(e);
        }
    }
}
