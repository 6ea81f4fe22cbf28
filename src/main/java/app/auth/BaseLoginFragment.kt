/*
 * Gives a set of login and sign-up fragments Hilt support by hand. The fragment's context and
 * layout inflater are wrapped so that lookups reach the fragment component, a lazily built
 * FragmentComponentManager supplies the generated component, and inject copies dependencies from
 * the application component into the subclass's fields. The constructor's number picks which
 * subclass cast and which set of fields inject fills, so a subclass must pass the number that
 * matches its own class or the cast throws ClassCastException.
 */
package app.auth

import analytics.ParentOnlyAnalyticsTracker
import analytics.PostHogAnalyticsTracker
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.os.Bundle
import android.view.LayoutInflater
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.work.WorkManager
import app.consent.ConsentManager
import app.inject.ActivityComponentImpl
import app.notify.NetworkMonitor
import app.remoteconfig.RemoteConfigRepository
import app.session2.PreferencesStorage
import app.session2.SessionCookieManager
import app.subscription.ParentRepositoryImpl
import com.appsflyer.AppsFlyerLib
import com.braze.Braze
import com.google.firebase.analytics.FirebaseAnalytics
import com.posthog.PostHogInterface
import app.subscription.NextGenSsoSessionManager
import com.velnevo.readingeggs.android.features.login.ForgotPasswordFragment
import com.velnevo.readingeggs.android.features.login.ForgotPasswordResultFragment
import com.velnevo.readingeggs.android.features.login.LoginFragment
import com.velnevo.readingeggs.android.features.register.AddChildFragment
import com.velnevo.readingeggs.android.features.register.CompleteParentAccountFragment
import com.velnevo.readingeggs.android.features.register.ConfirmPurchaseFragment
import com.velnevo.readingeggs.android.features.register.CreateAccountFragment
import com.velnevo.readingeggs.android.features.register.NonCommitmentFragment
import com.velnevo.readingeggs.android.features.register.personalisedonboarding.ChildIntroductionFragment
import com.velnevo.readingeggs.android.features.register.personalisedonboarding.ParentIntroductionFragment
import com.velnevo.readingeggs.android.features.videointro.VideoIntroFragment
import com.velnevo.readingeggs.android.features.welcomescreen.WelcomeScreenFragment
import dagger.hilt.android.flags.FragmentGetContextFix
import deeplink.DeepLinkManager
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponentManagerHolder
import dagger.hilt.internal.Preconditions

/**
 * The Hilt base of the injected fragments (a DialogFragment, so that NonCommitmentFragment can show as
 * a dialog; the others are added to the nav host's container and behave as plain fragments): [kind] 0 LoginFragment, 1 ChildIntroductionFragment,
 * 2 ParentIntroductionFragment, 3 VideoIntroFragment, 4 NonCommitmentFragment, 5 WelcomeScreenFragment,
 * 6 ForgotPasswordFragment, 7 ForgotPasswordResultFragment, 8 CreateAccountFragment,
 * 9 CompleteParentAccountFragment, 10 AddChildFragment, 11 ConfirmPurchaseFragment. It wraps the
 * fragment's context in the fragment component's context, fills the fragment's @Inject fields
 * from the application component when it is attached, and builds its view models through Hilt.
 */
abstract class BaseLoginFragment(val kind: Int) : DialogFragment(), GeneratedComponentManagerHolder {

    /**
     * Created once, on the first attach or the first getContext, and never cleared; staying
     * non-null is what lets onAttach(Activity) compare a later host activity with the first one.
     */
    private var componentContext: ContextWrapper? = null
    /**
     * Read from the host context together with the wrapper; when true, getContext skips the
     * detached-fragment null return.
     */
    private var disableGetContextFix = false

    @Volatile
    private var componentManager: FragmentComponentManager? = null
    /**
     * A private lock used only by componentManager, so outside code synchronizing on the fragment
     * cannot block it.
     */
    private val componentManagerLock = Any()
    /**
     * Set before any field is filled, so repeated inject calls from both onAttach overloads, or
     * from a later re-attach, return at once.
     */
    var injected = false

