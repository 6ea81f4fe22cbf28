/*
 * Serves as Hilt's view model entry point. create fills one ProviderFactory per lateinit field,
 * index by index, and getHiltViewModelMap pairs those providers by position with
 * ProviderFactory.viewModelClasses. Because the pairing is by position, the field order in
 * providers(), the indices in create and the class list must all agree. No assisted view models
 * are offered.
 */
package app.inject

import androidx.lifecycle.ViewModel
import dagger.hilt.android.components.ViewModelComponent
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory
import dagger.hilt.internal.GeneratedComponent
import javax.inject.Provider

/**
 * The view-model component: one provider per @HiltViewModel class, in [ProviderFactory]'s index
 * order.
 */
class ViewModelModule : GeneratedComponent, ViewModelComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint {
    /**
     * These fields are lateinit because they are set in create's apply block, after construction.
     */
    lateinit var r6AProvider: Provider<*>
    lateinit var s6EProvider: Provider<*>
    lateinit var r6ZProvider: Provider<*>
    lateinit var r6U0Provider: Provider<*>
    lateinit var r6C1Provider: Provider<*>
    lateinit var o6DProvider: Provider<*>
    lateinit var o6SProvider: Provider<*>
    lateinit var o6S0Provider: Provider<*>
    lateinit var p6rProvider: Provider<*>
    lateinit var m6NProvider: Provider<*>
    lateinit var r6K1Provider: Provider<*>
    lateinit var s6w0Provider: Provider<*>
    lateinit var m6f0Provider: Provider<*>
    lateinit var o6f1Provider: Provider<*>
    lateinit var o6E1Provider: Provider<*>
    lateinit var u6tProvider: Provider<*>
    lateinit var v6NProvider: Provider<*>

    /**
     * Lists all seventeen fields in index order and reads every one. Calling it, or the map, on an
     * instance not built by create therefore throws UninitializedPropertyAccessException.
     */
    private fun providers(): List<Provider<*>> = listOf(
        r6AProvider, s6EProvider, r6ZProvider, r6U0Provider, r6C1Provider, o6DProvider, o6SProvider,
        o6S0Provider, p6rProvider, m6NProvider, r6K1Provider, s6w0Provider, m6f0Provider, o6f1Provider,
        o6E1Provider, u6tProvider, v6NProvider
    )

    @Suppress("UNCHECKED_CAST")
    override fun getHiltViewModelMap(): Map<Class<*>, Provider<ViewModel>> {
        // LinkedHashMap keeps the class list's order when the map is iterated.
        val map = LinkedHashMap<Class<*>, Provider<ViewModel>>()
        // take(16) keeps providers 0 to 15: u6tProvider, at index 15, is paired with
        // HomeViewModel, while v6NProvider, at index 16, is dropped. The cast is unchecked, and
        // nothing here verifies that provider i builds viewModelClasses[i].
        providers().take(ProviderFactory.viewModelClasses.size).forEachIndexed { index, provider ->
            map[ProviderFactory.viewModelClasses[index]] = provider as Provider<ViewModel>
        }
        return map
    }

    override fun getHiltViewModelAssistedMap(): Map<Class<*>, Any> = emptyMap()

    companion object {
        /** A view-model component whose providers build each view model from [component]. */
        fun create(component: AppComponent): ViewModelModule = ViewModelModule().apply {
            r6AProvider = ProviderFactory(component, 0)
            s6EProvider = ProviderFactory(component, 1)
            r6ZProvider = ProviderFactory(component, 2)
            r6U0Provider = ProviderFactory(component, 3)
            r6C1Provider = ProviderFactory(component, 4)
            o6DProvider = ProviderFactory(component, 5)
            o6SProvider = ProviderFactory(component, 6)
            o6S0Provider = ProviderFactory(component, 7)
            p6rProvider = ProviderFactory(component, 8)
            m6NProvider = ProviderFactory(component, 9)
            r6K1Provider = ProviderFactory(component, 10)
            s6w0Provider = ProviderFactory(component, 11)
            m6f0Provider = ProviderFactory(component, 12)
            o6f1Provider = ProviderFactory(component, 13)
            o6E1Provider = ProviderFactory(component, 14)
            u6tProvider = ProviderFactory(component, 15)
            v6NProvider = ProviderFactory(component, 16)
        }
    }
}
