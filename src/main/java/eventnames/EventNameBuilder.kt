/*
 * Turns a product id and base plan into an underscore-only name part, optionally followed by an
 * offer's count and lowercased time scale.
 */
package eventnames

import com.velnevo.readingeggs.android.domain.model.purchases.OfferDetails

/**
 * Builds the plan part of analytics event names from a product's ids, e.g. "google.reapp.re" with
 * base plan "monthly" gives "google_reapp_re_monthly".
 */
object EventNameBuilder {
    /**
     * Dots and dashes both become underscores, e.g. "a.b-c" with "p" gives "a_b_c_p".
     */
    fun subscriptionSuffix(productId: String, basePlanId: String): String =
        "${productId}_$basePlanId".replace('.', '_').replace('-', '_')

    /** The plan part followed by the offer's length, e.g. "..._monthly_1_month". */
    fun offerSuffix(productId: String, basePlanId: String, offerDetails: OfferDetails): String =
        "${subscriptionSuffix(productId, basePlanId)}_${offerDetails.timeCount}_${offerDetails.timeScale.name.lowercase()}"
}
