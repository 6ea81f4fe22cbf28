/*
 * Holds consent-layer settings and computes two values lazily through ThemeListSupplier; the first
 * read of viewStateLazy also forces itemsLazy, whose list it needs.
 */
package app.ui.dialogs

import app.compose.util.Theme
import app.handlers.SettingsModel
import com.usercentrics.sdk.ButtonLayout
import labels.ButtonLabels
import layer.LayerViewModel

class ConsentLayerConfig(val settings: SettingsModel, val isCompact: Boolean, val buttonLayout: ButtonLayout?, val buttonLabels: ButtonLabels, val theme: Theme, val parentViewModel: LayerViewModel) {
    val viewStateLazy: Lazy<Any?> = lazy(ThemeListSupplier(this, 0))
    val itemsLazy: Lazy<Any?> = lazy(ThemeListSupplier(this, 1))

}
