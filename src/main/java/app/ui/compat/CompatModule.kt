package app.ui.compat

import android.content.Context

/** The application context module of [app.inject.AppComponent]. */
class CompatModule(val context: Context)
