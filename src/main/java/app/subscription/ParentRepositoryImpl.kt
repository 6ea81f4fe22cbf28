package app.subscription

import android.net.Uri
import app.api.MobileApiService
import timber.log.Timber
import app.parent.ParentDetails
import app.parent.SignupSource
import app.session.SessionJobBuilder
import com.velnevo.readingeggs.android.domain.errors.EmailAlreadyTakenException
import com.velnevo.readingeggs.android.domain.errors.UserAlreadyHasTrialException
import com.velnevo.readingeggs.android.domain.model.api.jsonApi.Request
import com.velnevo.readingeggs.android.domain.model.api.jsonApi.Shared
import com.velnevo.readingeggs.android.domain.model.api.mobileApi.AddTrialSubscription
import com.velnevo.readingeggs.android.domain.model.api.mobileApi.ParentCreation
import com.velnevo.readingeggs.android.domain.model.api.mobileApi.ParentUpdate
import com.velnevo.readingeggs.android.domain.model.api.mobileApi.PasswordReset
import com.velnevo.readingeggs.android.domain.model.api.mobileApi.SetNewPassword
import com.velnevo.readingeggs.android.domain.model.parent.OnboardingState
import com.velnevo.readingeggs.android.domain.repositories.InvalidTokenException
import com.velnevo.readingeggs.android.domain.repositories.UserRepository.User
import com.braze.Braze
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import org.json.JSONException
import org.json.JSONObject
import retrofit2.HttpException
import java.util.HashMap
import java.util.Locale
import java.util.UUID

/**
 * Parent account repository that talks to the mobile API. Every authenticated call first gets a
 * token from userSessionManager.getValidToken() and uses its first component. Every call that
 * fails turns the unsuccessful Retrofit response into an exception, so callers see errors only as
 * thrown exceptions.
 */
