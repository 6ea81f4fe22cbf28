/*
 * Groups the two JSON models of a parent lookup: Response carries the numeric id, and ResponseMeta
 * carries onboarding state, consent, an optional controller id and UUID, and the student list.
 * Both are read by the matching adapters in this package. A data class compares Array properties
 * by reference, so ResponseMeta supplies its own equals and hashCode.
 */
package com.velnevo.readingeggs.android.domain.model.api.mobileApi

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.util.UUID

class ParentRetrieval {
  @JsonClass(generateAdapter = true)
  data class Response(
    @Json(name = "id") val id: Int
  )

  @JsonClass(generateAdapter = true)
  data class ResponseMeta(
    @Json(name = "onboarding-state") val onboardingState: String,
    @Json(name = "controller-id")val controllerId: String?,
    @Json(name = "has-recorded-consent") val hasRecordedConsent: Boolean,
    @Json(name = "uuid") val uuid: UUID?,
    @Json(name = "students") val students: Array<String>
  ) {
    // uuid takes no part in equality; students compare by content.
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (javaClass != other?.javaClass) return false

      other as ResponseMeta

      if (hasRecordedConsent != other.hasRecordedConsent) return false
      if (onboardingState != other.onboardingState) return false
      if (controllerId != other.controllerId) return false
      if (!students.contentEquals(other.students)) return false

      return true
    }

    /**
     * Chains the same four fields that equals checks, multiplying by 31 at each step, so equal
     * objects hash equally. A null controllerId adds 0. A field added to equals must also be added
     * here.
     */
    override fun hashCode(): Int {
      var result = hasRecordedConsent.hashCode()
      result = 31 * result + onboardingState.hashCode()
      result = 31 * result + (controllerId?.hashCode() ?: 0)
      result = 31 * result + students.contentHashCode()
      return result
    }
  }
}
