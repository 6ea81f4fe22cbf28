/*
 * Hilt injection base for the manage-subscription bottom sheet. On either onAttach overload it
 * first wraps the host context, then fills the ManageSubscriptionBottomSheet subclass's fields
 * from the app component, once only. The component manager is created lazily under a lock and
 * shared by injection and the generatedComponent callers. getContext, the view model factory and
 * the layout inflater all hand out the wrapped context or Hilt-aware versions instead of the
 * fragment's defaults.
 */
package app.purchase;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import app.feedback.FeedbackSheetFragment;
import app.inject.AppComponent;
import app.inject.ActivityComponentImpl;
import app.notify.NetworkMonitor;
import app.notify.ReviewRequester;
import app.session2.PreferencesStorage;
import analytics.ParentOnlyAnalyticsTracker;
import com.velnevo.readingeggs.android.features.home.ManageSubscriptionBottomSheet;

public abstract class ManageSubscriptionSheetBase extends FeedbackSheetFragment implements GeneratedComponentManager<Object> {
    /**
     * Created on the first attach and kept afterwards, so every later getContext returns this same
     * wrapper.
     */
    public ContextWrapper componentContextWrapper;
    /**
     * When true, getContext returns the wrapper even after the fragment's own context has become
     * null.
     */
    public boolean contextFlag;
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    /**
     * Ensures fields are assigned on the first attach only, even though both onAttach overloads
     * call injectComponent.
     */
    public boolean injected = false;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureContext();
        injectComponent();
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper componentContextWrapper = this.componentContextWrapper;
        // A repeated attach must land in the same activity as the stored wrapper. Otherwise
        // checkState throws IllegalStateException with this message.
        Preconditions.checkState(componentContextWrapper == null || FragmentComponentManager.findActivity(componentContextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContext();
        injectComponent();
    }

    /**
     * Does nothing once the wrapper exists, so a second attach keeps the first wrapper and the
     * flag read alongside it.
     */
    public final void ensureContext() {
        if (this.componentContextWrapper == null) {
            Context contextFromSuper = super.getContext();
            this.componentContextWrapper = FragmentComponentManager.createContextWrapper(contextFromSuper, this);
            this.contextFlag = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public final void injectComponent() {
        if (!this.injected) {
            // Set before any field is filled, so a later attach skips injection completely.
            this.injected = true;
            ActivityComponentImpl entryPoint = (ActivityComponentImpl) this.generatedComponent();
            // Assumes the concrete class is ManageSubscriptionBottomSheet. Any other subclass
            // throws ClassCastException here.
            ManageSubscriptionBottomSheet manageSubscriptionBottomSheet = (ManageSubscriptionBottomSheet) this;
            AppComponent appComponent = entryPoint.appComponent;
            manageSubscriptionBottomSheet.userSessionManager = AppComponent.createUserSession(appComponent);
            PreferencesStorage preferencesStorage = (PreferencesStorage) appComponent.getSharedPrefsStorageProvider().get();
            manageSubscriptionBottomSheet.sharedPreferencesStorage = preferencesStorage;
            manageSubscriptionBottomSheet.networkMonitoringUtil = (NetworkMonitor) appComponent.getNetworkMonitorProvider().get();
            manageSubscriptionBottomSheet.reviewRequester = (ReviewRequester) appComponent.getReviewRequesterProvider().get();
            // The tracker field is filled from the provider named getBrazeProvider.
            manageSubscriptionBottomSheet.parentOnlyAnalyticsTracker = (ParentOnlyAnalyticsTracker) appComponent.getBrazeProvider().get();
        }
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the volatile read skips the lock once the manager exists, and
        // the second check inside the lock stops two threads from each building one.
        if (this.componentManager == null) {
            Object lockObj = this.componentLock;
            synchronized (lockObj) {
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    @Override
    public final Context getContext() {
        // Fragment.getContext is null before attach and after detach. Unless the flag is set, this
        // returns null in those states instead of building a wrapper.
        if (super.getContext() == null && !this.contextFlag) {
            return null;
        }
        ensureContext();
        return this.componentContextWrapper;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        ViewModelProvider.Factory superFactory = super.getDefaultViewModelProviderFactory();
        // Wraps the default factory so view models for this fragment are created through Hilt.
        return DefaultViewModelFactories.getFragmentFactory(this, superFactory);
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater superInflater = super.onGetLayoutInflater(savedInstanceState);
        // The clone uses a wrapped context, so views inflated for this fragment see the Hilt
        // component context.
        return superInflater.cloneInContext(FragmentComponentManager.createContextWrapper(superInflater, this));
    }
}
