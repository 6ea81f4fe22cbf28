/*
 * Reads the claims of a JWT by Base64URL-decoding its second dot-separated segment and parsing the
 * text as JwtBody with the given JsonParser.
 */
package token

import android.util.Base64
import app.session2.JsonParser
import com.velnevo.readingeggs.android.domain.model.api.JwtBody
import jwt.DecodedToken

object Jwt {
    /**
     * Decodes the payload of a JWT without checking its signature. A null, malformed or
     * unreadable token gives null.
     */
    @JvmStatic
    fun decodeJwt(token: String?, jsonParser: JsonParser): DecodedToken? {
        // A token with no dot splits into a single part and returns null at the size check.
        val parts = token?.split(".") ?: return null
        if (parts.size < 2) return null
        return try {
            // Only parts[1] is used, even when the token has more segments. The flags match the
            // unpadded base64url form of JWT segments. A decode error or parser exception falls to
            // the catch and gives null.
            val payload = String(Base64.decode(parts[1], Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP))
            (jsonParser.fromJson(JwtBody::class.java, payload) as JwtBody?)?.let { DecodedToken(it) }
        } catch (e: Exception) {
            null
        }
    }
}
