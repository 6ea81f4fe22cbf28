/*
 * Holds the single home destination passed through navigation and rebuilds it from a Bundle,
 * failing fast when that destination is absent or null. Equality, hashing and the string form
 * depend only on that destination, so two args objects with equal destinations compare equal.
 */
package app.purchase

import android.os.Bundle
import androidx.navigation.NavArgs
import com.velnevo.readingeggs.android.features.home.HomeWebviewDestination

/**
 * Navigation arguments of the home screen.
 *
 * @property homeDestination Destination to show.
 */
class HomeFragmentArgs(
    val homeDestination: HomeWebviewDestination,
) : NavArgs {

    companion object {
        /**
         * @param bundle Arguments to extract generated type from.
         * @returns Arguments as typed values.
         */
        @JvmStatic
        fun fromBundle(bundle: Bundle): HomeFragmentArgs {
            // The class loader is set before reading, so the Parcelable HomeWebviewDestination is
            // unmarshalled with this class's loader.
            bundle.classLoader = HomeFragmentArgs::class.java.classLoader
            // A missing key fails here with IllegalArgumentException. A key that is present but
            // holds null passes this check and is then rejected by requireNotNull, which throws
            // the same exception type.
            require(bundle.containsKey("homeDestination")) { "Required argument \"homeDestination\" is missing and does not have an android:defaultValue" }
            return HomeFragmentArgs(requireNotNull(bundle.getParcelable<HomeWebviewDestination>("homeDestination")) { "Argument \"homeDestination\" is marked as non-null but was passed a null value." })
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other !is HomeFragmentArgs) return false
        if (homeDestination != other.homeDestination) return false
        return true
    }

    override fun hashCode(): Int {
        return homeDestination.hashCode()
    }

    override fun toString(): String {
        return "HomeFragmentArgs(homeDestination=$homeDestination)"
    }
}
