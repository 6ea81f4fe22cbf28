/*
 * Creates ViewModels in one of three ways, chosen by type, with source read differently in each.
 * Type 0 builds seventeen providers from a component, keys them by class name, and picks either a
 * plain provider or an assisted factory plus creation callback from CreationExtras. It also ties a
 * retained lifecycle's cleared signal to the view model's closing. Type 1 ignores the requested
 * class and returns a DelegateFactory over the application's root component. Any other type hands
 * an initializer array to ViewModelProvider.Factory.from.
 */
package app.viewmodel

import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory
import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl
import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.ViewModelInitializer
import androidx.activity.ComponentActivity
import app.inject.AppComponent
import app.inject.DelegateFactory
import app.inject.ProviderFactory
import app.inject.ViewModelModule
import app.inject.ActivityComponentImpl.ViewModelComponentBuilderImpl as ModuleHolder
import com.google.common.collect.ImmutableMap
import dagger.hilt.EntryPoints
import dagger.hilt.android.internal.Contexts
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint
import java.io.Closeable
import javax.inject.Provider

class MultiViewModelFactory(val source: Any, val type: Int) : ViewModelProvider.Factory {

    /**
     * Type 2 matches neither constant, so create always takes the else branch for this
     * constructor.
     */
    constructor(initializers: Array<out ViewModelInitializer<*>>) : this(initializers, 2)

    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T = when (type) {
        TYPE_LAZY -> {
            // This holder's dispatchOnCleared runs once the view model closes the Closeable added
            // below.
            val holder = RetainedLifecycleImpl()

            // For type 0, source must be a ModuleHolder, otherwise this cast throws
            // ClassCastException.
            val moduleHolder = source as ModuleHolder
            // The returned handle is not used.
            extras.createSavedStateHandle()
            val component = moduleHolder.component as AppComponent

            val factories = ViewModelModule()
            // Each provider gets the same component and its own index, 0 through 16, giving
            // seventeen entries that match the map size below.
            factories.r6AProvider = ProviderFactory(component, 0)
            factories.s6EProvider = ProviderFactory(component, 1)
            factories.r6ZProvider = ProviderFactory(component, 2)
            factories.r6U0Provider = ProviderFactory(component, 3)
            factories.r6C1Provider = ProviderFactory(component, 4)
            factories.o6DProvider = ProviderFactory(component, 5)
            factories.o6SProvider = ProviderFactory(component, 6)
            factories.o6S0Provider = ProviderFactory(component, 7)
            factories.p6rProvider = ProviderFactory(component, 8)
            factories.m6NProvider = ProviderFactory(component, 9)
            factories.r6K1Provider = ProviderFactory(component, 10)
            factories.s6w0Provider = ProviderFactory(component, 11)
            factories.m6f0Provider = ProviderFactory(component, 12)
            factories.o6f1Provider = ProviderFactory(component, 13)
            factories.o6E1Provider = ProviderFactory(component, 14)
            factories.u6tProvider = ProviderFactory(component, 15)
            factories.v6NProvider = ProviderFactory(component, 16)

            // The entry point is looked up on factories and cast back, so module reads the
            // providers just assigned.
            val module = EntryPoints.get(factories, HiltViewModelFactory.ViewModelFactoriesEntryPoint::class.java) as ViewModelModule

            val builder = ImmutableMap.builderWithExpectedSize<String, Any>(17)
            builder.put("r6.A", module.r6AProvider)
            builder.put("s6.E", module.s6EProvider)
            builder.put("r6.Z", module.r6ZProvider)
            builder.put("r6.U0", module.r6U0Provider)
            builder.put("r6.C1", module.r6C1Provider)
            builder.put("o6.D", module.o6DProvider)
            builder.put("o6.S", module.o6SProvider)
            builder.put("o6.S0", module.o6S0Provider)
            builder.put("p6.r", module.p6rProvider)
            builder.put("m6.N", module.m6NProvider)
            builder.put("r6.K1", module.r6K1Provider)
            builder.put("s6.w0", module.s6w0Provider)
            builder.put("m6.f0", module.m6f0Provider)
            builder.put("o6.f1", module.o6f1Provider)
            builder.put("o6.E1", module.o6E1Provider)
            builder.put("u6.t", module.u6tProvider)
            builder.put("v6.N", module.v6NProvider)
            // buildOrThrow throws on a duplicate key, and the seventeen keys here are distinct.
            val map = builder.buildOrThrow()

            val viewModel: ViewModel

            // Looked up by binary class name, so any class other than these seventeen yields null.
            val creators = map[modelClass.name] as Provider<*>?

            @Suppress("UNCHECKED_CAST")
            val creationCallback = extras[HiltViewModelFactory.CREATION_CALLBACK_KEY] as ((Any?) -> Any?)?

            EntryPoints.get(factories, HiltViewModelFactory.ViewModelFactoriesEntryPoint::class.java)
            // A non-null result means the class is built through an assisted factory rather than a
            // provider.
            val assistedFactory = module.hiltViewModelAssistedMap[modelClass]
            // Without an assisted factory, a callback is an error and so is a missing provider.
            // For example, no callback plus a provider under "r6.A" makes the view model by
            // calling get.
            if (assistedFactory == null) {
                when {
                    creationCallback != null -> error(
                        "Found creation callback but class ${modelClass.name} does " +
                                "not have an assisted factory specified in @HiltViewModel."
                    )
                    creators == null -> error("Expected the @HiltViewModel-annotated class ${modelClass.name} to be available in " +
                                "the multi-binding of @HiltViewModelMap but none was found.")
                    else -> viewModel = creators.get() as ViewModel
                }
            } else {
                // With an assisted factory, a matching provider is an AssertionError and a missing
                // callback is an error. Otherwise the callback builds the view model from the
                // factory.
                when {
                    creators != null -> throw AssertionError("Found the @HiltViewModel-annotated class ${modelClass.name} in both the multi-bindings of " +
                                "@HiltViewModelMap and @HiltViewModelAssistedMap.")
                    creationCallback == null -> error("Found @HiltViewModel-annotated class ${modelClass.name} " +
                                "using @AssistedInject but no creation callback was provided in CreationExtras.")
                    else -> viewModel = creationCallback(assistedFactory) as ViewModel
                }
            }

            // ViewModel closes added Closeables when it is cleared, which forwards the clear to
            // holder.
            val closeable = Closeable {
                holder.dispatchOnCleared()
            }

            viewModel.addCloseable(closeable)

            viewModel as T
        }
        // Type 1 builds its result from source alone, without using modelClass or extras.
        TYPE_LAZY_TARGETED -> {
            // Throws ClassCastException when source is not a ComponentActivity.
            val context: Context = source as ComponentActivity

            // The root component is reached through the application-level entry point, not through
            // the activity itself.
            val rootComponent = (EntryPoints.get(
                Contexts.getApplication(context.applicationContext),
                HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint::class.java
            ) as AppComponent).rootComponent
            val lifecycle = DelegateFactory(rootComponent)

            lifecycle as T
        }
        else -> {
            // A missing initializer ends in an IllegalArgumentException.
            @Suppress("UNCHECKED_CAST")
            ViewModelProvider.Factory.from(*(source as Array<ViewModelInitializer<*>>)).create(modelClass, extras)
        }
    }

    private companion object {

        private const val TYPE_LAZY = 0
        private const val TYPE_LAZY_TARGETED = 1
    }
}
