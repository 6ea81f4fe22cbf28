package app.parent

import com.velnevo.readingeggs.android.domain.model.parent.OnboardingState
import java.util.UUID

/**
 * A parent's state as loaded from the mobile API.
 */
class ParentDetails(
    val onboardingState: OnboardingState,
    val controllerId: String,
    val hasRecordedConsent: Boolean,
    val students: Array<String>,
    val parentId: UUID,
)
