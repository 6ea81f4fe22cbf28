/*
 * Holds the request and response shapes used to create a parent account. Moshi builds an adapter
 * for each nested class, and the Json annotations map every property to its hyphenated key.
 */
package com.velnevo.readingeggs.android.domain.model.api.mobileApi

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.util.UUID

class ParentCreation {
  /**
   * Request body. All six fields are non-null and are written under keys such as "country-code".
   */
  @JsonClass(generateAdapter = true)
  data class Request(

    @param:Json(name = "country-code")
    val countryCode: String,

    @param:Json(name = "email")
    val email: String,

    @param:Json(name = "locale")
    val locale: String,

    @param:Json(name = "password")
    val password: String,

    @param:Json(name = "login-provider")
    val loginProvider: String,

    @param:Json(name = "marketing-opt-in")
    val marketingOptIn: Boolean,
  )

  /**
   * Response metadata that pairs the OAuth sign-on with a UUID.
   */
  @JsonClass(generateAdapter = true)
  data class ResponseMeta(

    @param:Json(name = "oauth-sign-on")
    val oAuthSignOn: OAuthSignOn,

    @param:Json(name = "uuid")
    val uuid: UUID,
  )

  /**
   * The two tokens are required, while redirectURI may be null or absent.
   */
  @JsonClass(generateAdapter = true)
  data class OAuthSignOn(

    @param:Json(name = "access-token")
    val accessToken: String,

    @param:Json(name = "refresh-token")
    val refreshToken: String,

    @param:Json(name = "redirect-uri")
    val redirectURI: String?,
  )
}
