/*
 * Maps an index to one @HiltViewModel constructor call, feeding it dependencies pulled from the
 * component's providers. ViewModelModule makes one instance per index, and Hilt's view model map
 * pairs provider i with viewModelClasses[i]. So the when branches and the class list must stay in
 * the same order. Every get builds a new view model, and each dependency is fetched from its
 * provider at that moment. Whether instances are shared therefore depends on those providers, not
 * on this class.
 */
package app.inject

import analytics.ParentOnlyAnalyticsTracker
import android.content.pm.PackageManager
import androidx.lifecycle.ViewModel
import androidx.work.WorkManager
import app.billing2.BillingRepository
import app.consent.ConsentManager
import app.notify.NetworkMonitor
import app.remoteconfig.RemoteConfigRepository
import app.session2.PreferencesStorage
import app.subscription.NextGenSsoSessionManager
import app.subscription.ParentRepositoryImpl
import app.subscription.StudentRemoteDataSource
import app.subscription.SubscriptionRepository
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.firebase.crashlytics.FirebaseCrashlytics
import config.ApiConfigManager
import javax.inject.Provider

/**
 * Builds the @HiltViewModel view model with the given [index] (see [viewModelClasses]) from the
 * bindings of [component]; a new view model on each call.
 */
class ProviderFactory(val component: AppComponent, val index: Int) : Provider<ViewModel> {

