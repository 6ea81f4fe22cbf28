// Part of a small stand-in for the app's backend (mobile API + SSO token service), for tests and
// local runs. This file: the account side of the mobile API under /mobile/ — parents, students,
// personalised onboarding, sign-up sources, consent settings and password resets. JSON:API bodies
// use the key names of the app's models (domain/model/api/mobileApi).
package stubs.server

import java.time.Year

class MobileApi(private val server: BackendServer) {
    private val store get() = server.store

    fun register(router: Router) {
        router.add("POST", "parents", ::createParent)
        router.add("GET", "parents/{parentId}", ::getParent)
        router.add("PATCH", "parents/{parentId}", ::updateParent)
        router.add("POST", "parents/{parentId}/students", ::addStudent)
        router.add("GET", "students/{studentId}", ::getStudent)
        router.add("POST", "students/{studentId}/personalised-onboarding", ::personalisedOnboarding)
        router.add("GET", "students/{studentId}/landing", ::studentLanding)
        router.add("GET", "sources", ::signupSources)
        router.add("GET", "consent-settings", ::consentSettings)
        router.add("POST", "password-resets", ::requestPasswordReset)
        router.add("PATCH", "password-resets/{token}", ::setNewPassword)
    }

    // ---- parents ----

    private fun createParent(call: Call): Reply {
        val a = call.attributes("parents")
        val email = string(a, "email")
        val password = string(a, "password")
        val countryCode = string(a, "country-code")
        if (!Regex("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$").matches(email)) throw invalid("email is invalid", "/data/attributes/email")
        if (password.length < MIN_PASSWORD) throw invalid("password is too short (minimum is $MIN_PASSWORD characters)", "/data/attributes/password")
        if (countryCode.isBlank()) throw invalid("country-code can't be blank", "/data/attributes/country-code")
        val parent = server.createParent(
            email = email,
            password = password,
            countryCode = countryCode.lowercase(),
            locale = a["locale"] as? String ?: "",
            loginProvider = a["login-provider"] as? String ?: "",
            marketingOptIn = a["marketing-opt-in"] as? Boolean ?: false,
        )
        val principal = Principal(parent.id, "parent")
        val tokens = server.tokens
        val sso = SsoService(server)
        return Reply(
            201,
            mapOf(
                "data" to parentResource(parent),
                "meta" to mapOf(
                    "oauth-sign-on" to mapOf(
                        "access-token" to tokens.issueAccessToken(principal),
                        "refresh-token" to tokens.issueRefreshToken(principal, null),
                        "redirect-uri" to sso.loginUri(tokens.issueLoginCode(principal), server.ssoBaseUrl + "welcome"),
                    ),
                    "uuid" to parent.uuid.toString(),
                ),
            ),
        )
    }

    private fun getParent(call: Call): Reply {
        val parent = server.pathParent(call)
        val settingsId = call.query["settings-id"]
        return Reply(
            200,
            mapOf(
                "data" to parentResource(parent),
                "meta" to mapOf(
                    "onboarding-state" to parent.onboardingState,
                    "controller-id" to parent.controllerId,
                    "has-recorded-consent" to (settingsId != null && settingsId in parent.consentSettingsIds),
                    "uuid" to parent.uuid.toString(),
                    "students" to parent.studentIds.toList(),
                ),
            ),
        )
    }

    private fun updateParent(call: Call): Reply {
        val parent = server.pathParent(call)
        val data = call.jsonApiData("parents")
        val id = data["id"]
        if (id != null && id != parent.id) throw HttpError(jsonApiError(409, "Conflict", "id does not match the URL", "/data/id"))
        @Suppress("UNCHECKED_CAST")
        val a = (data["attributes"] as? Map<String, Any?>).orEmpty()
        // A null attribute means "not sent": the app's update model defaults every field to null.
        val given = a.filterValues { it != null }
        val unknown = given.keys - UPDATABLE
        if (unknown.isNotEmpty()) throw invalid("unknown attribute ${unknown.first()}", "/data/attributes/${unknown.first()}")
        for (key in listOf("source-id", "gad-source")) {
            val v = given[key] ?: continue
            if (v !is Number || v.toDouble() != Math.floor(v.toDouble())) throw invalid("$key must be an integer", "/data/attributes/$key")
        }
        (given["source-id"] as? Number)?.let { sourceId ->
            if (server.signupSources.none { it.id == sourceId.toInt() }) throw invalid("source-id is not a known source", "/data/attributes/source-id")
        }
        for ((key, value) in given) {
            if (key != "source-id" && key != "gad-source" && value !is String) throw invalid("$key must be a string", "/data/attributes/$key")
        }
        for ((key, value) in given) {
            when (key) {
                "controller-id" -> parent.controllerId = value as String
                "settings-id" -> parent.consentSettingsIds.add(value as String)
                "source-id", "gad-source" -> parent.profile[key] = (value as Number).toInt()
                else -> parent.profile[key] = value
            }
        }
        if (given.keys.any { it in PROFILE_FIELDS }) {
            parent.onboardingState = when (parent.onboardingState) {
                Onboarding.SUBSCRIBED -> Onboarding.PROFILE_UPDATED
                Onboarding.SUBSCRIBED_NC -> Onboarding.PROFILE_UPDATED_NC
                Onboarding.NCTRIAL_PO, Onboarding.SUBSCRIBED_PO -> Onboarding.ADDED_PARENT_DETAILS_PO
                else -> parent.onboardingState
            }
        }
        return Reply(204)
    }

