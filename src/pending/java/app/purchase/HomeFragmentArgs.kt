package app.purchase

import android.os.Bundle
import android.support.v4.media.session.a_2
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
            return a_2.q(bundle)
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