    /**
     * When the host has an activity, super.onAttach(context) already runs the onAttach(Activity)
     * override below, so both calls here then find the wrapper built and injection done.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        initializeComponentContext()
        inject()
    }

    @Deprecated("Deprecated in Java")
    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        // Throws IllegalStateException when a fragment that already holds a wrapper is attached to
        // a different activity than the wrapper was made for; a first attach passes because
        // componentContext is still null.
        Preconditions.checkState(
            componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        )
        initializeComponentContext()
        inject()
    }

    private fun initializeComponentContext() {
        if (componentContext == null) {
            // Reads the base context through super so that this class's getContext override is not
            // called back.
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this)
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext())
        }
    }

    override fun getContext(): Context? {
        // With no host context a detached fragment gets null, as a plain Fragment would, unless
        // disableGetContextFix was read as true.
        if (super.getContext() == null && !disableGetContextFix) {
            return null
        }
        // Creates the wrapper here if getContext is asked before onAttach has done so.
        initializeComponentContext()
        return componentContext
    }

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val inflater = super.onGetLayoutInflater(savedInstanceState)
        // Inflaters for this fragment's views get the same component-aware wrapping, so Hilt views
        // inflated through them can find this fragment.
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(inflater, this))
    }

    override fun componentManager(): FragmentComponentManager {
        // The first null check skips the lock once the manager exists; the second, inside the
        // lock, stops two threads that both saw null from each creating a manager.
        if (componentManager == null) {
            synchronized(componentManagerLock) {
                if (componentManager == null) {
                    componentManager = FragmentComponentManager(this)
                }
            }
        }
        // Cannot be null here, because the field is only ever assigned a new manager above.
        return componentManager!!
    }

    /**
     * inject casts this result to ActivityComponentImpl; a component of any other type makes that
     * cast throw.
     */
    override fun generatedComponent(): Any = componentManager().generatedComponent()

