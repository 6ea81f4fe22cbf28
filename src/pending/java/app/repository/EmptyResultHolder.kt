/*
 * Wraps an EmptyResult as a ResultBase, defaulting to a fresh EmptyResult.
 */
package app.repository

import app.result.EmptyResult

class EmptyResultHolder(val result: EmptyResult = EmptyResult()) : ResultBase()
