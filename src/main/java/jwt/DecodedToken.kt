package jwt

import com.velnevo.readingeggs.android.domain.model.api.JwtBody

/**
 * A decoded SSO access token: its payload (user id and type, expiry in seconds).
 */
data class DecodedToken(val body: JwtBody)
