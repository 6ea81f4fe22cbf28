/*
 * Lets the user set a new password with a reset token passed as a navigation argument. Attaching
 * builds a context wrapper and injects three lateinit fields from the app component, which
 * generatedComponent creates once under a lock. onCreateView checks the perishableToken argument
 * and stores it in the view model's resetCode before composing the screen, and the screen's
 * onNavigation pops the back stack. onViewCreated collects the view model's state and moves to the
 * result screen when it reaches SuccessState.
 */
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
import app.auth.ResetPasswordFragmentArgs
import app.auth.SetPasswordViewModel
import app.auth.SuccessState
import androidx.navigation.fragment.findNavController
import com.velnevo.readingeggs.android.R
import app.inject.ActivityComponentImpl
import app.notify.NetworkMonitor
import app.remoteconfig.RemoteConfigRepository
import app.session2.PreferencesStorage
import androidx.compose.ui.platform.ViewCompositionStrategy
import android.content.ContextWrapper
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import dagger.hilt.internal.Preconditions
import kotlinx.coroutines.launch

/**
 * Built as a Hilt entry point by hand: the context and component come from
 * FragmentComponentManager, and the view model factory comes from DefaultViewModelFactories.
 */
class ResetPasswordFragment : Fragment(), GeneratedComponentManager<Any> {

    var componentContext: ContextWrapper? = null
    var disableGetContextFix = false
    @Volatile
    var componentManager: FragmentComponentManager? = null
    val componentManagerLock = Any()
    /**
     * Both onAttach overloads call inject, so this flag lets only the first call fill the fields.
     */
    var injected = false

    /**
     * Scoped to this fragment and built by the factory from defaultViewModelProviderFactory, so a
     * new instance is created for each back-stack entry of this screen.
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

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val current = componentContext
        // Throws IllegalStateException when an existing wrapper belongs to a different activity
        // than the one now attaching.
        Preconditions.checkState(
            current == null || FragmentComponentManager.findActivity(current) == activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        )
        initializeComponentContext()
        inject()
    }

    fun initializeComponentContext() {
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this)
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext())
        }
    }

    fun inject() {
        if (!injected) {
            injected = true
            // Throws ClassCastException if the generated component is not an
            // ActivityComponentImpl.
            val appComponent = (generatedComponent() as ActivityComponentImpl).appComponent
            resetPasswordApi = appComponent.sharedPrefsStorageProvider.get() as PreferencesStorage
            navigator = appComponent.networkMonitorProvider.get() as NetworkMonitor
            remoteConfigRepository = appComponent.installerProvider.get() as RemoteConfigRepository
        }
    }

    override fun generatedComponent(): Any {
        if (componentManager == null) {
            // Double-checked locking: the volatile field is read again under the lock, so only one
            // manager is created.
            synchronized(componentManagerLock) {
                if (componentManager == null) {
                    componentManager = FragmentComponentManager(this)
                }
            }
        }
        return componentManager!!.generatedComponent()
    }

    override fun getContext(): Context? {
        // Returns null while detached unless FragmentGetContextFix reports the fix disabled.
        if (super.getContext() == null && !disableGetContextFix) {
            return null
        }
        initializeComponentContext()
        return componentContext
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory get() {
        // Wraps the default factory so view models created here can receive injected dependencies.
        return DefaultViewModelFactories.getFragmentFactory(
            this,
            super.defaultViewModelProviderFactory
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
        // Classes stored in the bundle resolve with the loader that loaded the args class.
        bundle.classLoader = ResetPasswordFragmentArgs::class.java.classLoader
        // A missing key throws here, and a key present with a null value throws on the next
        // statement, so the view model never gets a null token.
        if (!bundle.containsKey("perishableToken")) {
            throw IllegalArgumentException("Required argument \"perishableToken\" is missing and does not have an android:defaultValue")
        }
        val perishableToken = bundle.getString("perishableToken")
            ?: throw IllegalArgumentException("Argument \"perishableToken\" is marked as non-null but was passed a null value.")
        // Runs on every view creation, so the token is stored again from the same arguments when
        // the user returns to this screen.
        setPasswordViewModel.resetCode = ResetPasswordFragmentArgs(perishableToken).perishableToken
        // Fails if injection has not run
        remoteConfigRepository
        return ComposeView(requireContext()).apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                ResetPasswordScreenContent(
                    viewModel = viewModel,
                    onNavigation = { findNavController().popBackStack() }
                )
            }
        }
    }

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val inflater = super.onGetLayoutInflater(savedInstanceState)
        // Views inflated for this fragment get its context wrapper.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        remoteConfigRepository
        // Sets pan mode on the activity's window rather than on this fragment, so the keyboard
        // pans the content instead of resizing it.
        requireActivity().window.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
        )
        // Each SuccessState value collected while the view exists navigates to the result screen;
        // collection stops when the view lifecycle is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.readOnlyState.collect { if (it == SuccessState) findNavController().navigate(R.id.action_resetPasswordFragment_to_resetPasswordResultFragment) }
        }
    }
}
