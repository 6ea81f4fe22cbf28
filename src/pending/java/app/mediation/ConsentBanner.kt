/*
 * Builds a consent banner view and presenter, puts them in a dialog from
 * SelteNiaAlertDialogFactory, and ties their lifetime to the host activity. The constructor
 * creates the container view, the BannerPresenter around it and the dialog. It then registers
 * BannerLifecycleCallbacks with the application, so destroying the activity dismisses the dialog
 * and calls release(). bindViewModel fills the container with second-layer content built from
 * uiHolder data and the shared viewCache, so it needs a banner that has not been released.
 * release() and dismissBanner() end the lifecycle by unregistering the callbacks, disposing cached
 * entries and dropping references.
 */
package app.mediation

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.usercentrics.sdk.BannerSettings
import com.usercentrics.sdk.LegalLinksSettings
import com.usercentrics.sdk.SelteNiaAlertDialogFactory
import com.usercentrics.sdk.ui.PredefinedUIResponse
import java.lang.ref.WeakReference
import app.login.MultiSlotHolder
import app.ui5.findActivity
import app.ui5.isActivityGone
import app.ui5.wrapWithDialogTheme
import app.banner.BannerContainerView
import app.banner.BannerPresenter
import app.banner.SecondLayerInitialState
import app.coordination.Coordinator
import app.mapping.toUserResponse
import app.presentation.UiHolder
import app.presentation.UserInteraction
import app.secondlayer.BannerContent
import app.secondlayer.BannerViewModel
import app.compose.util.ComposeHelpers
import app.theme.BannerTheme
import app.views.ViewHelpers

/**
 * Hosts the consent banner inside a dialog created by SelteNiaAlertDialogFactory
 * and releases it when the host activity is destroyed.
 */