    private fun parentResource(parent: Parent): Map<String, Any?> = mapOf(
        "type" to "parents",
        "id" to parent.id,
        "attributes" to linkedMapOf<String, Any?>(
            "id" to parent.id.toInt(),
            "email" to parent.email,
            "country-code" to parent.countryCode,
            "locale" to parent.locale,
            "marketing-opt-in" to parent.marketingOptIn,
        ).apply { putAll(parent.profile) },
    )

    // ---- students ----

    private fun addStudent(call: Call): Reply {
        val parent = server.pathParent(call)
        val a = call.attributes("students")
        val firstName = string(a, "first-name")
        if (firstName.isBlank()) throw invalid("first-name can't be blank", "/data/attributes/first-name")
        val year = a["year-of-birth"] as? Number
        if (year == null || year.toDouble() != Math.floor(year.toDouble())) throw invalid("year-of-birth must be a year", "/data/attributes/year-of-birth")
        val thisYear = Year.now().value
        if (year.toInt() !in (thisYear - 18)..thisYear) throw invalid("year-of-birth is out of range", "/data/attributes/year-of-birth")
        val student = server.createStudent(parent, firstName, year.toInt())
        return Reply(
            201,
            mapOf(
                "data" to mapOf(
                    "type" to "students",
                    "id" to student.id,
                    "attributes" to mapOf("id" to student.id.toInt(), "first-name" to student.firstName, "year-of-birth" to student.yearOfBirth),
                ),
            ),
        )
    }

    /** The student in the path, readable by its parent or by the student itself; 401 otherwise. */
    private fun pathStudent(call: Call): Student {
        val principal = server.principal(call)
        val student = store.students[call.param("studentId")]
        val allowed = student != null && when (principal.type) {
            "parent" -> student.parentId == principal.id
            "student" -> student.id == principal.id
            else -> false
        }
        if (!allowed) {
            // A caller that could own the id but it does not exist gets 404.
            if (student == null) throw notFound("student")
            throw unauthorized()
        }
        return student!!
    }

    private fun getStudent(call: Call): Reply {
        val student = pathStudent(call)
        return Reply(200, mapOf("name" to student.firstName, "program_level" to student.programLevel), Reply.JSON)
    }

    private fun personalisedOnboarding(call: Call): Reply {
        val student = pathStudent(call)
        val body = call.jsonBody()
        val program = body["program_preference"] as? String
        val goals = body["learning_goals"] as? List<*>
        val level = body["selected_learning_level"] as? String
        val programme = PROGRAMMES[program] ?: throw invalid("program_preference must be one of ${PROGRAMMES.keys}", "/program_preference")
        if (goals == null || goals.any { it !in programme.goals }) throw invalid("learning_goals must be from ${programme.goals}", "/learning_goals")
        val rec = programme.levels[level] ?: throw invalid("selected_learning_level must be one of ${programme.levels.keys}", "/selected_learning_level")
        val programLevel = mapOf(
            "student_landing_url" to server.mobileBaseUrl + "students/${student.id}/landing?program=$program&level=$level",
            "recommendation_display" to mapOf(
                "title" to rec.title,
                "subtitle" to rec.subtitle,
                "character_animation" to rec.animation,
                "product" to rec.product,
            ),
        )
        student.programLevel = programLevel
        store.parents[student.parentId]?.let { parent ->
            if (Onboarding.isPersonalised(parent.onboardingState)) parent.onboardingState = Onboarding.COMPLETED_PROGRAM_SELECTION_PO
        }
        return Reply(200, programLevel, Reply.JSON)
    }

    /** The web page a student's landing URL opens. */
    private fun studentLanding(call: Call): Reply {
        val student = store.students[call.param("studentId")] ?: throw notFound("student")
        val title = (student.programLevel?.get("recommendation_display") as? Map<*, *>)?.get("title") ?: "Reading Eggs"
        return Reply(200, "<!DOCTYPE html><html><body><p>Hi ${student.firstName}! Let's start $title.</p></body></html>", Reply.HTML)
    }

    // ---- reference data ----

