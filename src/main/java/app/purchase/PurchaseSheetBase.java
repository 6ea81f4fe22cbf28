/*
 * Hilt injection base for the purchase subscriptions bottom sheet. Each onAttach overload wraps
 * the host context first, then assigns the PurchaseSubscriptionsBottomSheet subclass's fields from
 * the app component, only on the first call. A lazily built component manager, guarded by a lock,
 * serves both injection and outside callers of generatedComponent. getContext, the default view
 * model factory and the layout inflater are overridden to supply the wrapped context or Hilt-aware
 * versions.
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
import app.remoteconfig.RemoteConfigRepository;
import app.session2.PreferencesStorage;
import com.velnevo.readingeggs.android.features.home.PurchaseSubscriptionsBottomSheet;

public abstract class PurchaseSheetBase extends FeedbackSheetFragment implements GeneratedComponentManager<Object> {
    /**
     * Built on first attach and reused, so getContext keeps returning one wrapper for the life of
     * this fragment.
     */
    public ContextWrapper componentContextWrapper;
    /**
     * When true, getContext goes on returning the wrapper even after the underlying fragment
     * context becomes null.
     */
    public boolean contextFlag;
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    /**
     * Stops a second injection when both onAttach overloads run for the same attach.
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
        // A later attach must resolve to the same activity as the existing wrapper. If not,
        // checkState throws IllegalStateException with this message.
        Preconditions.checkState(componentContextWrapper == null || FragmentComponentManager.findActivity(componentContextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContext();
        injectComponent();
    }

    /**
     * Does nothing when the wrapper already exists, so the flag is read only alongside the first
     * wrapper.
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
            // Marked before assigning anything, so any later attach skips this block.
            this.injected = true;
            ActivityComponentImpl entryPoint = (ActivityComponentImpl) this.generatedComponent();
            // The cast requires the concrete class to be PurchaseSubscriptionsBottomSheet. Another
            // subclass would throw ClassCastException.
            PurchaseSubscriptionsBottomSheet purchaseSubscriptionsBottomSheet = (PurchaseSubscriptionsBottomSheet) this;
            AppComponent appComponent = entryPoint.appComponent;
            purchaseSubscriptionsBottomSheet.userSessionManager = AppComponent.createUserSession(appComponent);
            PreferencesStorage preferencesStorage = (PreferencesStorage) appComponent.getSharedPrefsStorageProvider().get();
            purchaseSubscriptionsBottomSheet.sharedPreferencesStorage = preferencesStorage;
            purchaseSubscriptionsBottomSheet.networkMonitoringUtil = (NetworkMonitor) appComponent.getNetworkMonitorProvider().get();
            purchaseSubscriptionsBottomSheet.reviewRequester = (ReviewRequester) appComponent.getReviewRequesterProvider().get();
            // The remote config repository field is filled from the provider named
            // getInstallerProvider.
            purchaseSubscriptionsBottomSheet.firebaseRemoteConfigRepo = (RemoteConfigRepository) appComponent.getInstallerProvider().get();
        }
    }

    @Override
    public final Object generatedComponent() {
        // The volatile field lets callers skip the lock once the manager exists. The inner null
        // check prevents two threads from each creating one.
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
        // Fragment.getContext is null when the fragment is not attached. Without the flag, this
        // returns null as well rather than creating a wrapper.
        if (super.getContext() == null && !this.contextFlag) {
            return null;
        }
        ensureContext();
        return this.componentContextWrapper;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        ViewModelProvider.Factory superFactory = super.getDefaultViewModelProviderFactory();
        // Wraps the default factory so Hilt creates view models requested by this fragment.
        return DefaultViewModelFactories.getFragmentFactory(this, superFactory);
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater superInflater = super.onGetLayoutInflater(savedInstanceState);
        // Cloning the inflater with a wrapped context gives views inflated here the Hilt component
        // context.
        return superInflater.cloneInContext(FragmentComponentManager.createContextWrapper(superInflater, this));
    }
}
