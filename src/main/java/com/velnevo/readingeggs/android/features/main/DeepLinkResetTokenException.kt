/*
 * Exception subclass whose only content is the message handed to Exception.
 */
package com.velnevo.readingeggs.android.features.main

class DeepLinkResetTokenException(message: String) : Exception(message)
