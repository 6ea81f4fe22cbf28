package com.velnevo.readingeggs.android.features.login

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import app.auth.ResetPasswordComponent
import app.auth.ResetPasswordFragmentArgs
import app.auth.ResetPasswordObserver
import app.auth.SetPasswordViewModel
import app.inject.ComponentHolder
import app.notify.NetworkMonitor
import app.remoteconfig.RemoteConfigRepository
import app.session2.PreferencesStorage
import app.ui.state.CompositionStrategies
import componentmanager.ComponentContextWrapper
import componentmanager.ComponentManager
import componentowner.GeneratedComponentOwner
import contextfix.GetContextFix
import hiltsupport.Checks
import hiltsupport.ViewModelFactories
import kotlinx.coroutines.launch

/**
 * Screen for setting a new password; the perishableToken argument becomes the view model's reset
 * code.
 */
class ResetPasswordFragment : Fragment(), GeneratedComponentOwner {

    var componentContext: ComponentContextWrapper? = null
    var disableGetContextFix = false
    @Volatile
    var componentManager: ComponentManager? = null
    val componentManagerLock = Any()
    var injected = false

    /**
     * Scoped to this fragment, so it is kept across configuration changes while the fragment
     * stays.
     */
    private val viewModel: SetPasswordViewModel by viewModels()
    private val args by navArgs<ResetPasswordFragmentArgs>()

    lateinit var resetPasswordApi: PreferencesStorage
    lateinit var navigator: NetworkMonitor
    lateinit var remoteConfigRepository: RemoteConfigRepository

    override fun onAttach(context: Context) {
        super.onAttach(context)
        initializeComponentContext()
        inject()
    }

    /**
     * Re-attaching to a different activity fails the check rather than keeping a context that
     * wraps the old one.
     */
    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val current = componentContext
        Checks.checkState(
            current == null || ComponentManager.findActivity(current) == activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        )
        initializeComponentContext()
        inject()
    }

    fun initializeComponentContext() {
        if (componentContext == null) {
            componentContext = ComponentContextWrapper(super.getContext(), this)
            disableGetContextFix = GetContextFix.isDisabled(super.getContext())
        }
    }

    fun inject() {
        // Guarded so the two onAttach overloads resolve the dependencies only once per instance.
        if (!injected) {
            injected = true
            val appComponent = ((generatedComponent() as ResetPasswordComponent) as ComponentHolder).appComponent
            resetPasswordApi = appComponent.preferencesStorageProvider.get() as PreferencesStorage
            navigator = appComponent.networkMonitorProvider.get() as NetworkMonitor
            remoteConfigRepository = appComponent.remoteConfigRepositoryProvider.get() as RemoteConfigRepository
        }
    }

    override fun generatedComponent(): Any {
        if (componentManager == null) {
            synchronized(componentManagerLock) {
                if (componentManager == null) {
                    componentManager = ComponentManager(this)
                }
            }
        }
        return componentManager!!.generatedComponent()
    }

    override fun getContext(): Context? {
        // Returns null while detached unless GetContextFix reports the fix disabled.
        if (super.getContext() == null && !disableGetContextFix) {
            return null
        }
        initializeComponentContext()
        return componentContext
    }

    override fun getDefaultViewModelProviderFactory(): ViewModelProvider.Factory {
        return ViewModelFactories.forFragment(
            this,
            super.getDefaultViewModelProviderFactory()
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val setPasswordViewModel = viewModel
        // Reads the required navigation argument
        val bundle = requireArguments()
        // Set before reading so values in the bundle are unpacked with the app's class loader.
        bundle.classLoader = ResetPasswordFragmentArgs::class.java.classLoader
        // A missing key and a null value both throw IllegalArgumentException; an empty string
        // passes through as the reset code.
        if (!bundle.containsKey("perishableToken")) {
            throw IllegalArgumentException("Required argument \"perishableToken\" is missing and does not have an android:defaultValue")
        }
        val perishableToken = bundle.getString("perishableToken")
            ?: throw IllegalArgumentException("Argument \"perishableToken\" is marked as non-null but was passed a null value.")
        // Assigned before the content is set, so the screen has the token on its first
        // composition.
        setPasswordViewModel.resetCode = ResetPasswordFragmentArgs(perishableToken).perishableToken
        // Fails if injection has not run
        remoteConfigRepository
        return ComposeView(requireContext()).apply {
            setViewCompositionStrategy(CompositionStrategies.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                ResetPasswordScreenContent(
                    resetPasswordApi = resetPasswordApi,
                    viewModel = viewModel,
                    onNavigation = { trigger -> returnResetPasswordNavigationThread(trigger, navigator) }
                )
            }
        }
    }

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val inflater = super.onGetLayoutInflater(savedInstanceState)
        return inflater.cloneInContext(ComponentContextWrapper(inflater, this))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        remoteConfigRepository
        // Applies to the activity's window, so the pan mode affects every screen in that activity,
        // not only this one.
        requireActivity().window.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
        )
        // The launched work is cancelled when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            ResetPasswordObserver(fragment = this@ResetPasswordFragment)
        }
    }
}
