/*
 * Turns a fixed worker index into a newly built worker whose dependencies come from the shared
 * component. The index chosen at construction picks the worker class. Each create call then reads
 * the session manager, purchase repository and Crashlytics instance from the component's providers
 * at that moment, rather than capturing them up front.
 */
package app.inject

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.velnevo.readingeggs.android.domain.workers.CheckCurrentSubscriptions
import com.velnevo.readingeggs.android.domain.workers.RefreshSubscriptionDetails
import com.velnevo.readingeggs.android.domain.workers.TokenRefresh
import app.subscription.NextGenSsoSessionManager
import app.subscription.PurchaseRepository
import factory.WorkerAssistedFactory

/**
 * The assisted factories of the three workers: 0 TokenRefresh, 1 CheckCurrentSubscriptions,
 * 2 RefreshSubscriptionDetails. The repositories come from the component each time a worker is
 * built.
 */
class DelegatingProvider(val switchingProvider: SwitchingProvider<*>, val index: Int) : WorkerAssistedFactory {
    override fun create(context: Context, params: WorkerParameters): ListenableWorker {
        // Read on every create, so each worker gets whatever the component's providers hand out
        // when it is built.
        val component = switchingProvider.component
        // Any index other than 0, 1 or 2 throws an AssertionError carrying the index.
        return when (index) {
            0 -> TokenRefresh(
                context,
                params,
                component.appStateProvider.get() as NextGenSsoSessionManager,
                component.crashlyticsProvider.get() as FirebaseCrashlytics
            )
            1 -> CheckCurrentSubscriptions(
                context,
                params,
                component.appSessionProvider.get() as PurchaseRepository,
                component.crashlyticsProvider.get() as FirebaseCrashlytics
            )
            2 -> RefreshSubscriptionDetails(context, params, component.appSessionProvider.get() as PurchaseRepository)
            else -> throw AssertionError(index)
        }
    }
}
