/*
 * Turns consent settings into UI props. Categories are paired with the services whose categoryId
 * equals their a. TCF purposes and special features are sorted with OrderComparator and wrapped
 * with their consent flags.
 */
package app.mediation

import app.io.OrderComparator
import app.seltenia.ServiceDto
import com.usercentrics.sdk.services.tcf.interfaces.TCFData
import com.usercentrics.sdk.v2.settings.data.UsercentricsCategory

/**
 * Groups services by their category. Categories with [UsercentricsCategory.e] set
 * and categories without services are left out.
 */
fun groupServicesByCategory(
    categories: List<UsercentricsCategory>,
    services: List<ServiceDto>,
): List<CategoryProps> {
    return categories
        .filterNot { category -> category.e }
        .map { category ->
            val categoryServices = services.filter { service -> service.categoryId == category.a }
            // checked is true when d is set or any matched service has a checked consent. For
            // example, d false with consents [false, true] gives true.
            CategoryProps(
                category = category,
                checked = category.d || categoryServices.any { service -> service.consent.isChecked },
                services = categoryServices,
            )
        }
        .filter { props -> props.services.isNotEmpty() }
}

fun toPurposes(tcfData: TCFData): List<PurposeProps> {
    // consent holds only when e is exactly true, so null means no consent. legitimateInterest
    // holds unless g is exactly false, so null means yes.
    return tcfData.b
        .sortedWith(OrderComparator(18))
        .map { purpose ->
            PurposeProps(
                consent = purpose.e == true,
                legitimateInterest = purpose.g != false,
                purpose = purpose,
            )
        }
        .toList()
}

fun toSpecialFeatures(tcfData: TCFData): List<SpecialFeatureProps> {
    // Sorting uses a different comparator argument than purposes. A null e counts as no consent.
    return tcfData.c
        .sortedWith(OrderComparator(19))
        .map { feature ->
            SpecialFeatureProps(
                consent = feature.e == true,
                specialFeature = feature,
            )
        }
        .toList()
}
