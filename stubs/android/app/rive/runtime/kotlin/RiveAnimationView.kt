package app.rive.runtime.kotlin

import android.content.Context
import android.util.AttributeSet
import android.view.View

/**
 * Stand-in for the Rive Android runtime's RiveAnimationView (app.rive:rive-android), which no
 * registry here serves. Only what the app's code uses: the view type itself.
 */
open class RiveAnimationView(context: Context, attrs: AttributeSet? = null) : View(context, attrs)
