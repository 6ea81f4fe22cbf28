/*
 * Signs a user in with a username and password through the SSO service's password grant and
 * returns the signed-in `User`. A failed HTTP call is turned into an exception:
 * `LoginIncorrectException` when the error description reports bad credentials, `HttpException`
 * otherwise. On success, the token details are saved through `userSessionManager` before the
 * access token is decoded. The token's type decides whether the login is accepted. For an accepted
 * user, the id goes to Crashlytics and Analytics, and a token refresh is scheduled at 90% of the
 * token's remaining lifetime.
 */
package app.subscription

import app.errors.InvalidRoleException
import token.Jwt
import com.velnevo.readingeggs.android.domain.config.NextGenSsoConfig
import com.velnevo.readingeggs.android.domain.errors.DomainException
import com.velnevo.readingeggs.android.domain.errors.LoginIncorrectException
import com.velnevo.readingeggs.android.domain.model.api.sso.SSODetails
import com.velnevo.readingeggs.android.domain.repositories.UserRepository.User
import work.TokenRefreshScheduler
import org.json.JSONObject
import retrofit2.HttpException
import java.util.Calendar
import java.util.Date

/**
 * Signs in with username and password through the SSO service and stores the resulting session.
 */
suspend fun NextGenSsoSessionManager.passwordLogin(username: String, password: String, rememberMe: Boolean): User {
    val ssoConfig = NextGenSsoConfig(
        baseUrl = "https://auth.example/",
        clientId = "CLIENT_ID_PLACEHOLDER"
    )
    val call = nextGenSsoService.authenticate(
        username = username,
        password = password,
        rememberMe = rememberMe,
        client_id = ssoConfig.clientId,
        redirect_uri = "https://portal.example//login?android-no-intercept=true&login_provider=nextgen_sso",
        grant_type = "password",
        scope = "blake openid"
    )
    if (!call.raw().isSuccessful) {
        // A missing error body becomes "{}", whose `optString` result is empty, so it ends in the
        // `HttpException` branch. A body that is not valid JSON is also rethrown as
        // `HttpException`.
        val errorString = try {
            val errorBody = call.errorBody()?.string() ?: "{}"
            val errorJson = JSONObject(errorBody)
            errorJson.optString("error_description")
        } catch (e: Exception) {
            throw HttpException(call)
        }
        // This is a substring match on the description text only.
        if (errorString.contains("Invalid user credentials")) {
            throw LoginIncorrectException(errorString)
        } else {
            throw HttpException(call)
        }
    }
    val response = call.body()
    // If the success body is null, `ssoDetails` is null and that null is what gets saved.
    val ssoDetails = response?.let {
        SSODetails(
            accessToken = it.accessToken,
            refreshToken = it.refreshToken,
            webviewURI = it.loginUri
        )
    }
    // Saving happens before the role check, so details stay stored even when
    // `InvalidRoleException` is thrown below.
    userSessionManager.saveSsoDetails(ssoDetails)
    val decodedToken = Jwt.decodeJwt(ssoDetails?.accessToken, jsonParser) ?: throw DomainException(null)
    if (decodedToken.body.data.type == "parent" || decodedToken.body.data.type == "student") {
        val user = User(
            id = decodedToken.body.data.id,
            redirectUri = ssoDetails?.webviewURI,
            type = decodedToken.body.data.type
        )
        firebaseCrashlytics.setUserId(user.id)
        firebaseAnalytics.setUserId(user.id)
        // `exp` is in epoch seconds, so ×1000 gives milliseconds for `Date`.
        val expiresAt = Date(decodedToken.body.exp * 1000)
        val remainingTime = Calendar.getInstance().time
        // Example: with 3,600,000 ms of token life left, refresh is scheduled after 3,240,000 ms
        // (54 minutes); `toLong` then drops any fraction.
        val timeToRenewSession = (expiresAt.time - remainingTime.time) * 0.9
        TokenRefreshScheduler.schedule(workManager, timeToRenewSession.toLong())
        return user
    } else {
        // Any token type other than "parent" or "student" is rejected.
        throw InvalidRoleException()
    }
}
