/*
 * Wraps an optional ApiResponse; the no-argument form leaves it null.
 */
package com.velnevo.readingeggs.android.domain.errors

import com.velnevo.readingeggs.android.domain.model.api.ApiResponse

data class DomainException(val errorContent: ApiResponse?) : RuntimeException() {
    constructor(): this(null)
}