public class ConsentBanner(
        context: Context,
        private val theme: BannerTheme,
        private val bannerSettings: BannerSettings?,
        overrideColor: Int?,
        isVisibleByDefault: Boolean,
        private val coordinator: Coordinator,
        private val uiHolder: UiHolder,
    ) {
        /**
         * The context is held weakly, so the banner does not keep it alive and the context getter
         * can return null later.
         */
        private val contextRef = WeakReference(context)
        /**
         * This is null when the context does not resolve to an activity, and then the lifecycle
         * callbacks are never registered or unregistered.
         */
        private val application: Application? = context.findActivity()?.application

        /** Status bar color of the host activity at creation time. */
        val savedStatusBarColor: Int? =
            (context as? Activity)?.window?.statusBarColor

        private val isTablet by lazy {
            val configuration = this.context?.resources?.configuration
            // Any landscape configuration counts as a tablet here, so a phone turned sideways
            // gives true; otherwise the screen size must be at least large.
            if (configuration != null && configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                true
            } else {
                val current = this.context
                current != null &&
                    (current.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) >=
                    Configuration.SCREENLAYOUT_SIZE_LARGE
            }
        }
        private val legalLinks by lazy {
            // Without settings or a links value, both legal links are used.
            bannerSettings?.generalStyleSettings?.links ?: LegalLinksSettings.BOTH
        }

        private val lifecycleCallbacks = BannerLifecycleCallbacks(this)

        internal var viewCache: MultiSlotHolder? = null
        internal var layout: BannerPresenter? = null
        internal var bannerView: BannerContainerView? = null
        internal var dialog: AlertDialog? = null

        init {
            val dialogContext: Context? = context.wrapWithDialogTheme()
            val isNavigationBarDarkContentEnabled =
                bannerSettings?.generalStyleSettings?.windowFullscreen ?: false

            // The cache is shared with every BannerViewModel built in bindViewModel and is emptied
            // by release().
            viewCache = MultiSlotHolder(5, 0)
            val resolvedStatusBarColor =
                overrideColor ?: theme.config.statusBarColor ?: Color.BLACK

            // The container uses the themed dialog context, or a second wrapping attempt if the
            // first returned null.
            bannerView = BannerContainerView(
                context = context,
                theme = theme,
                themedContext = dialogContext ?: context.wrapWithDialogTheme(),
                enableEdgeToEdge = isNavigationBarDarkContentEnabled,
                statusBarColor = resolvedStatusBarColor,
                onBarAppearance = ::applyBarAppearance,
            ).apply {
                id = R.id.consentContainerView
                // The view starts invisible, and the visibility step at the end of init reveals
                // it.
                visibility = View.INVISIBLE
            }

            layout =
                BannerPresenter(
                    context = context,
                    bannerTheme = theme,
                    overrideColor = overrideColor,
                    bannerContainerView = bannerView!!,
                    isVisibleByDefault = isVisibleByDefault
                )

            // The third argument is true unless the settings disable the system back button, and
            // the fourth is whether the settings give a status bar color.
            dialog = SelteNiaAlertDialogFactory.create(
                dialogContext ?: context.wrapWithDialogTheme(),
                layout!!.bannerView.value,
                !(bannerSettings?.generalStyleSettings?.disableSystemBackButton ?: false),
                bannerSettings?.generalStyleSettings?.statusBarColor != null,
                isNavigationBarDarkContentEnabled,
            ) {
                // The lambda reports a NO_INTERACTION response built from the primary slot's
                // consent status and the tertiary slot string, and the casts throw if those slots
                // hold other types.
                coordinator.onResponse(
                    PredefinedUIResponse(
                        UserInteraction.NO_INTERACTION,
                        (uiHolder.slots.primary as ConsentController).consentStatus(),
                        uiHolder.slots.tertiary as String
                    ).toUserResponse()
                )
            }

            // Registration must come after the dialog exists, because the callbacks dismiss it on
            // destroy.
            application?.registerActivityLifecycleCallbacks(lifecycleCallbacks)

            layout?.let { layout ->
                if (layout.isVisibleByDefault) {
                    // Posting to the main looper delays the fade-in until after the current
                    // main-thread work, including the rest of this constructor.
                    Handler(Looper.getMainLooper()).post {
                        layout.wrapperView.value.animateFadeIn(layout.bannerContainerView)
                    }
                } else {
                    // Without the default-visible flag, both views are shown at once with no
                    // animation.
                    layout.wrapperView.value.visibility = View.VISIBLE
                    layout.bannerContainerView.visibility = View.VISIBLE
                }
            }
        }

        private fun applyBarAppearance(statusBarColor: Int, navBarColor: Int) {
        }

        /** Removes lifecycle callbacks, disposes cached entries and nulls all references. */
        public fun release() {
            // Unregistering first stops a later destroy event from calling release() again on a
            // half-cleared banner.
            application?.unregisterActivityLifecycleCallbacks(lifecycleCallbacks)

            // In the primary slot the map is cleared; in the secondary and tertiary slots each
            // value in the nested maps is disposed before the maps are cleared.
            viewCache?.apply {
                primary.clear()
                secondary.apply {
                    values.forEach { map ->
                        map.values.forEach { it.dispose() }
                    }
                }.apply {
                    tertiary.apply {
                        values.forEach { map ->
                            map.values.forEach { it.dispose() }
                        }
                    }.clear()
                    // This clear() acts on the secondary map, which is the receiver of the
                    // enclosing apply.
                    clear()
                }
            }

            viewCache = null
            dialog = null
            bannerView = null
            layout = null
            // Dropping the locale keeps the shared ComposeHelpers state from carrying the released
            // banner's locale over.
            ComposeHelpers.defaultLocale = null
        }

        /**
         * Dismisses the dialog while its activity is still alive, then releases all resources.
         */
        public fun dismissBanner() {
            // The dialog is only dismissed when the activity is not gone, the context is still
            // present and the dialog is showing, but release() always follows.
            if (context?.isActivityGone() != true) {
                if (dialog?.isShowing == true) {
                    dialog?.dismiss()
                }
            }
            release()
        }


        val context: Context?
            get() = contextRef.get()

        // SECOND LAYER

        /**
         * Builds the second-layer view model and shows its content in the banner view.
         */
        fun bindViewModel(initialState: SecondLayerInitialState) {
            // The locale is set before the context check, so it applies even when the method
            // returns early.
            bannerView?.setContentLocale(uiHolder.data.state.locale)

            // If the context has been collected, nothing is built.
            val context = this.context ?: return
            val slots = uiHolder.slots
            val holderCoordinator = uiHolder.coordinator
            val data = uiHolder.data
            val stateSlots = data.state.slots

            val secondLayerSettings = bannerSettings?.secondLayerStyleSettings
            val logo = bannerSettings?.generalStyleSettings?.logo
            val options = data.state.options
            // This throws once release() has nulled the cache, so it must be called before
            // release.
            val cache = viewCache!!
            val tablet = isTablet
            val links = legalLinks
            val resolvedBarColor = bannerSettings?.generalStyleSettings?.statusBarColor

            val viewModel = BannerViewModel(
                context,
                cache,
                slots,
                holderCoordinator,
                stateSlots,
                data.key,
                secondLayerSettings,
                initialState,
                logo,
                options,
                theme,
                tablet,
                coordinator,
                links,
                resolvedBarColor
            )

            bannerView?.let { view ->
                val viewTheme = view.theme
                view.applyBackgroundColor(viewTheme.config.backgroundColor)
                view.applyStatusBarColor(resolvedBarColor)

                val container = view.contentLayout
                // Existing children are removed so that repeated binds replace the content instead
                // of stacking it.
                container.removeAllViews()

                val themedContext = view.createLocalizedContext()

                val content = BannerContent(themedContext, viewTheme)

                // The same render reference is registered and also stored on the view model, so
                // both paths drive one BannerContent.
                val callback = content::render

                viewModel.registerCallback(callback)

                viewModel.callback = callback

                container.addView(content)
                ViewHelpers.setUp(content)
            }
        }

    }