    private fun signupSources(call: Call): Reply {
        val forParent = call.query["filter[for_parent]"]?.toBooleanStrictOrNull()
        val country = call.query["filter[country-code]"]?.lowercase()?.takeIf { it.isNotEmpty() }
        val sources = server.signupSources
            .filter { forParent == null || it.forParent == forParent }
            .filter { it.countries.isEmpty() || (country != null && country in it.countries) }
            .sortedBy { it.position }
        return Reply(
            200,
            mapOf(
                "data" to sources.map { mapOf("type" to "sources", "id" to it.id.toString(), "attributes" to mapOf("name" to it.name, "position" to it.position)) },
                "meta" to mapOf("count" to sources.size),
            ),
        )
    }

    private fun consentSettings(call: Call): Reply {
        val settings = server.consentSettings
        return Reply(200, mapOf("settings_id" to settings.settingsId, "version" to settings.version), Reply.JSON)
    }

    // ---- password resets ----

    private fun requestPasswordReset(call: Call): Reply {
        val email = string(call.attributes("password-resets"), "email")
        if (email.isBlank()) throw invalid("email can't be blank", "/data/attributes/email")
        // Unknown addresses get the same answer, so the endpoint does not reveal who has an account.
        store.parentByEmail(email)?.let { parent ->
            val token = Random.token(24)
            store.passwordResets[token] = PasswordResetToken(token, parent.id, server.clock.nowSeconds() + RESET_TTL_SECONDS)
        }
        return Reply(204)
    }

    private fun setNewPassword(call: Call): Reply {
        val reset = store.passwordResets[call.param("token")]?.takeIf { it.expiresAt > server.clock.nowSeconds() }
            ?: throw HttpError(jsonApiError(422, "Unprocessable Entity", "token invalid", null))
        val a = call.attributes("password-resets")
        val password = string(a, "password")
        val confirmation = string(a, "password-confirmation")
        if (password.length < MIN_PASSWORD) throw invalid("password is too short (minimum is $MIN_PASSWORD characters)", "/data/attributes/password")
        if (password != confirmation) throw invalid("password-confirmation doesn't match password", "/data/attributes/password-confirmation")
        val parent = store.parents.getValue(reset.parentId)
        parent.password = Password.of(password)
        // Single use: this and any other open reset for the parent are spent; old sessions end.
        store.passwordResets.values.removeIf { it.parentId == parent.id }
        server.tokens.revokeRefreshTokens(Principal(parent.id, "parent"))
        return Reply(204)
    }

    private fun string(attributes: Map<String, Any?>, key: String): String =
        attributes[key] as? String ?: throw invalid("$key is required", "/data/attributes/$key")

    private class Recommendation(val product: String, val title: String, val subtitle: String, val animation: String)

    private class Programme(val goals: Set<String>, val levels: Map<String, Recommendation>)

    companion object {
        const val MIN_PASSWORD = 6
        const val RESET_TTL_SECONDS = 3600L

        private val PROFILE_FIELDS = setOf("first-name", "last-name", "source-id")
        private val UPDATABLE = setOf(
            "first-name", "last-name", "source-id", "controller-id", "settings-id", "appsflyer-id",
            "utm-source", "utm-campaign", "gad-source", "gclid", "gad-campaign-id", "ask-appsflyer",
        )

        /** Level and goal codes as the app sends them (StudentRemoteDataSource). */
        private val PROGRAMMES = mapOf(
            "reading" to Programme(
                goals = setOf("ready_for_school", "teaching_child_to_read", "learning_difficulty", "homeschooling"),
                levels = mapOf(
                    "eggsplorer" to Recommendation("REJR", "Reading Eggs Junior", "Early literacy for ages 2 to 4", "rejr_eggsplorer"),
                    "early_learner" to Recommendation("READINGEGGS", "Reading Eggs", "Phonics and first words for ages 3 to 5", "readingeggs_early_learner"),
                    "early_reader" to Recommendation("READINGEGGS", "Reading Eggs", "Reading skills for ages 5 to 7", "readingeggs_early_reader"),
                ),
            ),
            "maths" to Programme(
                goals = setOf("ready_for_school", "teaching_child_mathematics", "learning_difficulty", "homeschooling"),
                levels = mapOf(
                    "adventurer" to Recommendation("MATHSEEDS", "Mathseeds", "Counting and shapes for ages 3 to 4", "mathseeds_adventurer"),
                    "early_learner" to Recommendation("MATHSEEDS", "Mathseeds", "Number sense for ages 4 to 6", "mathseeds_early_learner"),
                    "early_number_hero" to Recommendation("MATHSEEDS", "Mathseeds", "Adding, subtracting and more for ages 6 to 9", "mathseeds_number_hero"),
                ),
            ),
        )
    }
}