class ParentRepositoryImpl(
    private val mobileApiService: MobileApiService,
    private val userSessionManager: SessionJobBuilder,
    private val userRepository: UserRepository,
    private val firebaseCrashlytics: FirebaseCrashlytics,
    private val firebaseAnalytics: FirebaseAnalytics,
    private val braze: Braze,
) : ParentRepository {

    /**
     * Cache of sign-up sources, empty until downloadSignupSources succeeds with data;
     * getLearningLevels returns it after refreshing. fetchSignupSources neither reads nor writes
     * it.
     */
    var signupSources: List<SignupSource> = emptyList()

    /**
     * Starts a trial for the given parent by posting an attribute-less AddTrialSubscription
     * request typed "trial-parent-subscriptions".
     */
    override suspend fun addTrialSubscription(parentId: String) {
        val validToken = userSessionManager.getValidToken().first

        val request = Shared.Data(AddTrialSubscription.Request(), "trial-parent-subscriptions")
        val response = mobileApiService.addTrialSubscription(validToken, parentId, Request.Body(data = request))

        // The error body is read once into a string; if it mentions the channel attribute pointer,
        // the failure becomes UserAlreadyHasTrialException. A missing body is treated as "", which
        // falls through to HttpException.
        if (!response.isSuccessful) {
            // convert the raw HttpException to a user-management specific error, if possible
            if ("/data/attributes/channel" in (response.errorBody()?.string() ?: "")) {
                throw UserAlreadyHasTrialException(response)
            } else {
                throw HttpException(response)
            }
        }
    }

    /**
     * Creates the account, then logs in with the same email and password to obtain the User, tags
     * analytics and crash reports with the new ids, and stores the user as PARENT_REGISTERED.
     * Returns the redirect URI stored on that user, or null when the login gave none.
     */
    @Throws(EmailAlreadyTakenException::class, JSONException::class)
    override suspend fun createParent(
        countryCode: String,
        email: String,
        locale: String,
        password: String,
        requestsEmails: Boolean,
    ): String? {
        val parentData = Shared.Data(
            attributes = ParentCreation.Request(
                countryCode,
                email,
                locale,
                password,
                "nextgen_blake",
                requestsEmails,
            ),
            type = "parents",
        )
        val response = mobileApiService.createParent(Request.Body(data = parentData))

        if (!response.isSuccessful) {
            // A body that is empty, has no "errors" array or has an empty one makes the JSON
            // parsing throw JSONException, so neither custom exception is reached.
            val bodyText = response.errorBody()?.string() ?: ""
            val detail = JSONObject(bodyText)
                .getJSONArray("errors")
                .getJSONObject(0)
                .optString("detail")

            // Only the first error's detail is checked, and it must match this text exactly; any
            // other failure becomes HttpException.
            if (detail == "email has already been taken") {
                throw EmailAlreadyTakenException(detail)
            }

            throw HttpException(response)
        }

        // The login runs only after creation succeeded; if it throws, no ids are set and no
        // current user is stored.
        val newUser = userRepository.passwordLogin(email, password, false)

        // update crash reporting and analytics to show newly created user id.
        firebaseCrashlytics.setUserId(newUser.id)
        firebaseAnalytics.setUserId(newUser.id)
        braze.changeUser(response.body()?.meta?.uuid.toString())

        // Carry the sign-on redirect_uri over to the user's redirect URI, if there is one.
        val redirectUrl = newUser.redirectUri?.let { redirect ->
            response.body()?.meta
                ?.oAuthSignOn
                ?.redirectURI
                ?.let { Uri.parse(it) }
                ?.getQueryParameter("redirect_uri")
                ?.let { Uri.parse(redirect).buildUpon().appendQueryParameter("redirect_uri", it) }
                ?.build()
                ?.toString()
                ?: redirect
        }

        // The stored copy keeps the login result but overrides onboarding state, uuid from the
        // creation response and the merged redirect.
        userRepository.setCurrentUser(newUser.copy(
            onboardingState = OnboardingState.PARENT_REGISTERED,
            uuid = response.body()?.meta?.uuid,
            redirectUri = redirectUrl,
        ))

        return redirectUrl
    }

    /**
     * Loads the server-side state of a parent. Consent settings are fetched first because their
     * settingsId is a parameter of the parent request.
     */
    override suspend fun loadParentState(user: User): ParentDetails {
        val validToken = userSessionManager.getValidToken().first

        val consentSettings = mobileApiService.getConsentSettings()

        val response = mobileApiService.getParent(validToken, user.id, consentSettings.settingsId)

        if (!response.isSuccessful) {
            throw HttpException(response)
        }

        val meta = response.body()?.meta
        val onboarding = meta?.onboardingState
        // A missing or unrecognised onboarding string is logged and treated as CHILD_ADDED rather
        // than failing.
        val state = OnboardingState.entries.find { it.state == onboarding } ?: run {
            Timber.e("Couldn't find OnboardingState matching $onboarding")
            OnboardingState.CHILD_ADDED
        }

        // Missing meta fields fall back to defaults: empty controller id, no recorded consent, no
        // students. The parent id is then a fresh random UUID, so it differs on every call.
        return ParentDetails(
            onboardingState = state,
            controllerId = response.body()?.meta?.controllerId ?: "",
            hasRecordedConsent = response.body()?.meta?.hasRecordedConsent ?: false,
            students = response.body()?.meta?.students ?: arrayOf(),
            parentId = response.body()?.meta?.uuid ?: UUID.randomUUID(),
        )
    }

    /**
     * Fetches sign-up sources for parents on Android in the device's country (default locale
     * country lowercased, e.g. "AU" becomes "au") and returns them without touching the cache.
     */
    override suspend fun fetchSignupSources(): List<SignupSource> {
        val countryCode = Locale.getDefault().country.lowercase()
        val map: HashMap<String, String> = HashMap()
        map["filter[for_parent]"] = "true"
        map["filter[country-code]"] = countryCode
        map["filter[platform]"] = "android"

        val response = mobileApiService.getSignupSources(map)

        if (!response.isSuccessful) {
            throw HttpException(response)
        }

        // Sources without a position get -1 and so sort before every positioned one. An id that is
        // not numeric becomes null, and the filter below then drops it, as it does a blank name. A
        // null data list gives an empty result.
        val sources = response.body()?.data?.map {
            SignupSource(
                id = it.id?.toIntOrNull(),
                name = it.attributes?.name ?: "",
                position = it.attributes?.position ?: -1,
            )
        }.orEmpty().sortedBy { source -> source.position }

        return sources.filter { it.id != null && it.name.isNotBlank() }
    }

    /**
     * Same query as fetchSignupSources, but the result replaces signupSources instead of being
     * returned.
     */
    override suspend fun downloadSignupSources() {
        val countryCode = Locale.getDefault().country.lowercase()
        val map: HashMap<String, String> = HashMap()
        map["filter[for_parent]"] = "true"
        map["filter[country-code]"] = countryCode
        map["filter[platform]"] = "android"

        val response = mobileApiService.getSignupSources(map)

        if (!response.isSuccessful) {
            throw HttpException(response)
        }

        // Keep the previously downloaded sources when the response has no data.
        response.body()?.data?.let { data ->
            signupSources = data.map {
                SignupSource(
                    id = it.id?.toIntOrNull(),
                    name = it.attributes?.name ?: "",
                    position = it.attributes?.position ?: -1,
                )
            }.sortedBy { source -> source.position }
                .filter { it.id != null && it.name.isNotBlank() }
        }
        // Logged after any successful response, including one whose data was null and left the
        // cache unchanged.
        Timber.i("parentRepository: Downloaded list of Signup Sources")
    }

    /**
     * Asks the server to start a password reset for the email; only the HTTP status is checked.
     */
    override suspend fun requestPasswordReset(email: String) {
        val req = Shared.Data(
            attributes = PasswordReset.Request(email),
            type = "password-resets",
        )
        val res = mobileApiService.requestPasswordReset(Request.Body(data = req))

        if (!res.isSuccessful) {
            throw HttpException(res)
        }
    }

    /**
     * Sets a new password using the reset token. Only an error body containing "token invalid"
     * becomes InvalidTokenException; a missing body or other text becomes HttpException.
     */
    @Throws(InvalidTokenException::class)
    override suspend fun setNewPassword(token: String, email: String, password: String) {
        val req = Shared.Data(
            attributes = SetNewPassword.Request(email, password),
            type = "password-resets",
        )
        val res = mobileApiService.setNewPassword(token, Request.Body(data = req))

        if (!res.isSuccessful) {
            val errorBody = res.errorBody()
            val invalidToken = errorBody?.string()?.contains("token invalid") ?: false
            if (invalidToken) {
                throw InvalidTokenException(errorBody.toString())
            } else {
                throw HttpException(res)
            }
        }
    }

    /**
     * Records attribution values on the parent through the shared parent update endpoint; only
     * these fields are set in the update request.
     */
    override suspend fun updateParent(
        parentId: String,
        utmSource: String?,
        utmCampaign: String?,
        gadSource: Int?,
        gclId: String?,
        gadCampaignId: String?,
        askAppsflyer: String?
    ) {
        val validToken = userSessionManager.getValidToken().first
        val req = Shared.Data(
            id = parentId,
            attributes = ParentUpdate.Request(
                utmSource = utmSource,
                utmCampaign = utmCampaign,
                gadSource = gadSource,
                gclId = gclId,
                gadCampaignId = gadCampaignId,
                askAppsflyer = askAppsflyer
            ),
            type = "parents",
        )
        val res = mobileApiService.updateParent(validToken, parentId, Request.Body(data = req))

        if (!res.isSuccessful) {
            throw HttpException(res)
        }
    }

    /**
     * Saves the sign-up profile (name and sign-up source) on the parent. The update model has no
     * contact or e-mail fields, so those arguments are not sent.
     */
    override suspend fun signupSetParent(
        parentId: String,
        firstName: String,
        lastName: String,
        sourceId: Int,
        contactName: String?,
        contactNumber: String?,
        email: String?,
    ) {
        // Uses the same update endpoint as updateParent, with only the name and source fields set.
        val validToken = userSessionManager.getValidToken().first
        val req = Shared.Data(
            id = parentId,
            attributes = ParentUpdate.Request(firstName = firstName, lastName = lastName, sourceId = sourceId),
            type = "parents",
        )
        val res = mobileApiService.updateParent(validToken, parentId, Request.Body(data = req))

        if (!res.isSuccessful) {
            throw HttpException(res)
        }
    }

    /**
     * Personalised onboarding (addChildSubmit): saves the parent's name, the sign-up source chosen
     * and, as [age], the AppsFlyer id the parent step passes third.
     */
    override suspend fun postChild(
        parentId: String,
        firstName: String,
        lastName: String,
        sourceId: Int,
        age: String?,
    ) {
        val validToken = userSessionManager.getValidToken().first
        val req = Shared.Data(
            id = parentId,
            attributes = ParentUpdate.Request(
                firstName = firstName,
                lastName = lastName,
                sourceId = sourceId,
                appsflyerID = age,
            ),
            type = "parents",
        )
        // Same endpoint as signupSetParent; the only added attribute is appsflyerID.
        val res = mobileApiService.updateParent(validToken, parentId, Request.Body(data = req))

        if (!res.isSuccessful) {
            throw HttpException(res)
        }
    }

    /**
     * The sign-up sources, downloaded and kept in signupSources.
     */
    override suspend fun getLearningLevels(): List<SignupSource> {
        // The download runs first, so its HttpException propagates to the caller. When the
        // response has no data, the list downloaded earlier, or the initial empty list, is
        // returned.
        downloadSignupSources()
        return signupSources
    }

    /**
     * Stores the consent controller id, the consent settings id and the AppsFlyer id on the parent.
     */
    override suspend fun settingsCache(
        parentId: String,
        controllerUserActorId: String?,
        settingId: String?,
        appsFlyerUuid: String?,
    ) {
        // Another partial parent update, setting only the controller, settings and tracking ids
        // given here.
        val validToken = userSessionManager.getValidToken().first
        val req = Shared.Data(
            id = parentId,
            attributes = ParentUpdate.Request(
                controllerId = controllerUserActorId,
                settingsId = settingId,
                appsflyerID = appsFlyerUuid,
            ),
            type = "parents",
        )
        val res = mobileApiService.updateParent(validToken, parentId, Request.Body(data = req))

        if (!res.isSuccessful) {
            throw HttpException(res)
        }
    }
}
