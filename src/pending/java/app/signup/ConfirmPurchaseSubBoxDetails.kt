/*
 * Groups the texts and price labels for one purchase option together with a flag that marks it as
 * selected.
 */
package app.signup

import app.text.PriceLabel

data class ConfirmPurchaseSubBoxDetails(
    val ribbonText: String,
    val selectedProduct: Boolean,
    val freeTrialText: String,
    val freeTrialSubtext: String,
    val priceText: PriceLabel,
    val priceSubtext: PriceLabel,
    val titleText: String,
    val subName: String?,
    val header: String?
) {
    companion object {
        /**
         * Passing every other field back unchanged works the same as copy(selectedProduct =
         * selectedProduct). It returns a new object and leaves the input unchanged.
         */
        fun withSelectedProduct(
            details: ConfirmPurchaseSubBoxDetails,
            selectedProduct: Boolean
        ): ConfirmPurchaseSubBoxDetails {
            return details.copy(
                ribbonText = details.ribbonText,
                selectedProduct = selectedProduct,
                freeTrialText = details.freeTrialText,
                freeTrialSubtext = details.freeTrialSubtext,
                priceText = details.priceText,          // PriceLabel
                priceSubtext = details.priceSubtext,    // PriceLabel
                titleText = details.titleText,
                subName = details.subName,
                header = details.header
            )
        }
    }
}
