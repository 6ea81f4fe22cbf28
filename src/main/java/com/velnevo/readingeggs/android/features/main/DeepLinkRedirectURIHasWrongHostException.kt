/*
 * Exception subclass that adds nothing beyond the message passed to Exception.
 */
package com.velnevo.readingeggs.android.features.main

class DeepLinkRedirectURIHasWrongHostException(message: String) : Exception(message)
