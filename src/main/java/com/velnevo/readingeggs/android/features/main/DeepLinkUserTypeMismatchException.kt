/*
 * Exception subclass carrying only the message given at construction.
 */
package com.velnevo.readingeggs.android.features.main

class DeepLinkUserTypeMismatchException(message: String) : Exception(message)
