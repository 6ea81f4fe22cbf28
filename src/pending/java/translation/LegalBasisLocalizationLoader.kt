/*
 * Holds the legal-basis localization last fetched through the translation repository. Each load
 * overwrites the stored value, and a fetch that throws leaves the previous value in place.
 */
package translation

import com.usercentrics.sdk.errors.UsercentricsException
import com.usercentrics.sdk.v2.translation.data.LegalBasisLocalization
import translation.AggregatorRepository

class LegalBasisLocalizationLoader(
    val translationRepository: AggregatorRepository
) {
    /**
     * This stays null until a loadLegalBasis call completes.
     */
    var legalBasisLocalization: LegalBasisLocalization? = null

    @Throws(UsercentricsException::class)
    suspend fun loadLegalBasis(
        language: String,
        isDefault: Boolean
    ) {
        legalBasisLocalization = translationRepository.fetchLegalBasis(language, isDefault)
    }
}
