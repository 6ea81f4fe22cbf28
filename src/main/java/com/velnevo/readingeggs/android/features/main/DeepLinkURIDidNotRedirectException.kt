/*
 * Exception subclass that holds nothing but the caller's message string.
 */
package com.velnevo.readingeggs.android.features.main

class DeepLinkURIDidNotRedirectException(message: String) : Exception(message)
