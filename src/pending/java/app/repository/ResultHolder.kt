/*
 * Wraps a ResultData so it can be passed around as a ResultBase.
 */
package app.repository

import app.result.ResultData

class ResultHolder(val result: ResultData) : ResultBase()
