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
import app.session2.PreferencesStorage;
import app.ui.helpers.FirebaseAnalyticsProvider;
import app.ui.helpers.UiHelpers;
import app.ui5.UiUtils;
import analytics.ParentOnlyAnalyticsTracker;
import com.velnevo.readingeggs.android.features.home.ManageSubscriptionBottomSheet;

/**
 * Injects dependencies into ManageSubscriptionBottomSheet. The cast in injectComponent throws for
 * any other subclass.
 */
public abstract class ManageSubscriptionSheetBase extends FeedbackSheetFragment implements GeneratedComponentOwner {
    public ComponentContextWrapper componentContextWrapper;
    public boolean contextFlag;
    public volatile ComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // When hosted by an activity, super.onAttach(context) has already reached
        // onAttach(Activity), so these calls may repeat. Both return early on the second call.
        ensureContext();
        injectComponent();
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ComponentContextWrapper componentContextWrapper = this.componentContextWrapper;
        // A fragment kept across activities would still hold a wrapper around the old activity, so
        // this fails at once instead.
        UiHelpers.requireState(componentContextWrapper == null || ComponentManager.unwrap(componentContextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContext();
        injectComponent();
    }

    public final void ensureContext() {
        // The wrapper is built once and then reused. contextFlag is read from the same base
        // context at that moment.
        if (this.componentContextWrapper == null) {
            Context contextFromSuper = super.getContext();
            this.componentContextWrapper = new ComponentContextWrapper(contextFromSuper, this);
            this.contextFlag = UiUtils.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public final void injectComponent() {
        if (!this.injected) {
            // Set first, so the paired onAttach overload and any later attach return without
            // injecting again.
            this.injected = true;
            ManageSubscriptionComponent entryPoint = (ManageSubscriptionComponent) this.generatedComponent();
            ManageSubscriptionBottomSheet manageSubscriptionBottomSheet = (ManageSubscriptionBottomSheet) this;
            AppComponent appComponent = ((AppComponentHolder) entryPoint).appComponent;
            manageSubscriptionBottomSheet.userSessionManager = AppComponent.createUserSession(appComponent);
            PreferencesStorage preferencesStorage = (PreferencesStorage) appComponent.sharedPrefsStorageProvider.get();
            manageSubscriptionBottomSheet.sharedPreferencesStorage = preferencesStorage;
            manageSubscriptionBottomSheet.networkMonitoringUtil = (NetworkMonitor) appComponent.networkMonitorProvider.get();
            manageSubscriptionBottomSheet.reviewRequester = (ReviewRequester) appComponent.reviewRequesterProvider.get();
            manageSubscriptionBottomSheet.analyticsTracker = (ParentOnlyAnalyticsTracker) appComponent.brazeProvider.get();
        }
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking. componentManager is volatile so other threads see a fully built
        // instance.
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
        // Returns null once detached unless contextFlag is set. With the flag set, the wrapper is
        // built if needed and returned.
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
        // Views inflated through the cloned inflater get the component wrapper as their context.
        return superInflater.cloneInContext(new ComponentContextWrapper(superInflater, this));
    }
}
