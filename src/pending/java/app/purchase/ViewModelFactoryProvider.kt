/*
 * Resolves a view model factory by reading the lazy owner, which initializes it on the first call.
 * If the owner implements HasDefaultViewModelProviderFactory, its default factory is used,
 * otherwise the sheet's own default factory. Kind 0 and every other kind take the same path.
 */
package app.purchase

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.velnevo.readingeggs.android.features.home.ManageSubscriptionBottomSheet

/**
 * Supplies the view model factory of the lazily resolved owner, falling back to the sheet's default factory.
 */
class ViewModelFactoryProvider(
    private val sheet: ManageSubscriptionBottomSheet,
    private val viewModelLazy: Lazy<*>,
    private val kind: Int,
) : () -> ViewModelProvider.Factory? {
    override fun invoke(): ViewModelProvider.Factory {
        when (kind) {
            0 -> {
                // Throws ClassCastException if the lazy's value is not a ViewModelStoreOwner.
                val owner = viewModelLazy.value as ViewModelStoreOwner
                val default = (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                return default ?: sheet.getDefaultViewModelProviderFactory()
            }
            else -> {
                val owner = viewModelLazy.value as ViewModelStoreOwner
                val default = (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                return default ?: sheet.getDefaultViewModelProviderFactory()
            }
        }
    }
}
