/*
 * A provider lambda whose result is picked by kind, reading an untyped lazyOwner that must match
 * that kind. Below 28, lazyOwner is a Lazy resolving to a ViewModelStoreOwner. From 28 on, it is a
 * one-argument function. Store kinds return the owner's viewModelStore, and extras kinds ask the
 * owner for its default creation extras. Reading the Lazy's value initializes it on first use, so
 * the owner is resolved only when a kind is invoked.
 */
package app.purchase

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import app.onboarding.OnboardingStep

/**
 * Even kinds below 28 return the owner's view model store, odd ones its creation extras;
 * kinds from 28 on pass [OnboardingStep] to a callback instead.
 */
class ViewModelStoreProvider(
    private val lazyOwner: Any?,
    private val kind: Int,
) : () -> Any? {
    /**
     * For example, kind 14 returns the store, kind 15 the creation extras, and kind 40 falls to
     * the else branch and calls the function.
     */
    override fun invoke(): Any? {
        when (kind) {
            // Casting fails with ClassCastException if lazyOwner is not a Lazy or its value is not
            // a ViewModelStoreOwner.
            0 -> return ((lazyOwner as Lazy<*>).value as ViewModelStoreOwner).viewModelStore
            1 -> {
                val owner = (lazyOwner as Lazy<*>).value as ViewModelStoreOwner
                // An owner without HasDefaultViewModelProviderFactory yields null here, which the
                // elvis turns into CreationExtras.Empty.
                val default = (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
                return default ?: CreationExtras.Empty
            }
            2 -> return ((lazyOwner as Lazy<*>).value as ViewModelStoreOwner).viewModelStore
            3 -> {
                val owner = (lazyOwner as Lazy<*>).value as ViewModelStoreOwner
                val default = (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
                return default ?: CreationExtras.Empty
            }
            4 -> return ((lazyOwner as Lazy<*>).value as ViewModelStoreOwner).viewModelStore
            5 -> {
                val owner = (lazyOwner as Lazy<*>).value as ViewModelStoreOwner
                val default = (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
                return default ?: CreationExtras.Empty
            }
            // Kinds 2 to 27 repeat the pair formed by kinds 0 and 1. So for the same lazy, every
            // even kind returns the same store as kind 0.
            6 -> return ((lazyOwner as Lazy<*>).value as ViewModelStoreOwner).viewModelStore
            7 -> {
                val owner = (lazyOwner as Lazy<*>).value as ViewModelStoreOwner
                val default = (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
                return default ?: CreationExtras.Empty
            }
            8 -> return ((lazyOwner as Lazy<*>).value as ViewModelStoreOwner).viewModelStore
            9 -> {
                val owner = (lazyOwner as Lazy<*>).value as ViewModelStoreOwner
                val default = (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
                return default ?: CreationExtras.Empty
            }
            10 -> return ((lazyOwner as Lazy<*>).value as ViewModelStoreOwner).viewModelStore
            11 -> {
                val owner = (lazyOwner as Lazy<*>).value as ViewModelStoreOwner
                val default = (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
                return default ?: CreationExtras.Empty
            }
            12 -> return ((lazyOwner as Lazy<*>).value as ViewModelStoreOwner).viewModelStore
            13 -> {
                val owner = (lazyOwner as Lazy<*>).value as ViewModelStoreOwner
                val default = (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
                return default ?: CreationExtras.Empty
            }
            14 -> return ((lazyOwner as Lazy<*>).value as ViewModelStoreOwner).viewModelStore
            15 -> {
                val owner = (lazyOwner as Lazy<*>).value as ViewModelStoreOwner
                val default = (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
                return default ?: CreationExtras.Empty
            }
            16 -> return ((lazyOwner as Lazy<*>).value as ViewModelStoreOwner).viewModelStore
            17 -> {
                val owner = (lazyOwner as Lazy<*>).value as ViewModelStoreOwner
                val default = (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
                return default ?: CreationExtras.Empty
            }
            18 -> return ((lazyOwner as Lazy<*>).value as ViewModelStoreOwner).viewModelStore
            19 -> {
                val owner = (lazyOwner as Lazy<*>).value as ViewModelStoreOwner
                val default = (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
                return default ?: CreationExtras.Empty
            }
            20 -> return ((lazyOwner as Lazy<*>).value as ViewModelStoreOwner).viewModelStore
            21 -> {
                val owner = (lazyOwner as Lazy<*>).value as ViewModelStoreOwner
                val default = (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
                return default ?: CreationExtras.Empty
            }
            22 -> return ((lazyOwner as Lazy<*>).value as ViewModelStoreOwner).viewModelStore
            23 -> {
                val owner = (lazyOwner as Lazy<*>).value as ViewModelStoreOwner
                val default = (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
                return default ?: CreationExtras.Empty
            }
            // Each call reads lazyOwner again, but a Lazy keeps returning the value from its first
            // read.
            24 -> return ((lazyOwner as Lazy<*>).value as ViewModelStoreOwner).viewModelStore
            25 -> {
                val owner = (lazyOwner as Lazy<*>).value as ViewModelStoreOwner
                val default = (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
                return default ?: CreationExtras.Empty
            }
            26 -> return ((lazyOwner as Lazy<*>).value as ViewModelStoreOwner).viewModelStore
            27 -> {
                val owner = (lazyOwner as Lazy<*>).value as ViewModelStoreOwner
                val default = (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
                return default ?: CreationExtras.Empty
            }
            // Passes the OnboardingStep object itself as the argument. The callback's result is
            // discarded and Unit is returned.
            28 -> {
                @Suppress("UNCHECKED_CAST")
                (lazyOwner as (Any?) -> Any?).invoke(OnboardingStep)
                return Unit
            }
            else -> {
                // Any kind above 28, and any negative kind, behaves exactly like kind 28.
                @Suppress("UNCHECKED_CAST")
                (lazyOwner as (Any?) -> Any?).invoke(OnboardingStep)
                return Unit
            }
        }
    }
}
