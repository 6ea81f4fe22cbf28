/*
 * Produces the content for a ManageSubscriptionBottomSheet when invoked as a function, choosing
 * the result by an index fixed at construction. Indexes 0, 1 and 2 each build a new
 * DelegatingAdapter with exactly one delegate registered, and any other index returns the sheet
 * itself. The adapter cases return null when the sheet's context is null, so the caller must
 * accept a null result.
 */
package app.purchase

import app.login.DatabaseCallback
import app.subscription2.FutureAccessSubscription
import app.subscription2.SchoolSubscriptionData
import adapterdelegates.DelegatingAdapter
import adapterdelegates.ItemTypeDelegate
import com.velnevo.readingeggs.android.features.home.ManageSubscriptionBottomSheet

class SheetProvider(
    val sheet: ManageSubscriptionBottomSheet,
    val index: Int,
) : () -> Any? {

    /**
     * Each call builds a fresh manager and adapter, so nothing is shared between invocations or
     * between instances.
     */
    override fun invoke(): Any? {
        with(sheet) {
            return when (index) {
                0 -> {
                    context?.let {
                        val delegatesManager = DatabaseCallback(7)
                        // Index 0 wires the product list to the sheet's view model, activity,
                        // network monitor and analytics tracker.
                        delegatesManager.addDelegate(
                            SubscriptionProductAdapter(
                                subscriptionViewModel,
                                requireActivity(),
                                networkMonitoringUtil,
                                parentOnlyAnalyticsTracker
                            )
                        )
                        DelegatingAdapter(delegatesManager)
                    }
                }

                1 -> {
                    context?.let {
                        val delegatesManager = DatabaseCallback(7)
                        // Indexes 1 and 2 each register an ItemTypeDelegate bound to one data
                        // class, with the delegate's first argument equal to the index.
                        delegatesManager.addDelegate(ItemTypeDelegate(1, FutureAccessSubscription::class.java))
                        DelegatingAdapter(delegatesManager)
                    }
                }

                2 -> {
                    context?.let {
                        val delegatesManager = DatabaseCallback(7)
                        delegatesManager.addDelegate(ItemTypeDelegate(2, SchoolSubscriptionData::class.java))
                        DelegatingAdapter(delegatesManager)
                    }
                }

                3 -> {
                    // Index 3 and every unmatched value return the sheet instead of an adapter, so
                    // the result type depends on the index.
                    sheet
                }

                else -> {
                    sheet
                }
            }
        }
    }
}
