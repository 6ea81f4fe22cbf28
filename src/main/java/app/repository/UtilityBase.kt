/*
 * Turns ProductData lists into the price and offer wording of subscription rows, and adds small
 * display helpers for dates, bold text and colours. The offer wording reads a list's first product
 * and the follow-on price reads its last, so list order matters. A one-product list gives both
 * texts from the same product. NonCommitmentTabletScreen only forwards to nonCommitmentScreen,
 * dropping its two extra arguments.
 */
package app.repository

import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import app.subscription2.ProductData
import billing.OfferType
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import talvonex.SubscriptionPeriod

/**
 * Helpers the merged lambda classes call. The text helpers serve the subscription rows
 * (app.consent.SwitchingLambda cases 9 and 10): each products list holds the products of one
 * billing period; the first carries the introductory offer, the last the regular price.
 */
object UtilityBase {

    /** The colour resource [id] (the dialogs' text buttons read it). */
    @Composable
    fun resourceColor(id: Int): Color = colorResource(id)

    /** An ISO date ("2026-03-01", optionally followed by a time) in the device's medium style. */
    @JvmStatic
    fun formatDate(date: String): String = try {
        // Only the first ten characters, the date part, are parsed, so any time after it is
        // dropped before formatting in the device locale.
        LocalDate.parse(date.take(10)).format(DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM))
    } catch (e: Exception) {
        // Any parse failure, such as a short or non-ISO string, returns the input unchanged.
        date
    }

    /**
     * [fullText] with the first occurrence of [boldText] in bold (the same as the still pending
     * app.compose.util.ComposeHelpers.boldSubstring). [boldText] must occur in [fullText].
     */
    @JvmStatic
    fun boldPart(fullText: String, boldText: String): SpannableStringBuilder {
        val builder = SpannableStringBuilder(fullText)
        // With boldText absent, start is -1 and setSpan throws, which is why the text must occur.
        val start = fullText.indexOf(boldText)
        // The span runs from start to start plus the bold text's length, end exclusive; for
        // example, "Save 20% today" with "20%" spans 5 to 8.
        builder.setSpan(StyleSpan(1), start, boldText.length + start, 17)
        return builder
    }

    /** The regular price per period, for example "$59.99 / year"; the offer is told apart by [offerDescription]. */
    @JvmStatic
    fun priceLabel(offerType: OfferType, price: String, period: SubscriptionPeriod): String {
        // Every period but YEARLY is labelled "month"; for example, "$4.99" monthly gives "$4.99 /
        // month".
        val unit = if (period == SubscriptionPeriod.YEARLY) "year" else "month"
        return "$price / $unit"
    }

    /**
     * What the introductory offer of the first product gives, for example "7 days free" or
     * "$1.99 for 3 months"; empty without an offer. A limited-time offer says so.
     */
    @JvmStatic
    fun offerDescription(offerType: OfferType, products: List<ProductData>, isLimitedTimeOffer: Boolean): String {
        // An empty list gives empty text.
        val offer = products.firstOrNull() ?: return ""
        // The offer's length is its billing period's count times its cycle count; for example, a
        // one-month period over 3 cycles gives 3, labelled by the time scale for 3.
        val length = offer.billingPeriod.count * offer.billingCycleCount
        val span = "$length ${offer.billingPeriod.timeScale.toCountLabel(length)}"
        val text = when (offerType) {
            // NO_OFFER returns early, so it never gets the limited-time prefix even when the flag
            // is set.
            OfferType.NO_OFFER -> return ""
            OfferType.FREE_TRIAL -> "$span free"
            // Single-payment and recurring offers get the same wording, with the offer product's
            // price.
            OfferType.SINGLE_PAYMENT, OfferType.RECURRING -> "${offer.price} for $span"
        }
        return if (isLimitedTimeOffer) "Limited-time offer: $text" else text
    }

    /** The regular price that follows the offer, with the saving when one is known. */
    @JvmStatic
    fun offerDetails(offerType: OfferType, products: List<ProductData>): String {
        // The regular price is the last product's; an empty list gives empty text.
        val regular = products.lastOrNull() ?: return ""
        // Without an offer only the saving is shown, for example "Save 17%" from a percentSaved of
        // "17%", or empty text when that is null.
        if (offerType == OfferType.NO_OFFER) return regular.percentSaved?.let { "Save $it" } ?: ""
        // The unit is the time scale's label for a count of 1, so it names a single period.
        val unit = regular.billingPeriod.timeScale.toCountLabel(1)
        return "Then ${regular.price} per $unit"
    }

    /**
     * The no-commitment trial offer (ContentLambda kind 7, tablet layout), called with the
     * Composer and the changed flags last; the two unused arguments are not read.
     */
    @JvmStatic
    fun NonCommitmentTabletScreen(
        onConfirm: () -> Any,
        onDismiss: () -> Any,
        isTablet: Boolean,
        windowSize: app.ui.components.WindowSize,
        modifier: androidx.compose.ui.Modifier?,
        unused1: Any?,
        unused2: Any?,
        composer: androidx.compose.runtime.Composer,
        changed: Int
    ) = nonCommitmentScreen(onConfirm, onDismiss, isTablet, windowSize, modifier, composer, changed)
}
