/*
 * @JvmField exposes the attribute array to Java callers as a plain static field.
 */
package app

import com.velnevo.readingeggs.android.R

/**
 * The attributes ButtonWithLoadingIndicator reads, in index order: 0 the text, 1 the loading flag.
 */
object ButtonStyleable {
    @JvmField
    val attrs: IntArray = R.styleable.ButtonWithLoadingIndicator
}
