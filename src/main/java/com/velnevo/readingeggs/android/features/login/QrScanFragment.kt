/*
 * Shows a dialog with a camera scanner and turns a scanned code into a login for the hosting login
 * screen. On attach, the fragment builds a context wrapper and fills its lateinit fields from the
 * app component of the activity component, which generatedComponent creates once under a lock. The
 * view model belongs to the parent fragment, so this dialog and the parent read and drive the same
 * login state. After the view exists, a coroutine collects state through QrScanFlowCollector, and
 * ClientHolder.secondEvents feeds handleScanEvent, which dismisses and then either logs in or asks
 * the parent to show its error. onDismiss then leaves QR mode if the shared state is still
 * PurchaseModeState.
 */
package com.velnevo.readingeggs.android.features.login

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.graphics.drawable.ColorDrawable
import android.hardware.camera2.CameraManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.DialogFragment
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.auth.LoginViewModel
import app.auth.login
import app.auth.LoginIntent
import app.auth.LoginViewState
import app.auth.QrScanFlowCollector
import app.notify.ClientHolder
import android.net.Uri
import barcode.GppInstance
import barcode.InitializeContinuation
import app.inject.ActivityComponentImpl
import app.remoteconfig.RemoteConfigRepository
import androidx.compose.ui.platform.ViewCompositionStrategy
import barcode.BarcodeImageAnalyzer
import com.velnevo.readingeggs.android.R
import android.content.ContextWrapper
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import dagger.hilt.internal.Preconditions
import kotlinx.coroutines.launch
import com.google.mlkit.vision.barcode.BarcodeScanner

/**
 * Dialog for scanning a code; it shares LoginViewModel with its parent and takes its dependencies
 * from the component held by FragmentComponentManager.
 */
class QrScanFragment : DialogFragment(), GeneratedComponentManager<Any> {

    /**
     * Created once by initializeComponentContext and returned by getContext; onAttach(Activity)
     * also compares its activity with the new one.
     */
    var componentContext: ContextWrapper? = null
    /**
     * Read from FragmentGetContextFix when the wrapper is created; when true, getContext keeps
     * returning the wrapper after the fragment detaches.
     */
    var disableGetContextFix = false
    /**
     * Volatile together with componentManagerLock gives double-checked locking in
     * generatedComponent, so racing callers still create only one manager.
     */
    @Volatile
    var componentManager: FragmentComponentManager? = null
    val componentManagerLock = Any()
    /**
     * Both onAttach overloads call inject (the Context overload can reach the Activity one through
     * super), so this flag makes only the first call fill the fields.
     */
    var injected = false

    /**
     * requireParentFragment throws IllegalStateException if this dialog is not shown as a child of
     * a fragment, so it must be added through a parent's child fragment manager.
     */
    val viewModel: LoginViewModel by viewModels(
        ownerProducer = { requireParentFragment() }
    )

    lateinit var firebaseRemoteConfigRepo: RemoteConfigRepository
    lateinit var barcodeScanner: BarcodeScanner
    lateinit var scanner: BarcodeImageAnalyzer

