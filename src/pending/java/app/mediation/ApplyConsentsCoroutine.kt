/*
 * Pushes the user's service consents to the registered mediation handlers and reports what each
 * one accepted. It builds a template-id-to-consent map and an optional CCPA opt-out flag. When a
 * TCF payload is present, it first sends granular per-vendor consent to each handler, and to
 * `adjust` once per vendor id. It then applies each template's consent either through `adjust` or
 * through the handler keyed by that template id. Every outcome is logged and returned as a
 * `ConsentApplied` list, with granular entries ahead of template entries.
 */
package app.mediation

import app.consent4.ConsentApplyResult
import app.consent4.ConsentMediationPayload
import app.consent4.GranularConsent
import app.consent4.TCFConsentPayload
import app.variant.ConsentVariant
import com.usercentrics.sdk.UsercentricsServiceConsent
import com.usercentrics.sdk.mediation.data.ConsentApplied
import com.usercentrics.sdk.mediation.data.MediationResultPayload

class ApplyConsentsCoroutine(
    val controller: ConsentController,
    private val consents: ArrayList<UsercentricsServiceConsent>,
    private val vendorsConfig: TCFConsentPayload?,
    private val variant: ConsentVariant,
) {
    operator fun invoke(): MediationResultPayload {
        val container = controller.serviceContainer

        // `lspa` stays null unless `ccpaSettings.h` is true; a missing opt-out value then counts
        // as false.
        val optionalCcpaEnabled = container.ccpaService.value.settings.ccpaSettings?.h ?: false
        val lspa = if (optionalCcpaEnabled) {
            val ccpaConsent = container.ccpaStorage.value.getData().optedOut ?: false
            ccpaConsent
        } else {
            null
        }
        // With duplicate `a` values, `associate` keeps the last entry's `b`.
        val templateConsent: Map<String, Boolean> = consents.associate { it.a to it.b }
        val payload = ConsentMediationPayload(templateConsent, vendorsConfig, lspa, variant)

        val consentMediation = container.consentMediation.value
        val registry = consentMediation.registry
        val adjust = registry.adjust

        val result = mutableListOf<ConsentApplyResult>()

        // The `adjust` paths below run only when `adjust.templateId` is one of the consented
        // templates.
        val shouldApplyTemplate = templateConsent.keys.contains(adjust.templateId)

        if (vendorsConfig != null) {
            // Records vendor ids already signaled to `adjust`, so handlers sharing a vendor id
            // cause one `adjust` signal.
            val signaled = mutableSetOf<Int>()
            val granularList = mutableListOf<ConsentApplyResult>()
            registry.handlers.forEach { handler ->
                val vendorId = handler.vendorId() ?: return@forEach
                val vendorConsent = vendorsConfig.vendorConsents[vendorId]
                val granularConsent = vendorConsent?.let {
                    GranularConsent(
                        vendorsConfig.isApplicable,
                        vendorsConfig.allowsPurposes(it, 9, 10),
                        vendorsConfig.allowsPurposes(it, 1),
                        vendorsConfig.allowsPurposes(it, 1, 7),
                        vendorsConfig.allowsPurposes(it, 3, 4),
                    )
                }
                // Vendors missing from `vendorConsents` are skipped and produce no result entry.
                if (granularConsent == null) {
                    return@forEach
                }
                // A throwing handler is logged and recorded as not mediated; the loop continues
                // with the next handler.
                val mediated = try {
                    handler.applyGranularConsent(granularConsent)
                } catch (t: Throwable) {
                    handler.logger().debug("Failed to apply granular consent to ${handler.name()}", t)
                    false
                }
                handler.logger().debug("Applied granular consent to ${handler.name()} (vendorId=$vendorId, mediated=$mediated): $granularConsent", null)
                granularList += ConsentApplyResult(
                    handler.name() + " (Granular Signal)",
                    mediated,
                    granularConsent = granularConsent,
                )
                // The `adjust` result is added after the handler's own granular result. A vendor
                // id with no entry in `granularCallbacks` yields false.
                if (shouldApplyTemplate && vendorId !in signaled) {
                    val adjustMediated = try {
                        adjust.granularCallbacks[vendorId]?.invoke(granularConsent) ?: false
                    } catch (t: Throwable) {
                        handler.logger().debug("Failed to signal granular consent to Adjust for ${handler.name()}", t)
                        false
                    }
                    handler.logger().debug("Signaled granular consent to Adjust for ${handler.name()} (vendorId=$vendorId, mediated=$adjustMediated): $granularConsent", null)
                    signaled.add(vendorId)
                    val adjustName = handler.name() + " (Adjust Signal)"
                    granularList += ConsentApplyResult(
                        adjustName,
                        adjustMediated,
                        granularConsent = granularConsent,
                    )
                }
            }
            result.addAll(granularList)
        }

        val candidate = mutableListOf<ConsentApplyResult>()

        // CCPA example: isOn=false with ccpaOptedOut=false gives enable=true; with
        // ccpaOptedOut=true it stays false. An isOn of true is never turned off.
        templateConsent.forEach { (templateId, isOn) ->
            var enable = isOn
            if (payload.ccpaOptedOut != null) {
                enable = if (enable) true else !payload.ccpaOptedOut
            }
            // Templates whose consent is forwarded through Adjust
            if (shouldApplyTemplate && listOf(
                    "Jy6PlrM3", "weoN4Lb_MjWLuu", "ocv9HNX_g", "S1_9Vsuj-Q",
                    "t-TPeXsRi", "QcD9GVNXZ", "tMLzMavbHZoxW0", "6-qobRfu", "Skj79NodobQ", "HJSPc4ids-Q",
                    "gUbemZYaQwqxss",
                ).contains(templateId)
            ) {
                // If `applyConsent` throws, the entry falls back to the name "Adjust" with
                // mediated=false.
                val adjustResult = try {
                    adjust.applyConsent(templateId, enable)
                } catch (t: Throwable) {
                    adjust.logger.debug("Failed to apply consent to Adjust for templateId=$templateId", t)
                    null
                }
                candidate += ConsentApplyResult(
                    adjustResult?.name ?: "Adjust",
                    adjustResult?.mediated ?: false,
                    templateId,
                    enable,
                )
                // Templates in the list above never reach their own entry in
                // `handlersByTemplateId`.
                return@forEach
            }
            // Templates with no registered handler add no entry.
            val mediation = registry.handlersByTemplateId[templateId] ?: return@forEach
            val shouldApplyMediated = try {
                mediation.applyConsent(enable, payload.variant)
            } catch (t: Throwable) {
                mediation.logger().debug("Failed to apply consent to ${mediation.name()}", t)
                false
            }
            candidate += ConsentApplyResult(
                mediation.name(),
                shouldApplyMediated,
                templateId,
                enable,
            )
        }

        result.addAll(candidate)

        // Entries with a `granularConsent` are logged as granular; failed entries of either kind
        // get the failure message.
        result.forEach {
            val granular = it.granularConsent != null
            val message = if (!it.mediated) {
                "[Mediation] ${it.name} - Unable to pass${if (granular) "Granular" else ""} consent. Please, report this issue to Usercentrics. https://usercentricssupport.zendesk.com/hc/en-us/requests/new"
            } else if (granular) {
                "[Mediation] Applied Granular Consent to ${it.name} - ${it.granularConsent}"
            } else {
                "[Mediation] Applied ${it.name} - Consent is ${it.consent.toString().uppercase()}"
            }
            consentMediation.logger.debug(message, null)
        }

        // Granular entries carry no template id or consent, so these fall back to an empty id and
        // false.
        val pool = ArrayList<ConsentApplied>(result.size)
        result.forEach {
            pool += ConsentApplied(
                it.name,
                it.templateId ?: "",
                it.consent ?: false,
                it.mediated,
            )
        }

        return MediationResultPayload(
            pool,
        )
    }
}
