/*
 * Holds the signed-in user and the SSO token session. The user is cached in memory and falls back
 * to shared preferences. Tokens are read and saved through the session job builder. refreshToken
 * exchanges the stored refresh token for new tokens and schedules the next refresh, and it calls
 * logout when the token request fails. logout clears the user, the saved SSO details and the
 * pending flag, resets the analytics and crash-reporting identities, and, when remote config
 * enables Usercentrics, first starts consent revocation.
 */
package app.subscription

import com.posthog.PostHogInterface
import app.consent.ConsentCallback
import app.consent.ConsentManager
import app.mediation.UsercentricsWrapper as ReadyGate
import app.remoteconfig.RemoteConfigRepository
import app.session.SessionJobBuilder
import app.session2.JsonParser
import app.session2.PreferencesStorage
import com.velnevo.readingeggs.android.domain.config.NextGenSsoConfig
import com.velnevo.readingeggs.android.domain.model.api.sso.NextGenSsoRefreshTokenResponse
import com.velnevo.readingeggs.android.domain.model.api.sso.SSODetails
import com.velnevo.readingeggs.android.domain.repositories.UserRepository.User
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import androidx.work.WorkManager
import app.api.NextGenSsoApiService
import timber.log.Timber
import java.util.Calendar
import java.util.Date
import work.TokenRefreshScheduler
import config.ApiConfigManager
import jwt.DecodedToken as SessionInfo
import token.Jwt
import retrofit2.HttpException

/**
 * [UserRepository] backed by the next-gen SSO session: keeps the current user, refreshes the
 * tokens and clears the session on logout.
 */
