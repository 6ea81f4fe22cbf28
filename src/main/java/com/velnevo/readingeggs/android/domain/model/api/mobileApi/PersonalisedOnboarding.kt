/*
 * Defines request and response bodies with snake_case JSON keys. The request carries a preference,
 * a list of goals and a level. The response returns a URL plus a nested Recommendation of four
 * strings. No field is nullable or has a default, so each key must be present in the JSON.
 */
package com.velnevo.readingeggs.android.domain.model.api.mobileApi

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

class PersonalisedOnboarding {
    @JsonClass(generateAdapter = true)
    data class Request(
        @Json(name = "program_preference") val programPreference: String,
        @Json(name = "learning_goals") val learningGoals: List<String>,
        @Json(name = "selected_learning_level") val selectedLearningLevel: String
    )

    @JsonClass(generateAdapter = true)
    data class Response(
        @Json(name = "student_landing_url") val studentLandingUrl: String,
        @Json(name = "recommendation_display") val recommendationDisplay: Recommendation
    )

    @JsonClass(generateAdapter = true)
    data class Recommendation(
        @Json(name = "title") val title: String,
        @Json(name = "subtitle") val subtitle: String,
        @Json(name = "character_animation") val characterAnimation: String,
        @Json(name = "product") val product: String
    )
}
