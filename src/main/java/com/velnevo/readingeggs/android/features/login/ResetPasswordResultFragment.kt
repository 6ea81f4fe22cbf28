/*
 * Shows the confirmation screen reached after a password reset succeeds. The fragment follows the
 * same attach path as the other login fragments: it builds a context wrapper once, creates the
 * component manager under a lock, and then injects its single RemoteConfigRepository field. The
 * view is a ComposeView holding SetPasswordResultScreenContent, and onViewCreated puts the
 * activity window into pan mode for the keyboard.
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
import androidx.lifecycle.ViewModelProvider
import app.inject.ActivityComponentImpl
import app.remoteconfig.RemoteConfigRepository
import androidx.compose.ui.platform.ViewCompositionStrategy
import android.content.ContextWrapper
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import dagger.hilt.internal.Preconditions

class ResetPasswordResultFragment : Fragment(), GeneratedComponentManager<Any> {

    var componentContext: ContextWrapper? = null
    var disableGetContextFix = false
    @Volatile
    var componentManager: FragmentComponentManager? = null
    val componentManagerLock = Any()
    /**
     * Both onAttach overloads call inject, so this flag makes the injection run once.
     */
    var injected = false

    lateinit var remoteConfigRepository: RemoteConfigRepository

    override fun onAttach(context: Context) {
        super.onAttach(context)
        initializeComponentContext()
        inject()
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val current = componentContext
        // Throws IllegalStateException if the fragment is attached again to an activity other than
        // the one its wrapper was built for.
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
            remoteConfigRepository = (generatedComponent() as ActivityComponentImpl)
                .appComponent.installerProvider.get() as RemoteConfigRepository
        }
    }

    override fun generatedComponent(): Any {
        if (componentManager == null) {
            // The volatile field is checked again under the lock, so concurrent callers share one
            // manager.
            synchronized(componentManagerLock) {
                if (componentManager == null) {
                    componentManager = FragmentComponentManager(this)
                }
            }
        }
        return componentManager!!.generatedComponent()
    }

    /**
     * Null while detached unless FragmentGetContextFix reports the fix disabled; otherwise always
     * the same wrapper, created once.
     */
    override fun getContext(): Context? {
        if (super.getContext() == null && !disableGetContextFix) {
            return null
        }
        initializeComponentContext()
        return componentContext
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory get() {
        // Hilt's fragment factory wraps the default factory, which it keeps as its fallback.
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
        // Fails if injection has not run
        remoteConfigRepository
        return ComposeView(requireContext()).apply {
            // The composition is disposed when the view's lifecycle is destroyed, not when the
            // window detaches.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                SetPasswordResultScreenContent()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        remoteConfigRepository
    }

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val inflater = super.onGetLayoutInflater(savedInstanceState)
        // The inflater is cloned onto the fragment's context wrapper, so views inflated here see
        // that wrapper.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The pan mode is set on the activity's window and stays there after this fragment's view
        // is destroyed, since nothing here resets it.
        requireActivity().window.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
        )
        remoteConfigRepository
    }

}
