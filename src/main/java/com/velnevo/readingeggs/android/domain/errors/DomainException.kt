package com.velnevo.readingeggs.android.domain.errors

import error.CacheBypassResolver

/**
 * Equality compares only errorContent. The no-argument form leaves it null and carries no message.
 */
data class DomainException(val errorContent: CacheBypassResolver?) : RuntimeException() {
    constructor(): this(null)
}