    override fun onAttach(context: Context) {
        super.onAttach(context)
        initializeComponentContext()
        inject()
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val current = componentContext
        // Throws IllegalStateException when a wrapper already exists but belongs to a different
        // activity, as happens when a fragment instance is reattached elsewhere.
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
            // Throws ClassCastException if the generated component is of any type other than
            // ActivityComponentImpl.
            val appComponent = (generatedComponent() as ActivityComponentImpl).appComponent
            scanner = appComponent.provider46.get() as BarcodeImageAnalyzer
            val cameraManager = appComponent.provider48.get() as CameraManager
            firebaseRemoteConfigRepo = appComponent.installerProvider.get() as RemoteConfigRepository
            barcodeScanner = appComponent.barcodeScannerProvider.get() as BarcodeScanner
        }
    }

    override fun generatedComponent(): Any {
        if (componentManager == null) {
            synchronized(componentManagerLock) {
                if (componentManager == null) {
                    componentManager = FragmentComponentManager(this)
                }
            }
        }
        // Non-null here because the block above assigns it and nothing in this class resets it.
        return componentManager!!.generatedComponent()
    }

    override fun getContext(): Context? {
        // While detached this returns null, unless FragmentGetContextFix reports the fix disabled.
        if (super.getContext() == null && !disableGetContextFix) {
            return null
        }
        initializeComponentContext()
        return componentContext
    }

    /**
     * The Hilt fragment factory wraps the default one, so view models created through this
     * fragment can receive injected dependencies.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory get() {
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
        firebaseRemoteConfigRepo
        // The callback is created disabled, so it receives back presses only after something sets
        // isEnabled to true.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(false) { override fun handleOnBackPressed() = dismiss() }
        )
        return ComposeView(requireContext()).apply {
            // Disposing with the view tree lifecycle ends the composition, and the camera use
            // inside it, when the fragment's view is destroyed.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                // The scanner frame is 60% of the screen width; on a screen 1080 px wide that
                // gives a 648 px frame.
                QrScanScreenContent(
                    scanner = AndroidCodeScanner(scannerFrameSize = resources.displayMetrics.widthPixels * 0.6f, barcodeImageAnalyzer = scanner),
                    viewModel = viewModel,
                    barcodeScanner = barcodeScanner
                )
            }
        }
    }

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val inflater = super.onGetLayoutInflater(savedInstanceState)
        // Inflated views get the fragment's context wrapper, not the bare activity context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this))
    }

    override fun onResume() {
        super.onResume()
        firebaseRemoteConfigRepo
        // The window is sized on each resume to 85% by 75% of the screen; 1080×2400 px gives a
        // 918×1800 px dialog.
        val width = (resources.displayMetrics.widthPixels * 0.85).toInt()
        val height = (resources.displayMetrics.heightPixels * 0.75).toInt()
        dialog?.window?.setLayout(width, height)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(R.color.qr_dialog_background))
        // This call replaces the background set on the line before, so rounded_bg is the
        // background that stays.
        dialog?.window?.setBackgroundDrawableResource(R.drawable.rounded_bg)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        firebaseRemoteConfigRepo
        // The coroutine is cancelled when the view lifecycle is destroyed, so collection stops
        // with the view.
        viewLifecycleOwner.lifecycleScope.launch {
            QrScanFlowCollector(fragment = this@QrScanFragment)
                .collectState()
        }
        // Removed when the view is destroyed, so scan results are handled only while it shows.
        ClientHolder.secondEvents.observe(viewLifecycleOwner) { event -> handleScanEvent(event) }
    }

    /** The scanner shows while the login is in its QR mode; any other login state closes it. */
    fun handleScanState(state: LoginViewState) {
        if (state != LoginViewState.PurchaseModeState) dismiss()
    }

    /** Closing the scanner (its close button, back, or a scan) ends the login's QR mode. */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // The check skips the intent when the state has already moved on, for example when a state
        // change outside QR mode closed the dialog.
        if (viewModel.state.value == LoginViewState.PurchaseModeState) viewModel.handleIntent(LoginIntent.LoginClickedEvent)
    }

    /**
     * A code for the app's host carries the credentials as the URL's user info ("user:password");
     * it logs in through the parent's view model. Any other code shows the login error.
     */
    fun handleScanEvent(event: Any?) {
        // Null at any step (another event type, no barcode, no raw value, no user info) leaves
        // credentials null. For example, a URI whose user info is "kid:pw" yields "kid:pw".
        val credentials = (event as? InitializeContinuation)?.barcode?.rawValue?.let { Uri.parse(it).userInfo }
        // Splits on every colon, so "kid:pw" gives two parts, while "kid:p:w" gives three and
        // takes the error path.
        val credentialsSplit = credentials?.split(":")
        // Events of other types are ignored and leave the dialog open; a GppInstance event always
        // reaches the error path because only InitializeContinuation is read for credentials.
        if (event !is InitializeContinuation && event !is GppInstance) return
        // The dialog closes on both paths before the login result is known.
        dismiss()
        if (credentialsSplit != null && credentialsSplit.size == 2) {
            viewModel.launch { viewModel.login(credentialsSplit[0], credentialsSplit[1], true) }
        } else {
            (parentFragment as? LoginFragment)?.showLoginErrorDialog()
        }
    }

}
