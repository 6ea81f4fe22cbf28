// Part of a small stand-in for the app's backend (mobile API + SSO token service), for tests and
// local runs. This file: the server itself (one JDK HttpServer on 127.0.0.1 serving the mobile API
// under /mobile/ and the SSO token service under /sso/), the helpers tests use to seed and inspect
// state, and a main for local runs.
package stubs.server

import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.UUID
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class BackendServer(private val requestedPort: Int = 0, secret: ByteArray = Random.token().toByteArray()) {
    private val lock = Any()
    private var server: HttpServer? = null
    private var executor: ExecutorService? = null

    val clock = ServerClock()
    internal val tokens = TokenService(clock, secret)
    internal val store = Store()

    /** Reference data; tests may replace these lists before or between requests. */
    @Volatile
    var signupSources: List<SignupSource> = Catalogue.signupSources

    @Volatile
    var consentSettings: ConsentSettings = Catalogue.consentSettings

    @Volatile
    var subscriptionGroups: List<SubscriptionGroup> = Catalogue.subscriptionGroups

    /** Lifetime in seconds of access tokens issued from now on (zero or less: already expired). */
    var accessTokenTtlSeconds: Long
        get() = tokens.accessTokenTtlSeconds
        set(value) {
            tokens.accessTokenTtlSeconds = value
        }

    private val ssoRouter = Router().also { SsoService(this).register(it) }
    private val mobileRouter = Router().also {
        MobileApi(this).register(it)
        Subscriptions(this).register(it)
    }

    val port: Int
        get() = server?.address?.port ?: throw IllegalStateException("server not started")

    val mobileBaseUrl: String
        get() = "http://127.0.0.1:$port/mobile/"

    val ssoBaseUrl: String
        get() = "http://127.0.0.1:$port/sso/"

    fun start(): BackendServer {
        check(server == null) { "already started" }
        val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), requestedPort), 0)
        http.createContext("/") { exchange ->
            val path = exchange.requestURI.rawPath
            val reply = try {
                val router = when {
                    path.startsWith("/mobile/") -> mobileRouter
                    path.startsWith("/sso/") -> ssoRouter
                    else -> null
                }
                if (router == null) {
                    jsonApiError(404, "Not Found", "no such service", null)
                } else {
                    val call = readCall(exchange, path.substringAfter('/').substringAfter('/'))
                    synchronized(lock) { router.dispatch(call) }
                }
            } catch (e: HttpError) {
                e.reply
            } catch (e: Exception) {
                e.printStackTrace()
                jsonApiError(500, "Internal Server Error", e.toString(), null)
            }
            writeReply(exchange, reply)
        }
        val pool = Executors.newCachedThreadPool()
        http.executor = pool
        http.start()
        executor = pool
        server = http
        return this
    }

    fun stop() {
        server?.stop(0)
        executor?.shutdownNow()
        server = null
        executor = null
    }

    // ---- seeding and inspection, for tests ----

    /** Runs [block] on the state under the server's lock. */
    fun <T> withStore(block: (Store) -> T): T = synchronized(lock) { block(store) }

    /** Creates a parent account that can sign in with [email]/[password]; returns its id. */
    fun addParent(
        email: String,
        password: String,
        countryCode: String = "au",
        locale: String = "en-AU",
        onboardingState: String = Onboarding.PARENT_REGISTERED,
    ): String = withStore {
        val parent = createParent(email, password, countryCode, locale, "nextgen_blake", false)
        parent.onboardingState = onboardingState
        parent.id
    }

    /** Adds a student to a parent; with [username]/[password] the student can sign in too. */
    fun addStudent(parentId: String, firstName: String, yearOfBirth: Int, username: String? = null, password: String? = null): String = withStore {
        val parent = store.parents[parentId] ?: throw IllegalArgumentException("no parent $parentId")
        val student = createStudent(parent, firstName, yearOfBirth)
        student.username = username
        student.password = password?.let { Password.of(it) }
        student.id
    }

    /** Starts the parent's free trial, as POST trial-parent-subscriptions would. */
    fun addTrial(parentId: String, mobilePlatform: String = "android") {
        withStore { startTrial(it.parents.getValue(parentId), mobilePlatform) }
    }

    /** Gives a parent a web-site subscription, a subscription starting on [futureStart] and a school's access for [child]. */
    fun addOtherAccess(parentId: String, futureStart: String, child: String) = withStore {
        val parent = it.parents.getValue(parentId)
        parent.webSubscriptions.add(WebSubscription("web-${parent.id}", "Reading Eggs (web)", futureStart))
        parent.futureAccess.add(FutureAccess("Reading Eggs Junior", futureStart, futureStart))
        parent.schoolAccess.add(SchoolAccess("Reading Eggs for Schools", child))
    }

    /** A fresh access token for a user, as the SSO service would issue it. */
    fun accessTokenFor(id: String, type: String = "parent"): String = withStore { tokens.issueAccessToken(Principal(id, type)) }

    fun onboardingState(parentId: String): String? = withStore { it.parents[parentId]?.onboardingState }

    fun hasTrial(parentId: String): Boolean = withStore { it.parents[parentId]?.trial != null }

    /** Purchase tokens recorded for a parent, oldest first. */
    fun recordedPurchaseTokens(parentId: String): List<String> = withStore { s -> s.parents[parentId]?.purchases?.map { it.purchaseToken }.orEmpty() }

    /** Profile/attribution fields a parent sent through PATCH, by JSON name. */
    fun parentProfile(parentId: String): Map<String, Any?> = withStore { LinkedHashMap(it.parents[parentId]?.profile.orEmpty()) }

    /** The newest unused password-reset token for [email] (the server sends no mail). */
    fun passwordResetTokenFor(email: String): String? = withStore { s ->
        val parent = s.parentByEmail(email) ?: return@withStore null
        s.passwordResets.values.lastOrNull { it.parentId == parent.id && it.expiresAt > clock.nowSeconds() }?.token
    }

    fun advanceClock(seconds: Long) = clock.advance(seconds)

    // ---- shared behaviour, called with the lock held ----

    internal fun createParent(email: String, password: String, countryCode: String, locale: String, loginProvider: String, marketingOptIn: Boolean): Parent {
        if (store.parentByEmail(email) != null) throw invalid("email has already been taken", "/data/attributes/email")
        val parent = Parent(store.newParentId(), UUID.randomUUID(), email.trim(), Password.of(password), countryCode, locale, loginProvider, marketingOptIn)
        store.parents[parent.id] = parent
        return parent
    }

    internal fun createStudent(parent: Parent, firstName: String, yearOfBirth: Int): Student {
        val student = Student(store.newStudentId(), parent.id, firstName.trim(), yearOfBirth)
        store.students[student.id] = student
        parent.studentIds.add(student.id)
        parent.onboardingState = if (Onboarding.isPersonalised(parent.onboardingState)) Onboarding.ADDED_CHILD_PO else Onboarding.CHILD_ADDED
        return student
    }

    internal fun startTrial(parent: Parent, mobilePlatform: String): Trial {
        if (parent.trial != null) throw invalid("parent already has a trial", "/data/attributes/channel")
        val now = clock.nowSeconds()
        val trial = Trial(store.newTrialId(), mobilePlatform, now, now + Catalogue.TRIAL_DAYS * 24 * 3600)
        parent.trial = trial
        parent.onboardingState = when {
            Onboarding.isPersonalised(parent.onboardingState) -> Onboarding.NCTRIAL_PO
            parent.onboardingState == Onboarding.PARENT_REGISTERED -> Onboarding.SUBSCRIBED_NC
            else -> parent.onboardingState
        }
        return trial
    }

    /** The caller's principal from the Authorization header; 401 without a valid one. */
    internal fun principal(call: Call): Principal = tokens.fromAuthorizationHeader(call.header("Authorization")) ?: throw unauthorized()

    /** The parent the caller's token is for; 401 unless it is a parent token for an existing parent. */
    internal fun callerParent(call: Call): Parent {
        val principal = principal(call)
        if (principal.type != "parent") throw unauthorized()
        return store.parents[principal.id] ?: throw unauthorized()
    }

    /** The parent named in the path, which must be the caller; 401 otherwise. */
    internal fun pathParent(call: Call): Parent {
        val parent = callerParent(call)
        if (parent.id != call.param("parentId")) throw unauthorized()
        return parent
    }
}

/** Starts the server on the port given as the first argument (default 8080) and blocks. */
fun main(args: Array<String>) {
    val port = args.firstOrNull()?.toIntOrNull() ?: 8080
    val server = BackendServer(port).start()
    val email = "demo.parent@example.com"
    val password = "demo-password"
    val parentId = server.addParent(email, password)
    println("Backend stand-in listening on 127.0.0.1:${server.port}")
    println("  mobile API: ${server.mobileBaseUrl}")
    println("  SSO:        ${server.ssoBaseUrl}")
    println("Demo parent $parentId: email=$email password=$password")
    val stopped = CountDownLatch(1)
    Runtime.getRuntime().addShutdownHook(Thread {
        server.stop()
        stopped.countDown()
    })
    stopped.await()
}
