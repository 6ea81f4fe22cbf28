/*
 * A single function object does one of two jobs, chosen by kind, and casts its untyped constructor
 * fields to the types that job needs. For kind 0 it builds a consent-data URL from a settings id
 * and a controller id, then issues a GET through the service's client. For any other kind it binds
 * a consent item to an expandable view and, when the value is true, posts an ExpandableRunnable to
 * that view. A mismatched argument type fails with a ClassCastException.
 */
package consent

import app.callbacks.LambdaAdapter
import callbacks.ResultCallback
import expandable.ExpandableListener
import ui.expandable.ExpandableRunnable
import expandable.ExpandableView
import app.handlers.MultiCallback
import items.ItemHandler
import kotlin.NoWhenBranchMatchedException
import payload.ConsentPayload
import requests.ConsentRequestListener

/**
 * Callback whose behaviour depends on [kind]: `0` requests the consent data for a settings id,
 * any other value binds a consent item and expands it when checked.
 */
class ConsentCallback(
    private val receiver: Any?,
    private val data: Any?,
    private val callback: Any?,
    private val handler: Any?,
    private val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val settingsId = value as String
                val service = receiver as ConsentService
                val settings = service.settings
                val domains = settings.domains
                // The base URL comes from the settings' domains when domains.a() holds; otherwise
                // one of two fixed hosts is picked by environment ordinal, and any other ordinal
                // throws.
                val baseUrl = if (domains.a()) {
                    domains.e
                } else {
                    when (settings.environment.ordinal) {
                        0 -> "https://consent-rt-ret.service.consent.usercentrics.eu"
                        1 -> "https://consent-rt-ret.service.consent.eu1.usercentrics.eu"
                        else -> throw NoWhenBranchMatchedException()
                    }
                }
                val url = "$baseUrl/?settingsId=$settingsId&controllerId=${data as String}"
                val resultCallback = callback as ResultCallback
                service.client.get(
                    url,
                    MultiCallback(service, resultCallback, handler as ConsentRequestListener, 3),
                    LambdaAdapter(resultCallback, 24),
                )
            }
            else -> {
                val isChecked = value as Boolean
                val consentDataItem = data as ConsentPayload
                val contentView = receiver as ExpandableView
                contentView.bind(consentDataItem, callback as ExpandableListener, handler as ItemHandler)
                if (isChecked) contentView.post(ExpandableRunnable(contentView, 1))
            }
        }
    }
}