    /** Fills the @Inject fields of the fragment of [kind], once. */
    fun inject() {
        if (injected) {
            return
        }
        // Because the flag is set before the casts, a ClassCastException below still leaves
        // injected true, and the fragment does not retry.
        injected = true
        // c is the application component, reached through the activity component; every field
        // below takes one of its providers' values, cast to the field's type.
        val c = (generatedComponent() as ActivityComponentImpl).appComponent
        // Each branch casts this to the subclass named for its number, and a kind outside 0 to 11
        // matches no branch and leaves every field unset. For example, a ConfirmPurchaseFragment
        // built with 11 gets five fields, but built with 10 it fails the AddChildFragment cast.
        // Each get() runs once per field, so whether screens share an instance depends on the
        // provider.
        when (kind) {
            // Twelve fields, the most of any branch; several providers here
            // (sharedPrefsStorageProvider, networkMonitorProvider, installerProvider) feed other
            // branches too, so changing one provider's type reaches every branch that casts it.
            0 -> (this as LoginFragment).apply {
                analyticsTracker = c.sharedPrefsStorageProvider.get() as PreferencesStorage
                networkMonitor = c.networkMonitorProvider.get() as NetworkMonitor
                consentManager = c.consentManagerProvider.get() as ConsentManager
                firebaseRemoteConfigRepo = c.installerProvider.get() as RemoteConfigRepository
                parentOnlyAnalyticsTracker = c.brazeProvider.get() as ParentOnlyAnalyticsTracker
                parentRepository = c.provider40.get() as ParentRepositoryImpl
                appsFlyerLib = c.appsFlyerLibProvider.get() as AppsFlyerLib
                firebaseAnalyticsProvider = c.firebaseAnalyticsProvider.get() as FirebaseAnalytics
                postHogTracker = c.postHogTrackerProvider.get() as PostHogAnalyticsTracker
                appCookieManager = c.appCookieManagerProvider.get() as SessionCookieManager
                workManager = c.appConfigProvider.get() as WorkManager
                braze = c.brazeInstanceProvider.get() as Braze
            }
            1 -> (this as ChildIntroductionFragment).apply {
                analyticsManager = c.brazeProvider.get() as ParentOnlyAnalyticsTracker
                sharedPreferencesStorage = c.sharedPrefsStorageProvider.get() as PreferencesStorage
            }
            2 -> (this as ParentIntroductionFragment).apply {
                sharedPreferencesStorage = c.sharedPrefsStorageProvider.get() as PreferencesStorage
                appsFlyerLib = c.appsFlyerLibProvider.get() as AppsFlyerLib
                analyticsManager = c.brazeProvider.get() as ParentOnlyAnalyticsTracker
                deepLinkManager = c.provider42.get() as DeepLinkManager
            }
            // The only branch that takes nothing from sharedPrefsStorageProvider.
            3 -> (this as VideoIntroFragment).apply {
                remoteConfigRepository = c.installerProvider.get() as RemoteConfigRepository
                braze = c.brazeInstanceProvider.get() as Braze
            }
            4 -> (this as NonCommitmentFragment).apply {
                sharedPreferencesStorage = c.sharedPrefsStorageProvider.get() as PreferencesStorage
                networkMonitoringUtil = c.networkMonitorProvider.get() as NetworkMonitor
                firebaseRemoteConfigRepository = c.installerProvider.get() as RemoteConfigRepository
            }
            5 -> (this as WelcomeScreenFragment).apply {
                remoteConfigRepository = c.installerProvider.get() as RemoteConfigRepository
                sharedPreferencesStorage = c.sharedPrefsStorageProvider.get() as PreferencesStorage
            }
            6 -> (this as ForgotPasswordFragment).apply {
                sharedPreferencesStorage = c.sharedPrefsStorageProvider.get() as PreferencesStorage
                networkMonitor = c.networkMonitorProvider.get() as NetworkMonitor
                remoteConfigRepository = c.installerProvider.get() as RemoteConfigRepository
            }
            // Takes the same three providers as kind 6, in the same order.
            7 -> (this as ForgotPasswordResultFragment).apply {
                sharedPreferencesStorage = c.sharedPrefsStorageProvider.get() as PreferencesStorage
                networkMonitor = c.networkMonitorProvider.get() as NetworkMonitor
                remoteConfigRepository = c.installerProvider.get() as RemoteConfigRepository
            }
            8 -> (this as CreateAccountFragment).apply {
                sharedPreferencesStorage = c.sharedPrefsStorageProvider.get() as PreferencesStorage
                networkMonitoringUtil = c.networkMonitorProvider.get() as NetworkMonitor
                eventTracker = c.consentManagerProvider.get() as ConsentManager
                firebaseRemoteConfigRepo = c.installerProvider.get() as RemoteConfigRepository
                postHog = c.postHogProvider.get() as PostHogInterface
                parentOnlyAnalyticsTracker = c.brazeProvider.get() as ParentOnlyAnalyticsTracker
                postHogAnalyticsTracker = c.postHogTrackerProvider.get() as PostHogAnalyticsTracker
            }
            // Kinds 0, 9 and 10 all take appConfigProvider as a WorkManager.
            9 -> (this as CompleteParentAccountFragment).apply {
                sharedPreferencesStorage = c.sharedPrefsStorageProvider.get() as PreferencesStorage
                backgroundWorkScheduler = c.appConfigProvider.get() as WorkManager
                networkMonitoringUtil = c.networkMonitorProvider.get() as NetworkMonitor
                appsFlyerLib = c.appsFlyerLibProvider.get() as AppsFlyerLib
                postHog = c.postHogProvider.get() as PostHogInterface
                firebaseRemoteConfigRepo = c.installerProvider.get() as RemoteConfigRepository
            }
            10 -> (this as AddChildFragment).apply {
                sharedPreferencesStorage = c.sharedPrefsStorageProvider.get() as PreferencesStorage
                backgroundWorkScheduler = c.appConfigProvider.get() as WorkManager
                networkMonitoringUtil = c.networkMonitorProvider.get() as NetworkMonitor
                firebaseRemoteConfigRepo = c.installerProvider.get() as RemoteConfigRepository
            }
            // The only branch that reads appStateProvider.
            11 -> (this as ConfirmPurchaseFragment).apply {
                userRepository = c.appStateProvider.get() as NextGenSsoSessionManager
                sharedPreferencesStorage = c.sharedPrefsStorageProvider.get() as PreferencesStorage
                networkMonitoringUtil = c.networkMonitorProvider.get() as NetworkMonitor
                eventTracker = c.consentManagerProvider.get() as ConsentManager
                remoteConfig = c.installerProvider.get() as RemoteConfigRepository
            }
        }
    }

    /**
     * Hilt's factory wraps the default one, so view models requested through this fragment come
     * from Hilt when they are Hilt view models and from the default factory otherwise.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)
}
