/*
 * Each read of invalidToken builds a new DomainException instance.
 */
package auth

import com.velnevo.readingeggs.android.domain.errors.DomainException

object AuthErrors {
    /** A missing, unreadable or expired SSO access token. */
    val invalidToken: DomainException
        get() = DomainException()
}
