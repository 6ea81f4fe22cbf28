package app.session

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.session2.JsonParser
import app.session2.PreferencesStorage
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.squareup.moshi.Moshi
import com.velnevo.readingeggs.android.common.moshi.UUIDAdapter
import com.velnevo.readingeggs.android.common.moshi.VoidAdapter
import com.velnevo.readingeggs.android.common.moshi.ZonedDateTimeAdapter
import com.velnevo.readingeggs.android.domain.errors.DomainException
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.server.BackendServer

/** The stored SSO session as the app reads it back: token validity and the older key spellings. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SessionTokenStoreTest {
    private val backend = BackendServer()
    private lateinit var context: Context

    @Before
    fun setUp() {
        context = ApplicationProvider.getApplicationContext()
        FirebaseApp.initializeApp(context, FirebaseOptions.fromResource(context)!!)
    }

    @After
    fun tearDown() = FirebaseApp.clearInstancesForTest()

    // Wired as AppComponent.createUserSession wires it: the preferences storage owns the token, the parser reads it.
    private fun session(storedToken: String): SessionJobBuilder {
        val prefs = context.getSharedPreferences("com.velnevo.readingeggs.android.domain.storage.SharedPreferencesStorage", Context.MODE_PRIVATE)
        prefs.edit().putString("com.velnevo.readingeggs.android.domain.storage.userToken", storedToken).commit()
        val parser = JsonParser(Moshi.Builder().add(VoidAdapter()).add(ZonedDateTimeAdapter()).add(UUIDAdapter()).build())
        return SessionJobBuilder().apply {
            owner = PreferencesStorage(prefs, parser, FirebaseCrashlytics.getInstance())
            state = parser
        }
    }

    @Test
    fun validTokenStoredUnderOlderKeysIsRead() {
        val parentId = backend.addParent("parent@example.com", "secret-1")
        val token = backend.accessTokenFor(parentId)
        val (accessToken, decoded) = session("""{"accessToken":"$token","refreshToken":"r1","webviewURI":null}""").getValidToken()
        assertEquals(token, accessToken)
        assertEquals(parentId, decoded.body.data.id)
        assertEquals("parent", decoded.body.data.type)
    }

    @Test
    fun expiredOrUnreadableTokenIsRefused() {
        val parentId = backend.addParent("parent@example.com", "secret-1")
        backend.accessTokenTtlSeconds = 0
        val expired = backend.accessTokenFor(parentId)
        assertThrows(DomainException::class.java) {
            session("""{"access_token":"$expired","refresh_token":"r1"}""").getValidToken()
        }
        assertThrows(DomainException::class.java) {
            session("""{"access_token":"not-a-jwt","refresh_token":"r1"}""").getValidToken()
        }
    }
}
