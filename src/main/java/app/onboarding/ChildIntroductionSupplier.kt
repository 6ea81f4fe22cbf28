/*
 * Supplier for ChildIntroductionFragment values. With discriminator 0 it returns a Compose state
 * holding the stored recommended student name, or an empty string when the user or recommendation
 * is missing. Any other discriminator returns the fragment itself.
 */
package app.onboarding

import androidx.compose.runtime.mutableStateOf
import com.velnevo.readingeggs.android.features.register.personalisedonboarding.ChildIntroductionFragment

class ChildIntroductionSupplier(
    private val owner: ChildIntroductionFragment,
    private val discriminator: Int
) : () -> Any {
    override fun invoke(): Any {
        return when (discriminator) {
            0 ->
                mutableStateOf(owner.sharedPreferencesStorage.user?.studentRecommendations?.studentName.orEmpty())
            else -> owner
        }
    }
}
