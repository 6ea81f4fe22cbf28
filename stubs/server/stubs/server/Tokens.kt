// Part of a small stand-in for the app's backend (mobile API + SSO token service), for tests and
// local runs. This file: the server clock, HS256-signed JWT access tokens, opaque refresh tokens
// and one-time login codes.
package stubs.server

import java.security.MessageDigest
import java.security.SecureRandom
import java.util.Base64
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

/** Server time in epoch seconds; tests may move it forward to make tokens expire. */
class ServerClock {
    @Volatile
    var offsetSeconds: Long = 0

    fun nowSeconds(): Long = System.currentTimeMillis() / 1000 + offsetSeconds

    fun advance(seconds: Long) {
        offsetSeconds += seconds
    }
}

/** Who a valid access token speaks for. */
data class Principal(val id: String, val type: String)

object Random {
    private val random = SecureRandom()

    /** A URL-safe random string of [bytes] random bytes. */
    fun token(bytes: Int = 32): String {
        val b = ByteArray(bytes)
        random.nextBytes(b)
        return Base64.getUrlEncoder().withoutPadding().encodeToString(b)
    }
}

class TokenService(private val clock: ServerClock, secret: ByteArray) {
    private val key = SecretKeySpec(secret, "HmacSHA256")
    private val b64 = Base64.getUrlEncoder().withoutPadding()
    private val header = b64.encodeToString("""{"alg":"HS256","typ":"JWT"}""".toByteArray())

    /** Lifetime of new access tokens; zero or negative gives tokens that are already expired. */
    @Volatile
    var accessTokenTtlSeconds: Long = 3600

    /** Lifetime of new refresh tokens. */
    @Volatile
    var refreshTokenTtlSeconds: Long = 30L * 24 * 3600

    /** clientId null: a token handed out by the mobile API at sign-up, usable by any client. */
    private class RefreshGrant(val principal: Principal, val clientId: String?, val expiresAt: Long)

    private val refreshTokens = HashMap<String, RefreshGrant>()
    private val loginCodes = HashMap<String, Principal>()

    fun issueAccessToken(principal: Principal): String {
        val payload = Json.write(
            mapOf(
                "data" to mapOf("id" to principal.id, "type" to principal.type),
                "exp" to clock.nowSeconds() + accessTokenTtlSeconds,
                "iat" to clock.nowSeconds(),
            )
        )
        val signingInput = header + "." + b64.encodeToString(payload.toByteArray())
        return signingInput + "." + b64.encodeToString(sign(signingInput))
    }

    /** The principal of a well-formed, correctly signed, unexpired access token, else null. */
    fun verifyAccessToken(token: String): Principal? {
        val parts = token.split(".")
        if (parts.size != 3) return null
        val expected = sign(parts[0] + "." + parts[1])
        val given = try {
            Base64.getUrlDecoder().decode(parts[2])
        } catch (e: IllegalArgumentException) {
            return null
        }
        if (!MessageDigest.isEqual(expected, given)) return null
        val payload = try {
            Json.read(String(Base64.getUrlDecoder().decode(parts[1]))) as? Map<*, *>
        } catch (e: Exception) {
            null
        } ?: return null
        val exp = (payload["exp"] as? Number)?.toLong() ?: return null
        if (exp <= clock.nowSeconds()) return null
        val data = payload["data"] as? Map<*, *> ?: return null
        val id = data["id"] as? String ?: return null
        val type = data["type"] as? String ?: return null
        return Principal(id, type)
    }

    /** A principal from an `Authorization: Bearer <token>` header value, else null. */
    fun fromAuthorizationHeader(header: String?): Principal? {
        if (header == null || !header.startsWith("Bearer ")) return null
        return verifyAccessToken(header.removePrefix("Bearer ").trim())
    }

    fun issueRefreshToken(principal: Principal, clientId: String?): String {
        val token = Random.token()
        refreshTokens[token] = RefreshGrant(principal, clientId, clock.nowSeconds() + refreshTokenTtlSeconds)
        return token
    }

    /** Uses up a refresh token: its principal when it was live and issued to [clientId], else null. */
    fun redeemRefreshToken(token: String, clientId: String): Principal? {
        val grant = refreshTokens[token] ?: return null
        if (grant.clientId != null && grant.clientId != clientId) return null
        refreshTokens.remove(token)
        if (grant.expiresAt <= clock.nowSeconds()) return null
        return grant.principal
    }

    /** Ends every session of a user (e.g. after a password change). */
    fun revokeRefreshTokens(principal: Principal) {
        refreshTokens.values.removeIf { it.principal == principal }
    }

    fun issueLoginCode(principal: Principal): String {
        val code = Random.token(16)
        loginCodes[code] = principal
        return code
    }

    fun redeemLoginCode(code: String): Principal? = loginCodes.remove(code)

    private fun sign(input: String): ByteArray {
        val mac = Mac.getInstance("HmacSHA256")
        mac.init(key)
        return mac.doFinal(input.toByteArray())
    }
}
