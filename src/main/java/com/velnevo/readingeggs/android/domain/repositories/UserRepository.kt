/*
 * Defines the contract for signing in, reading, saving and clearing the stored user, and for
 * checking login state. User is serializable by Moshi, and every field except id has a default
 * value.
 */
package com.velnevo.readingeggs.android.domain.repositories

import com.velnevo.readingeggs.android.domain.model.parent.OnboardingState
import com.squareup.moshi.JsonClass
import app.subscription2.StudentRecommendation
import talvonex.PricingPhaseRecord
import java.util.UUID

interface UserRepository {
  suspend fun signIn(username: String, password: String): User

  fun getUser(): User

  fun saveUser(user: User)

  fun isLoggedIn(): Boolean

  fun clear()

  /**
   * redirectUri defaults to an empty string rather than null, while the other nullable fields
   * default to null.
   */
  @JsonClass(generateAdapter = true)
  data class User(
      val id: String,
      val onboardingState: OnboardingState? = null,
      val redirectUri: String? = "",
      val type: String = "",
      val controllerId: String? = null,
      val hasRecordedConsent: Boolean = false,
      val uuid: UUID? = null,
      val children: Array<String> = emptyArray(),
      val subscriptionPhaseDetails: PricingPhaseRecord? = null,
      val studentRecommendations: StudentRecommendation? = null
  )
}
