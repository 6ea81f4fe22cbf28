/*
 * Holds a DensityHelper chosen at construction from the running platform version: the API 34
 * helper from Upside Down Cake onward and the legacy one below.
 */
package window

import android.os.Build
import density.DensityHelper
import density.DensityHelperApi34
import density.DensityHelperLegacy
import kotlin.collections.A_2

/*
 * Picks the density helper that fits the running platform version.
 */
internal class DensityCompatHolder : DensityProvider {

    /**
     * A val, so the helper picked for an instance stays fixed for its lifetime.
     */
    private val densityCompatHelper: DensityHelper =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            DensityHelperApi34
        } else {
            DensityHelperLegacy
        }

    init {
        A_2.f(arrayOf(1, 2, 4, 8, 16, 32, 64, 128))
    }

}
