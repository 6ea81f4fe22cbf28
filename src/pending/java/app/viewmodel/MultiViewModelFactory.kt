package app.viewmodel

import Jb.f_2
import Jb.g_2
import android.content.Context
import androidx.lifecycle.b0_2
import androidx.lifecycle.i0_2
import androidx.lifecycle.l0_2
import app.inject.AppComponent
import app.inject.DelegateFactory
import app.inject.ProviderFactory
import app.inject.ViewModelModule
import holders.ModuleHolder
import java.io.Closeable
import java.util.Arrays
import m3.b_2
import z8.j0_2
import z8.s_2

/**
 * type decides how source is read: 0 expects a ModuleHolder, 1 an e.m context, and any other value
 * an array of l3.e_2 initializers.
 */
class MultiViewModelFactory(val source: Any, val type: Int) : l0_2 {

    /**
     * Initializer arrays use type 2, which falls through to the else branch.
     */
    constructor(initializers: Array<out l3.e_2<*>>) : this(initializers, 2)

    override fun <T : i0_2> b(modelClass: Class<T>, extras: l3.d_2): T = when (type) {
        TYPE_LAZY -> {
            // holder.a() runs when the closeable registered below is closed.
            val holder = g_2()

            val moduleHolder = source as ModuleHolder
            b0_2.c(extras)
            val component = moduleHolder.component as AppComponent

            // Each ProviderFactory index selects one binding of the component. There are seventeen
            // providers, indexed 0 to 16.
            val factories = ViewModelModule()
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

            val module = android.support.v4.media.session.a_2.s(Jb.e_2::class.java, factories) as ViewModelModule

            // The expected size of 17 matches the seventeen entries added below, so change both
            // together.
            s_2.d(17, "expectedSize")
            val builder = A2.d_2<String, Any>(17)
            builder.r("r6.A", module.r6AProvider)
            builder.r("s6.E", module.s6EProvider)
            builder.r("r6.Z", module.r6ZProvider)
            builder.r("r6.U0", module.r6U0Provider)
            builder.r("r6.C1", module.r6C1Provider)
            builder.r("o6.D", module.o6DProvider)
            builder.r("o6.S", module.o6SProvider)
            builder.r("o6.S0", module.o6S0Provider)
            builder.r("p6.r", module.p6rProvider)
            builder.r("m6.N", module.m6NProvider)
            builder.r("r6.K1", module.r6K1Provider)
            builder.r("s6.w0", module.s6w0Provider)
            builder.r("m6.f0", module.m6f0Provider)
            builder.r("o6.f1", module.o6f1Provider)
            builder.r("o6.E1", module.o6E1Provider)
            builder.r("u6.t", module.u6tProvider)
            builder.r("v6.N", module.v6NProvider)
            // Keys are class names, and the lookup below uses modelClass.name.
            val map = builder.d(true)

            val viewModel: i0_2

            val creators = map[modelClass.name] as Ob.a_2?

            @Suppress("UNCHECKED_CAST")
            val creationCallback = extras.a(f_2.d) as ((Any?) -> Any?)?

            android.support.v4.media.session.a_2.s(Jb.e_2::class.java, factories)
            val assistedFactory = j0_2.g.get(modelClass)
            // A view model must come from exactly one source: either the plain map or an assisted
            // factory. Because of the branch order, a callback without an assisted factory is an
            // error even when a map entry exists.
            if (assistedFactory == null) {
                when {
                    creationCallback != null -> error(
                        "Found creation callback but class ${modelClass.name} does " +
                                "not have an assisted factory specified in @HiltViewModel."
                    )
                    creators == null -> error("Expected the @HiltViewModel-annotated class ${modelClass.name} to be available in " +
                                "the multi-binding of @HiltViewModelMap but none was found.")
                    else -> viewModel = creators.get() as i0_2
                }
            } else {
                when {
                    creators != null -> throw AssertionError("Found the @HiltViewModel-annotated class ${modelClass.name} in both the multi-bindings of " +
                                "@HiltViewModelMap and @HiltViewModelAssistedMap.")
                    // Assisted view models need a callback in extras that receives the factory and
                    // builds the instance.
                    creationCallback == null -> error("Found @HiltViewModel-annotated class ${modelClass.name} " +
                                "using @AssistedInject but no creation callback was provided in CreationExtras.")
                    else -> viewModel = creationCallback(assistedFactory) as i0_2
                }
            }

            val closeable = Closeable {
                holder.a()
            }

            val registry: b_2? = viewModel.a

            // If viewModel.a is null, the closeable is never registered and holder.a() is not
            // called.
            if (registry != null) {
                // When d is set, the closeable goes straight to b_2.a instead of being queued in c
                // under the a lock.
                if (registry.d) {
                    b_2.a(closeable)
                } else {
                    synchronized(registry.a) {
                        registry.c.add(closeable)
                    }
                }
            }

            viewModel as T
        }
        TYPE_LAZY_TARGETED -> {
            val holder = K2.e_2(4)
            holder.b = extras

            // Throws ClassCastException when source is not an e.m.
            val context: Context = source as e.m

            val rootComponent = (android.support.v4.media.session.a_2.s(
                Kb.c_2::class.java,
                o5.f_2.u(context.applicationContext)
            ) as AppComponent).rootComponent
            val lifecycle = DelegateFactory(rootComponent)

            Kb.d_2(lifecycle, holder) as T
        }
        else -> {
            val ownerClass = modelClass.kotlin
            @Suppress("UNCHECKED_CAST")
            val initializer = (source as Array<l3.e_2<*>>).let {
                Arrays.copyOf(it, it.size)
            }.find {
                it.a == ownerClass
            }
            // A missing initializer and one that returns null both end in the
            // IllegalArgumentException below.
            val viewModel = initializer?.b?.invoke(extras) as i0_2?
            viewModel as T?
                ?: throw IllegalArgumentException("No initializer set for given class " +
                        ownerClass.qualifiedName)
        }
    }

    private companion object {

        private const val TYPE_LAZY = 0
        private const val TYPE_LAZY_TARGETED = 1
    }
}
