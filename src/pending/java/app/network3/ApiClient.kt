/*
 * Wraps an HttpRequester and a SettingsHolder, both kept as private constructor properties.
 */
package app.network3

import app.network.HttpRequester
import app.settings.SettingsHolder

internal class ApiClient(
    private val restClient: HttpRequester,
    private val networkResolver: SettingsHolder,
)
