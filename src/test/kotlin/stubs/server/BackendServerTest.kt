package stubs.server

import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Before
import org.junit.Test

/** Drives the backend stand-in over HTTP: SSO password grant, refresh, and an authorized GET parent. */
class BackendServerTest {
    private val server = BackendServer()
    private val client = OkHttpClient()

    @Before
    fun setUp() {
        // The server is built with port 0, so the OS picks a free port, and its URLs can only be
        // read after start.
        server.start()
    }

    @After
    fun tearDown() {
        server.stop()
    }

    private fun post(url: String, form: Map<String, String>): Pair<Int, Map<*, *>> {
        val body = FormBody.Builder().apply { form.forEach { (k, v) -> add(k, v) } }.build()
        client.newCall(Request.Builder().url(url).post(body).build()).execute().use {
            // Every reply, errors included, must be a JSON object, or the cast fails the test.
            return it.code to Json.read(it.body!!.string()) as Map<*, *>
        }
    }

    private fun get(url: String, token: String?): Pair<Int, Map<*, *>> {
        val request = Request.Builder().url(url).apply { if (token != null) header("Authorization", "Bearer $token") }.build()
        client.newCall(request).execute().use {
            return it.code to Json.read(it.body!!.string()) as Map<*, *>
        }
    }

    @Test
    fun passwordGrantRefreshAndGetParent() {
        val parentId = server.addParent("parent@example.com", "secret-1")
        val tokenUrl = server.ssoBaseUrl + "oauth/token"

        val (badCode, bad) = post(tokenUrl, mapOf("grant_type" to "password", "username" to "parent@example.com", "password" to "wrong", "client_id" to "app"))
        assertEquals(401, badCode)
        assertEquals(true, (bad["error_description"] as String).contains("Invalid user credentials"))

        val (code, login) = post(tokenUrl, mapOf("grant_type" to "password", "username" to "parent@example.com", "password" to "secret-1", "client_id" to "app"))
        assertEquals(200, code)
        val refresh = login["refresh_token"] as String

        val (refreshCode, refreshed) = post(tokenUrl, mapOf("grant_type" to "refresh_token", "refresh_token" to refresh, "client_id" to "app"))
        assertEquals(200, refreshCode)
        // Refreshing rotates the token: the new refresh token differs from the old one, and
        // reusing the old one gets 400.
        assertNotEquals(refresh, refreshed["refresh_token"])
        assertEquals(400, post(tokenUrl, mapOf("grant_type" to "refresh_token", "refresh_token" to refresh, "client_id" to "app")).first)

        val access = refreshed["access_token"] as String
        val parentUrl = server.mobileBaseUrl + "parents/$parentId?settings-id=" + server.consentSettings.settingsId
        val (parentCode, parent) = get(parentUrl, access)
        assertEquals(200, parentCode)
        assertEquals(parentId, (parent["data"] as Map<*, *>)["id"])
        assertEquals("ParentRegistered", (parent["meta"] as Map<*, *>)["onboarding-state"])
        assertEquals(401, get(parentUrl, null).first)

        // Moving the server clock one second past the access-token lifetime expires the token
        // without any real waiting.
        server.advanceClock(server.accessTokenTtlSeconds + 1)
        assertEquals(401, get(parentUrl, access).first)
    }
}
