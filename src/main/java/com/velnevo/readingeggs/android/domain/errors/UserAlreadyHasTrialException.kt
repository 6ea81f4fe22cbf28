/*
 * An HTTP error that keeps the whole Retrofit response, including its status.
 */
package com.velnevo.readingeggs.android.domain.errors

import retrofit2.Response
import retrofit2.HttpException

class UserAlreadyHasTrialException(response: Response<*>) : HttpException(response)
