/*
 * Builds UI-facing modules by numeric id for the container's lazies. Id 0 assembles a processing
 * company from a map of keyed partner objects, a list of consent handlers and localized labels.
 * Any other id builds a UI flag holder from content colors, the flag resolver and the SDK options.
 */
package app.injection

import android.content.Context
import colors.ContentColorsFactory
import app.login.InternationalizationLabels
import app.login.MultiSlotHolder
import app.consent3.ConsentHandler
import content.ContentSource
import flags.UiFlagResolver
import partners.AdPartner
import consent.partners.AirBridgePartner
import consent.partners.AmazonPartner
import consent.partners.AppLovinPartner
import consent.partners.AppsFlyerCrashlyticsPartner
import consent.partners.ChartboostPartner
import partners.DefaultPartnerCatalog
import consent.partners.FirebaseAdConsentPartner
import consent.partners.FirebasePartner
import consent.partners.IronSourcePartner
import consent.partners.SingularPartner
import processing.ProcessingCompany
import ui.UiFlagHolder

class ModuleFactory(
    val container: ServiceContainer,
    val context: Context,
    val id: Int,
) : () -> Any {

    /**
     * Each call constructs new instances; the lazy around this factory is what keeps a single one.
     */
    override fun invoke(): Any = when (id) {
        0 -> {
            val logger = container.getLogger()

            // The first two partners created here go into both the keyed map and the handler list,
            // so the same instances are reached through either; the third is only in the list.
            val firebase = FirebasePartner(logger)
            val firebaseAd = FirebaseAdConsentPartner("Firebase Advertising", logger, null)
            val amazon = AmazonPartner("Amazon Ads", logger, 793)

            // Keys are opaque identifiers passed through as they are; two keys map to separate
            // instances of one partner class, built with arguments 1 and 0.
            val partners = mapOf(
                "hpb62D82I" to AdPartner(logger, context),
                "fHczTMzX8" to AppLovinPartner(logger, context),
                "9dchbL797" to IronSourcePartner(logger),
                "diWdt4yLB" to firebase,
                "GqhZxB-iiydzEk" to firebaseAd,
                "cE0B0wy4Z" to AppsFlyerCrashlyticsPartner(logger, 1),
                "IEbRp3saT" to ChartboostPartner(logger, context),
                "OxsYgtMfe7aP8u" to SingularPartner(logger),
                "Gx9iMF__f" to AppsFlyerCrashlyticsPartner(logger, 0),
                "1k_ljMZc28DDOc" to AirBridgePartner(logger),
            )

            val services: List<ConsentHandler> = listOf(
                firebase,
                firebaseAd,
                amazon,
            )

            val multiSlotHolder = MultiSlotHolder(
                partners,
                services,
                InternationalizationLabels(logger, DefaultPartnerCatalog(logger))
            )

            ProcessingCompany(multiSlotHolder, container.getLogger())
        }
        else -> {
            // Content colors are built fresh on each call from the shared content source.
            val contentColorsFactory = ContentColorsFactory(container.contentSource.value as ContentSource)
            UiFlagHolder(context, contentColorsFactory, container.uiFlagResolver.value as UiFlagResolver, container.options)
        }
    }
}
