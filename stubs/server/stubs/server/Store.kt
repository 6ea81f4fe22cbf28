// Part of a small stand-in for the app's backend (mobile API + SSO token service), for tests and
// local runs. This file: the in-memory state (accounts, students, trials, Google purchases,
// password-reset tokens). All access goes through BackendServer's lock.
package stubs.server

import java.security.MessageDigest
import java.util.UUID

/** Onboarding states as the app names them (OnboardingState.state). */
object Onboarding {
    const val PARENT_REGISTERED = "ParentRegistered"
    const val SUBSCRIBED = "Subscribed"
    const val SUBSCRIBED_NC = "Subscribed_NC"
    const val PROFILE_UPDATED = "ProfileUpdated"
    const val PROFILE_UPDATED_NC = "ProfileUpdated_NC"
    const val CHILD_ADDED = "ChildAdded"
    const val ADDED_PARENT_DETAILS_PO = "AddedParentDetails_PersonalisedOnboarding"
    const val NCTRIAL_PO = "NCTrial_PersonalisedOnboarding"
    const val SUBSCRIBED_PO = "Subscribed_PersonalisedOnboarding"
    const val COMPLETED_PROGRAM_SELECTION_PO = "Personalised_PersonalisedOnboarding"
    const val ADDED_CHILD_PO = "AddedChild_PersonalisedOnboarding"

    fun isPersonalised(state: String) = state.contains("_PersonalisedOnboarding")
}

class Password private constructor(private val salt: String, private val hash: ByteArray) {
    fun matches(candidate: String): Boolean = MessageDigest.isEqual(hash, digest(salt, candidate))

    companion object {
        fun of(plain: String): Password {
            val salt = Random.token(16)
            return Password(salt, digest(salt, plain))
        }

        private fun digest(salt: String, plain: String): ByteArray =
            MessageDigest.getInstance("SHA-256").digest((salt + ":" + plain).toByteArray())
    }
}

class Parent(
    val id: String,
    val uuid: UUID,
    var email: String,
    var password: Password,
    val countryCode: String,
    val locale: String,
    val loginProvider: String,
    val marketingOptIn: Boolean,
) {
    var onboardingState: String = Onboarding.PARENT_REGISTERED
    var controllerId: String? = null

    /** Consent-settings ids this parent has recorded consent under. */
    val consentSettingsIds = LinkedHashSet<String>()

    /** Profile and attribution fields set through PATCH parents/{id}, by JSON name. */
    val profile = LinkedHashMap<String, Any?>()
    val studentIds = ArrayList<String>()
    var trial: Trial? = null
    val purchases = ArrayList<GooglePurchase>()
    /** Access bought or granted outside the app, which the manage-subscription screen lists. */
    val webSubscriptions = ArrayList<WebSubscription>()
    val futureAccess = ArrayList<FutureAccess>()
    val schoolAccess = ArrayList<SchoolAccess>()
}

/** A subscription bought on the web site; the app shows it and can't change it. */
class WebSubscription(val id: String, val name: String, val nextBillingDate: String)

/** A paid subscription that starts when the current access ends. */
class FutureAccess(val name: String, val startDate: String, val nextBillingDate: String)

/** Access a child has through their school's licence. */
class SchoolAccess(val name: String, val child: String)

class Student(
    val id: String,
    val parentId: String,
    val firstName: String,
    val yearOfBirth: Int,
) {
    var username: String? = null
    var password: Password? = null
    var programLevel: Map<String, Any?>? = null
}

class Trial(val id: String, val mobilePlatform: String, val startsAt: Long, val endsAt: Long)

/**
 * A Google Play purchase as the app reported it. Nothing here is verified with Google (see
 * Subscriptions.kt).
 */
class GooglePurchase(
    val orderId: String?,
    val purchaseToken: String,
    val subscriptionId: String,
    val parentId: String,
    val recordedAt: Long,
)

class PasswordResetToken(val token: String, val parentId: String, val expiresAt: Long)

class Store {
    private var nextParentId = 1001
    private var nextStudentId = 5001
    private var nextTrialId = 1

    val parents = LinkedHashMap<String, Parent>()
    val students = LinkedHashMap<String, Student>()
    val passwordResets = LinkedHashMap<String, PasswordResetToken>()

    fun newParentId(): String = (nextParentId++).toString()

    fun newStudentId(): String = (nextStudentId++).toString()

    fun newTrialId(): String = (nextTrialId++).toString()

    fun parentByEmail(email: String): Parent? = parents.values.firstOrNull { it.email.equals(email.trim(), ignoreCase = true) }

    fun studentByUsername(username: String): Student? = students.values.firstOrNull { it.username.equals(username.trim(), ignoreCase = true) }

    /** The parent that recorded [purchaseToken], if any. */
    fun purchaseOwner(purchaseToken: String): Parent? = parents.values.firstOrNull { p -> p.purchases.any { it.purchaseToken == purchaseToken } }
}
