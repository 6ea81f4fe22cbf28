/*
 * Builds the retained component exactly once, at view model construction, and holds it for as long
 * as the view model lives.
 */
package app.inject

import androidx.lifecycle.ViewModel
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder

/**
 * Keeps an activity's retained component across configuration changes: the component is built
 * once, when this view model is created.
 */
class DelegateFactory(builder: ActivityRetainedComponentBuilder) : ViewModel() {
    val component: Any = builder.build()
}
