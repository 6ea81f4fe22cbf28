// Part of a small stand-in for the app's backend (mobile API + SSO token service), for tests and
// local runs. This file: the SSO token service under /sso/ — POST oauth/token with the OAuth
// password and refresh_token grants (form fields), and the one-time login page its login_uri opens.
package stubs.server

class SsoService(private val server: BackendServer) {

    fun register(router: Router) {
        router.add("POST", "oauth/token", ::token)
        router.add("GET", "login", ::login)
        router.add("GET", "welcome", ::welcome)
    }

    private fun oauthError(status: Int, error: String, description: String): HttpError =
        HttpError(Reply(status, mapOf("error" to error, "error_description" to description), Reply.JSON))

    private fun token(call: Call): Reply {
        val form = call.form()
        val clientId = form["client_id"]
        if (clientId.isNullOrBlank()) throw oauthError(400, "invalid_client", "client_id is required")
        return when (form["grant_type"]) {
            "password" -> passwordGrant(form, clientId)
            "refresh_token" -> refreshGrant(form, clientId)
            null, "" -> throw oauthError(400, "invalid_request", "Missing form parameter: grant_type")
            else -> throw oauthError(400, "unsupported_grant_type", "Unsupported grant_type")
        }
    }

    private fun passwordGrant(form: Map<String, String>, clientId: String): Reply {
        val username = form["username"]
        val password = form["password"]
        if (username.isNullOrBlank() || password == null) throw oauthError(400, "invalid_request", "Missing parameter: username or password")
        val store = server.store
        val parent = store.parentByEmail(username)
        val principal = when {
            parent != null && parent.password.matches(password) -> Principal(parent.id, "parent")
            parent == null -> store.studentByUsername(username)
                ?.takeIf { it.password?.matches(password) == true }
                ?.let { Principal(it.id, "student") }
            else -> null
        } ?: throw oauthError(401, "invalid_grant", "Invalid user credentials")
        val tokens = server.tokens
        val code = tokens.issueLoginCode(principal)
        return Reply(
            200,
            mapOf(
                "access_token" to tokens.issueAccessToken(principal),
                "refresh_token" to tokens.issueRefreshToken(principal, clientId),
                "login_uri" to loginUri(code, form["redirect_uri"]),
                "token_type" to "Bearer",
                "expires_in" to server.accessTokenTtlSeconds,
            ),
            Reply.JSON,
        )
    }

    private fun refreshGrant(form: Map<String, String>, clientId: String): Reply {
        val refreshToken = form["refresh_token"]
        if (refreshToken.isNullOrBlank()) throw oauthError(400, "invalid_request", "Missing parameter: refresh_token")
        val tokens = server.tokens
        val principal = tokens.redeemRefreshToken(refreshToken, clientId)
            ?: throw oauthError(400, "invalid_grant", "Invalid refresh token")
        return Reply(
            200,
            mapOf(
                "access_token" to tokens.issueAccessToken(principal),
                "refresh_token" to tokens.issueRefreshToken(principal, clientId),
                "token_type" to "Bearer",
                "expires_in" to server.accessTokenTtlSeconds,
            ),
            Reply.JSON,
        )
    }

    /** The page a web view opens to start a web session; the code is single-use. */
    internal fun loginUri(code: String, redirectUri: String?): String {
        val base = server.ssoBaseUrl + "login?code=" + code
        return if (redirectUri.isNullOrBlank()) base else base + "&redirect_uri=" + java.net.URLEncoder.encode(redirectUri, Charsets.UTF_8)
    }

    private fun login(call: Call): Reply {
        val code = call.query["code"] ?: throw oauthError(400, "invalid_request", "Missing parameter: code")
        val principal = server.tokens.redeemLoginCode(code) ?: throw oauthError(400, "invalid_grant", "Code not valid")
        val name = when (principal.type) {
            "parent" -> server.store.parents[principal.id]?.email
            else -> server.store.students[principal.id]?.firstName
        } ?: principal.id
        // With a redirect_uri the web session continues there, as after a real sign-in.
        call.query["redirect_uri"]?.takeIf { it.isNotBlank() }?.let { return Reply(302, headers = mapOf("Location" to it)) }
        val page = "<!DOCTYPE html><html><body><p>Signed in as ${escape(name)} (${principal.type}).</p></body></html>"
        return Reply(200, page, Reply.HTML)
    }

    /** Where a new parent's web session continues after sign-up. */
    private fun welcome(call: Call): Reply =
        Reply(200, "<!DOCTYPE html><html><body><p>Welcome! Your account is ready.</p></body></html>", Reply.HTML)

    private fun escape(s: String) = s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
}
