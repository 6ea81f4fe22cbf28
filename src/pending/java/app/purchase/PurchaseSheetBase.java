package app.purchase;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.di.internal.GeneratedComponentOwner;
import app.di.managers.ComponentContextWrapper;
import app.di.managers.ComponentManager;
import app.feedback.FeedbackSheetFragment;
import app.inject.AppComponent;
import app.inject.AppComponentHolder;
import app.notify.NetworkMonitor;
import app.notify.ReviewRequester;
import app.remoteconfig.RemoteConfigRepository;
import app.session2.PreferencesStorage;
import app.ui.helpers.FirebaseAnalyticsProvider;
import app.ui.helpers.UiHelpers;
import app.ui5.UiUtils;
import com.velnevo.readingeggs.android.features.home.PurchaseSubscriptionsBottomSheet;

/**
 * Injects dependencies into PurchaseSubscriptionsBottomSheet. The cast in injectComponent throws
 * if another subclass extends this.
 */
public abstract class PurchaseSheetBase extends FeedbackSheetFragment implements GeneratedComponentOwner {
    public ComponentContextWrapper componentContextWrapper;
    public boolean contextFlag;
    public volatile ComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // When hosted by an activity, super.onAttach(context) has already run onAttach(Activity),
        // so these are repeats. ensureContext and injectComponent then do nothing.
        ensureContext();
        injectComponent();
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ComponentContextWrapper componentContextWrapper = this.componentContextWrapper;
        // A fragment reattached to a different activity would keep a wrapper around the old one,
        // so this check fails fast.
        UiHelpers.requireState(componentContextWrapper == null || ComponentManager.unwrap(componentContextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContext();
        injectComponent();
    }

    public final void ensureContext() {
        // The wrapper is created only once. contextFlag is taken from the same base context at
        // that time.
        if (this.componentContextWrapper == null) {
            Context contextFromSuper = super.getContext();
            this.componentContextWrapper = new ComponentContextWrapper(contextFromSuper, this);
            this.contextFlag = UiUtils.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public final void injectComponent() {
        // Flag set before injecting, so repeated attach calls never inject twice.
        if (!this.injected) {
            this.injected = true;
            PurchaseSubscriptionComponent entryPoint = (PurchaseSubscriptionComponent) this.generatedComponent();
            PurchaseSubscriptionsBottomSheet purchaseSubscriptionsBottomSheet = (PurchaseSubscriptionsBottomSheet) this;
            AppComponent appComponent = ((AppComponentHolder) entryPoint).appComponent;
            purchaseSubscriptionsBottomSheet.userSessionManager = AppComponent.createUserSession(appComponent);
            PreferencesStorage preferencesStorage = (PreferencesStorage) appComponent.sharedPrefsStorageProvider.get();
            purchaseSubscriptionsBottomSheet.sharedPreferencesStorage = preferencesStorage;
            purchaseSubscriptionsBottomSheet.networkMonitoringUtil = (NetworkMonitor) appComponent.networkMonitorProvider.get();
            purchaseSubscriptionsBottomSheet.reviewRequester = (ReviewRequester) appComponent.reviewRequesterProvider.get();
            purchaseSubscriptionsBottomSheet.firebaseRemoteConfigRepo = (RemoteConfigRepository) appComponent.installerProvider.get();
        }
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking. The volatile field makes the constructed manager visible to
        // other threads.
        if (this.componentManager == null) {
            Object lockObj = this.componentLock;
            synchronized (lockObj) {
                if (this.componentManager == null) {
                    this.componentManager = new ComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    @Override
    public final Context getContext() {
        // When detached, this returns null unless contextFlag is set, and then the wrapper is
        // still returned.
        if (super.getContext() == null && !this.contextFlag) {
            return null;
        }
        ensureContext();
        return this.componentContextWrapper;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        ViewModelProvider.Factory superFactory = super.getDefaultViewModelProviderFactory();
        return FirebaseAnalyticsProvider.hiltViewModelFactory(this, superFactory);
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater superInflater = super.onGetLayoutInflater(savedInstanceState);
        // The cloned inflater makes inflated views use the component wrapper as their context.
        return superInflater.cloneInContext(new ComponentContextWrapper(superInflater, this));
    }
}
