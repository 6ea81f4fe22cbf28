// Part of a small stand-in for the app's backend (mobile API + SSO token service), for tests and
// local runs. This file: the fixed reference data the server answers from (sign-up sources,
// consent settings, the subscription catalogue). It is data, not behaviour; tests may replace it
// through BackendServer.
package stubs.server

/** A "how did you hear about us" choice; `countries` empty = shown everywhere. */
data class SignupSource(val id: Int, val name: String, val position: Int, val forParent: Boolean = true, val countries: Set<String> = emptySet())

data class ConsentSettings(val settingsId: String, val version: String)

/** A Play product and one of its base plans; `duration` is ISO-8601 (P1M, P1Y). */
data class PlanOffer(val productId: String, val basePlanId: String, val duration: String)

/** A group of plans shown together on the purchase screen; `rank` orders up/downgrades. */
data class SubscriptionGroup(val id: String, val name: String, val descriptionTitle: String, val items: List<String>, val rank: Int, val plans: List<PlanOffer>)

object Catalogue {
    val signupSources = listOf(
        SignupSource(1, "Search engine", 1),
        SignupSource(2, "Friend or family", 2),
        SignupSource(3, "School or teacher", 3),
        SignupSource(4, "Social media", 4),
        SignupSource(5, "TV or radio", 5, countries = setOf("au", "nz")),
        SignupSource(6, "App store", 6),
        SignupSource(7, "Other", 99),
    )

    val consentSettings = ConsentSettings(settingsId = "consent-2024-01", version = "3")

    val subscriptionGroups = listOf(
        SubscriptionGroup(
            id = "reading-eggs",
            name = "Reading Eggs",
            descriptionTitle = "Learn to read",
            items = listOf("Reading Eggs", "Reading Eggs Junior", "Fast Phonics"),
            rank = 1,
            plans = listOf(
                PlanOffer("readingeggs.subscription", "monthly", "P1M"),
                PlanOffer("readingeggs.subscription", "annual", "P1Y"),
            ),
        ),
        SubscriptionGroup(
            id = "reading-eggs-mathseeds",
            name = "Reading Eggs + Mathseeds",
            descriptionTitle = "Reading and maths",
            items = listOf("Reading Eggs", "Reading Eggs Junior", "Fast Phonics", "Mathseeds"),
            rank = 2,
            plans = listOf(
                PlanOffer("readingeggs.mathseeds.subscription", "monthly", "P1M"),
                PlanOffer("readingeggs.mathseeds.subscription", "annual", "P1Y"),
            ),
        ),
    )

    const val TRIAL_DAYS = 7L
}