    /**
     * Reads the component once into c. Each branch casts what a provider returns to the
     * constructor's parameter type, so a provider bound to another type fails with
     * ClassCastException the first time that view model is requested.
     */
    override fun get(): ViewModel {
        val c = component
        // The index is fixed per instance, so one factory always builds the same view model class.
        return when (index) {
            // The provider names do not describe what they yield; go by the casts.
            // appStateProvider gives the NextGenSsoSessionManager, installerProvider the
            // RemoteConfigRepository, appConfigProvider the WorkManager and provider50 the
            // PackageManager.
            0 -> app.auth.LoginViewModel(
                c.appStateProvider.get() as NextGenSsoSessionManager,
                c.analyticsManagerImplProvider.get() as ParentOnlyAnalyticsTracker,
                c.sharedPrefsStorageProvider.get() as PreferencesStorage,
                c.provider40.get() as ParentRepositoryImpl,
                c.provider49.get() as StudentRemoteDataSource,
                c.billingRepositoryProvider.get() as BillingRepository,
                c.installerProvider.get() as RemoteConfigRepository,
                c.crashlyticsProvider.get() as FirebaseCrashlytics,
                c.provider50.get() as PackageManager,
                c.appConfigProvider.get() as WorkManager,
                c.networkMonitorProvider.get() as NetworkMonitor
            )
            // ParentViewModel and SetPasswordViewModel take the same two dependencies, so only the
            // class constructed tells branches 1 and 2 apart.
            1 -> app.auth.ParentViewModel(c.provider40.get() as ParentRepositoryImpl, c.crashlyticsProvider.get() as FirebaseCrashlytics)
            2 -> app.auth.SetPasswordViewModel(c.provider40.get() as ParentRepositoryImpl, c.crashlyticsProvider.get() as FirebaseCrashlytics)
            // appSessionProvider is cast to SubscriptionRepository here but to PurchaseRepository
            // in DelegatingProvider, so whatever it yields must pass both casts.
            3 -> app.signup.ConfirmPurchaseViewModel(
                c.appSessionProvider.get() as SubscriptionRepository,
                c.billingRepositoryProvider.get() as BillingRepository,
                c.appStateProvider.get() as NextGenSsoSessionManager,
                c.analyticsManagerImplProvider.get() as ParentOnlyAnalyticsTracker,
                c.installerProvider.get() as RemoteConfigRepository,
                c.crashlyticsProvider.get() as FirebaseCrashlytics,
                c.networkMonitorProvider.get() as NetworkMonitor
            )
            // CreateAccountViewModel here and NonCommitmentSignupViewModel at 6 draw on the same
            // repository, session, analytics and Crashlytics providers; only 4 adds remote config.
            4 -> app.signup.CreateAccountViewModel(
                c.provider40.get() as ParentRepositoryImpl,
                c.appStateProvider.get() as NextGenSsoSessionManager,
                c.analyticsManagerImplProvider.get() as ParentOnlyAnalyticsTracker,
                c.crashlyticsProvider.get() as FirebaseCrashlytics,
                c.installerProvider.get() as RemoteConfigRepository
            )
            // Branches 5 and 14 pass the same five dependencies in the same order, to
            // OnboardingViewModel and ChildIntroductionViewModel.
            5 -> app.signup.OnboardingViewModel(
                c.provider49.get() as StudentRemoteDataSource,
                c.appStateProvider.get() as NextGenSsoSessionManager,
                c.analyticsManagerImplProvider.get() as ParentOnlyAnalyticsTracker,
                c.crashlyticsProvider.get() as FirebaseCrashlytics,
                c.networkMonitorProvider.get() as NetworkMonitor
            )
            6 -> app.signup.NonCommitmentSignupViewModel(
                c.provider40.get() as ParentRepositoryImpl,
                c.appStateProvider.get() as NextGenSsoSessionManager,
                c.analyticsManagerImplProvider.get() as ParentOnlyAnalyticsTracker,
                c.crashlyticsProvider.get() as FirebaseCrashlytics
            )
            7 -> videointro.VideoIntroViewModel(
                c.appStateProvider.get() as NextGenSsoSessionManager,
                c.provider40.get() as ParentRepositoryImpl,
                c.provider49.get() as StudentRemoteDataSource,
                c.sharedPrefsStorageProvider.get() as PreferencesStorage,
                c.crashlyticsProvider.get() as FirebaseCrashlytics,
                c.appConfigProvider.get() as WorkManager,
                c.networkMonitorProvider.get() as NetworkMonitor
            )
            // Index 8 builds login2's SubscriptionViewModel, the one that receives the welcome
            // screen's intents and publishes its states.
            8 -> app.login2.SubscriptionViewModel(
                c.billingRepositoryProvider.get() as BillingRepository,
                c.analyticsManagerImplProvider.get() as ParentOnlyAnalyticsTracker,
                c.crashlyticsProvider.get() as FirebaseCrashlytics
            )
            // Needs only the subscription repository; index 10 builds on the same repository and
            // adds Crashlytics, remote config, analytics and the API config manager.
            9 -> app.purchase.PurchaseViewModel(c.appSessionProvider.get() as SubscriptionRepository)
            10 -> app.purchase.PurchaseSubscriptionsViewModel(
                c.appSessionProvider.get() as SubscriptionRepository,
                c.crashlyticsProvider.get() as FirebaseCrashlytics,
                c.installerProvider.get() as RemoteConfigRepository,
                c.analyticsManagerImplProvider.get() as ParentOnlyAnalyticsTracker,
                c.apiConfigManagerProvider.get() as ApiConfigManager
            )
            // This branch does not take its AppUpdateManager from a provider. Every get creates a
            // new one from lazyHolder's context, so each presenter gets its own.
            11 -> app.main.AppUpdateSnackbarPresenter(
                AppUpdateManagerFactory.create(c.lazyHolder.context),
                c.installerProvider.get() as RemoteConfigRepository,
                c.consentManagerProvider.get() as ConsentManager,
                c.appStateProvider.get() as NextGenSsoSessionManager,
                c.provider40.get() as ParentRepositoryImpl
            )
            12 -> app.onboarding.ParentOnboardingViewModel(
                c.appStateProvider.get() as NextGenSsoSessionManager,
                c.networkMonitorProvider.get() as NetworkMonitor,
                c.crashlyticsProvider.get() as FirebaseCrashlytics,
                c.provider40.get() as ParentRepositoryImpl,
                c.analyticsManagerImplProvider.get() as ParentOnlyAnalyticsTracker
            )
            13 -> app.signup.PricingViewModel(
                c.provider40.get() as ParentRepositoryImpl,
                c.sharedPrefsStorageProvider.get() as PreferencesStorage,
                c.billingRepositoryProvider.get() as BillingRepository,
                c.installerProvider.get() as RemoteConfigRepository,
                c.crashlyticsProvider.get() as FirebaseCrashlytics,
                c.appConfigProvider.get() as WorkManager
            )
            14 -> onboarding.ChildIntroductionViewModel(
                c.provider49.get() as StudentRemoteDataSource,
                c.appStateProvider.get() as NextGenSsoSessionManager,
                c.analyticsManagerImplProvider.get() as ParentOnlyAnalyticsTracker,
                c.crashlyticsProvider.get() as FirebaseCrashlytics,
                c.networkMonitorProvider.get() as NetworkMonitor
            )
            // HomeViewModel is the last branch; its index 15 is the last position of
            // viewModelClasses.
            15 -> com.velnevo.readingeggs.android.features.home.HomeViewModel(
                c.appStateProvider.get() as NextGenSsoSessionManager,
                c.appSessionProvider.get() as SubscriptionRepository,
                c.crashlyticsProvider.get() as FirebaseCrashlytics,
                c.installerProvider.get() as RemoteConfigRepository,
                c.analyticsManagerImplProvider.get() as ParentOnlyAnalyticsTracker
            )
            else -> throw AssertionError(index)
        }
    }

    companion object {
        /** The @HiltViewModel classes by index; the remaining indices (16) is still pending. */
        @JvmField
        val viewModelClasses: List<Class<*>> = listOf(
            app.auth.LoginViewModel::class.java,
            app.auth.ParentViewModel::class.java,
            app.auth.SetPasswordViewModel::class.java,
            app.signup.ConfirmPurchaseViewModel::class.java,
            app.signup.CreateAccountViewModel::class.java,
            app.signup.OnboardingViewModel::class.java,
            app.signup.NonCommitmentSignupViewModel::class.java,
            videointro.VideoIntroViewModel::class.java,
            app.login2.SubscriptionViewModel::class.java,
            app.purchase.PurchaseViewModel::class.java,
            app.purchase.PurchaseSubscriptionsViewModel::class.java,
            app.main.AppUpdateSnackbarPresenter::class.java,
            app.onboarding.ParentOnboardingViewModel::class.java,
            app.signup.PricingViewModel::class.java,
            onboarding.ChildIntroductionViewModel::class.java,
            com.velnevo.readingeggs.android.features.home.HomeViewModel::class.java
        )
    }
}