class NextGenSsoSessionManager(
    val nextGenSsoService: NextGenSsoApiService,
    val userSessionManager: SessionJobBuilder,
    private val apiConfigManager: ApiConfigManager,
    val jsonParser: JsonParser,
    private val sharedPreferencesStorage: PreferencesStorage,
    val firebaseCrashlytics: FirebaseCrashlytics,
    val firebaseAnalytics: FirebaseAnalytics,
    private val consentManager: ConsentManager,
    val workManager: WorkManager,
    private val remoteConfigRepository: RemoteConfigRepository,
    private val postHogInterface:PostHogInterface
) {

    /**
     * In-memory cache, written only by setCurrentUser in this class; while it is null the user
     * getter reads the stored user instead.
     */
    private var currentUser: User? = null

    /**
     * Prefers the cached user and otherwise asks PreferencesStorage, so a user stored by an
     * earlier run is visible before setCurrentUser is called.
     */
    val user: User?
        get() = currentUser ?: sharedPreferencesStorage.user

    fun getCurrentUser(): User? = user

    /** Whether an access token is stored or the session is being verified. */
    //If we have an SSO details saved then we have a valid session
    fun hasValidSession(): Boolean {
        // True when the saved access token is non-blank, or whenever pending is set even with no
        // tokens saved.
        return !(userSessionManager.readSsoDetails()?.accessToken.isNullOrBlank()) || userSessionManager.pending

    }

    fun logout() {
        //Usercentrics Implementation
        if(remoteConfigRepository.isUsercentricsEnabled()){
            val onComplete = OnCompleteCallback
            val defaultConsentManager = consentManager as ConsentManager
            // The labelled run lets a failed SDK lookup report false and skip readyState without
            // returning from logout, so the local sign-out below still runs.
            run revokeConsent@{
                try {
                    ReadyGate.getOrThrow()
                } catch (e: Exception) {
                    // Without a usable consent SDK the revocation is reported as failed
                    onComplete(false)
                    return@revokeConsent
                }
                ReadyGate.readyState(
                    ConsentCallback(defaultConsentManager, onComplete, 2),
                    ConsentCallback(onComplete, defaultConsentManager, 3)
                )
            }
        }

        // Clearing the user, the details and pending together makes user null and hasValidSession
        // false afterwards.
        setCurrentUser(null)
        userSessionManager.saveSsoDetails(null)
        // Reset explicitly because hasValidSession counts pending as a valid session even without
        // tokens.
        userSessionManager.pending = false
        val sessionEditor = (userSessionManager.owner as PreferencesStorage).sharedPreferences.edit()
        sessionEditor.putBoolean("com.velnevo.readingeggs.android.domain.storage.userSessionValidity", false)
        // commit writes synchronously, so the flag is persisted before logout continues.
        sessionEditor.commit()
        firebaseCrashlytics.setUserId("")
        firebaseAnalytics.setUserId(null)
        postHogInterface.reset()
        postHogInterface.endSession()
        val impersonationEditor = sharedPreferencesStorage.sharedPreferences.edit()
        impersonationEditor.putBoolean("com.velnevo.readingeggs.android.domain.parent_impersonating_student", false)
        impersonationEditor.commit()

    }

    /**
     * Returns without a request when either stored token is missing or blank; otherwise it asks
     * for new tokens with the refresh_token grant.
     */
    suspend fun refreshToken() {
        val accessToken = userSessionManager.readSsoDetails()?.accessToken;
        if (accessToken.isNullOrBlank()) {
            return
        }

        val refreshToken = userSessionManager.readSsoDetails()?.refreshToken;
        if (refreshToken.isNullOrBlank()) {
            return
        }
        Timber.d("Refreshing the Token")
        NextGenSsoConfig("https://id.sso.example/", "CLIENT_ID_PLACEHOLDER")
        val tokenResponse = nextGenSsoService.requestToken(
            refreshToken,
            "CLIENT_ID_PLACEHOLDER",
            "refresh_token",
            "blake openid"
        );
        // On failure the session is ended locally first, then HttpException carries the response
        // to the caller.
        if (!tokenResponse.isSuccessful) {
            logout();
            throw HttpException(tokenResponse)

        }
        // A successful response with a null body saves nothing and schedules nothing.
        val refreshTokenData: NextGenSsoRefreshTokenResponse? = tokenResponse.body();
        if (refreshTokenData != null) {
            val ssoDetails: SSODetails =
                SSODetails(refreshTokenData.accessToken, refreshTokenData.refreshToken, null)
            userSessionManager.saveSsoDetails(ssoDetails)
            // If the new access token can't be decoded, the tokens stay saved but no next refresh
            // is scheduled.
            val jwtData: SessionInfo? = Jwt.decodeJwt(ssoDetails.accessToken, jsonParser)
            if (jwtData != null) {
                val calendar = Calendar.getInstance()
                // exp is in seconds, so it is multiplied by 1000 to get the milliseconds Date
                // expects.
                val convertedJwtExpiredDate: Date = Date(jwtData.body.exp * 1000)
                val timeDifferenceForTokenToExpire: Long =
                    (convertedJwtExpiredDate.time - calendar.time.time)
                // Refreshes at 90% of the remaining lifetime. For example, exp one hour away gives
                // 3,600,000 ms × 0.90 = 3,240,000 ms, or 54 minutes. An expired token gives a
                // negative delay.
                val tempBuffer: Double = timeDifferenceForTokenToExpire * 0.90
                val timeForNextRefresh = tempBuffer.toLong()
                TokenRefreshScheduler.schedule(workManager, timeForNextRefresh)
            }

        }
    }

    /**
     * Caches the user and stores it as JSON in the shared preferences, or removes the stored
     * user when it is null.
     */
    fun setCurrentUser(user: User?) {
        // Set first so the getter returns the new value without reading preferences.
        currentUser = user
        val prefsStorage = sharedPreferencesStorage.sharedPreferences.edit()
        if (user == null) {
            prefsStorage.remove("com.velnevo.readingeggs.android.domain.storage.user")
        } else {
            // Serialised with the storage's own JSON parser, not this class's jsonParser field.
            val stringRepresentation = sharedPreferencesStorage.jsonParser.toJson(User::class.java, user);
            prefsStorage.putString("com.velnevo.readingeggs.android.domain.storage.user", stringRepresentation)
        }
        // One commit covers both the remove and the put branch.
        prefsStorage.commit()
    }
}
