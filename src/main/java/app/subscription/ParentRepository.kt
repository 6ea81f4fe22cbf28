/*
 * Declares the suspend calls that the sign-up and onboarding flows make for a parent. They cover
 * account creation, profile, child and trial set-up, state and source loading, password reset and
 * settings caching. Every call suspends, so callers must run them from a coroutine.
 */
package app.subscription

import app.parent.ParentDetails
import app.parent.SignupSource
import com.velnevo.readingeggs.android.domain.repositories.UserRepository.User

/**
 * Parent calls against the mobile API; implemented by [ParentRepositoryImpl].
 */
interface ParentRepository {
    suspend fun addTrialSubscription(parentId: String)

    suspend fun createParent(
        countryCode: String,
        email: String,
        locale: String,
        password: String,
        requestsEmails: Boolean,
    ): String?

    suspend fun loadParentState(user: User): ParentDetails

    suspend fun fetchSignupSources(): List<SignupSource>

    suspend fun downloadSignupSources()

    suspend fun requestPasswordReset(email: String)

    suspend fun setNewPassword(token: String, email: String, password: String)

    suspend fun updateParent(
        parentId: String,
        utmSource: String?,
        utmCampaign: String?,
        gadSource: Int?,
        gclId: String?,
        gadCampaignId: String?,
        askAppsflyer: String?
    )

    /**
     * The contact fields default to null, so callers may pass only the required ones.
     */
    suspend fun signupSetParent(
        parentId: String,
        firstName: String,
        lastName: String,
        sourceId: Int,
        contactName: String? = null,
        contactNumber: String? = null,
        email: String? = null,
    )

    suspend fun postChild(
        parentId: String,
        firstName: String,
        lastName: String,
        sourceId: Int,
        age: String?,
    )

    /**
     * Learning levels come back in the same SignupSource shape as the sign-up sources.
     */
    suspend fun getLearningLevels(): List<SignupSource>

    /**
     * Every id but parentId is optional and defaults to null.
     */
    suspend fun settingsCache(
        parentId: String,
        controllerUserActorId: String? = null,
        settingId: String? = null,
        appsFlyerUuid: String? = null,
    )
}
