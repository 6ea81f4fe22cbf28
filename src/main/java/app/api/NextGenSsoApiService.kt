/*
 * Both calls post to the same oauth/token endpoint as URL-encoded form bodies, and the
 * caller-supplied grant_type field tells the server which grant applies. Both return Response, so
 * a rejected grant arrives as a non-2xx status rather than an exception.
 */
package app.api

import com.velnevo.readingeggs.android.domain.model.api.sso.NextGenSsoAuthenticateResponse
import com.velnevo.readingeggs.android.domain.model.api.sso.NextGenSsoRefreshTokenResponse
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * The SSO token service (https://id.edu-platform.example/): OAuth password and refresh_token
 * grants, sent as form fields.
 */
interface NextGenSsoApiService {

    /**
     * The Boolean remember_me is sent as the text true or false.
     */
    @FormUrlEncoded
    @POST("oauth/token")
    suspend fun authenticate(
        @Field("username") username: String,
        @Field("password") password: String,
        @Field("remember_me") rememberMe: Boolean,
        @Field("client_id") client_id: String,
        @Field("redirect_uri") redirect_uri: String,
        @Field("grant_type") grant_type: String,
        @Field("scope") scope: String,
    ): Response<NextGenSsoAuthenticateResponse>

    @FormUrlEncoded
    @POST("oauth/token")
    suspend fun requestToken(
        @Field("refresh_token") refreshToken: String,
        @Field("client_id") clientId: String,
        @Field("grant_type") grantType: String,
        @Field("scope") scope: String,
    ): Response<NextGenSsoRefreshTokenResponse>
}
