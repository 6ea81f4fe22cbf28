/*
 * Returns one of the activity's view-model objects chosen by kind: 0 gives the default factory, 1
 * the ViewModelStore, and any other value the default creation extras.
 */
package app.main

import com.velnevo.readingeggs.android.features.main.MainActivity

class MainActivityViewModelSource(
    private val activity: MainActivity,
    private val kind: Int
) : Function0<Any?> {
    override fun invoke(): Any? {
        return when (kind) {
            0 -> activity.defaultViewModelProviderFactory
            1 -> activity.viewModelStore
            else -> activity.defaultViewModelCreationExtras
        }
    }
}
