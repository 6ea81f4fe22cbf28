/*
 * Shows a subscription management bottom sheet with three lists. Each list has its own adapter,
 * filled from one PurchaseViewModel list: monthlyList, addOnList and yearlyList. Purchases and
 * subscriptions are fetched when the view is created, on every resume and when statusText is
 * tapped. Each purchaseResultEvent from the subscription view model triggers another fetch. Button
 * taps and purchaseStatus changes go to ManageSubscriptionCallback with an integer selector, the
 * network monitor switches between the scroll view and the content layout, and an expired session
 * closes the sheet.
 */
package com.velnevo.readingeggs.android.features.home

import adapterdelegates.DelegatingAdapter
import analytics.ParentOnlyAnalyticsTracker
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.purchase.ManageSubscriptionSheetBase
import dagger.hilt.android.AndroidEntryPoint
import app.databinding.MainScreenBaseBinding as BaseFragmentBinding
import extensions.setDefaultClickListener
import javax.inject.Inject
import app.purchase.PurchaseSubscriptionsViewModel
import app.purchase.PurchaseViewModel
import util.EventBus
import app.notify.NetworkMonitor as NetworkMonitoringUtil
import app.notify.ReviewRequester
import app.purchase.ManageSubscriptionCallback
import androidx.databinding.DataBindingUtil
import app.purchase.SheetProvider
import com.velnevo.readingeggs.android.R

@AndroidEntryPoint
class ManageSubscriptionBottomSheet : ManageSubscriptionSheetBase() {
    @Inject
    lateinit var networkMonitoringUtil: NetworkMonitoringUtil
    @Inject
    lateinit var reviewRequester: ReviewRequester
    @Inject
    lateinit var parentOnlyAnalyticsTracker: ParentOnlyAnalyticsTracker

    /**
     * Set in onCreateView and cleared in onDestroyView, so the `binding!!` calls in onViewCreated
     * depend on onCreateView having already inflated the layout.
     */
    var binding: BaseFragmentBinding? = null

    /**
     * viewModels() scopes the model to this fragment: it is created on first access and kept
     * across configuration changes.
     */
    val subscriptionViewModel: PurchaseSubscriptionsViewModel by viewModels()


    val manageSubscriptionViewModel: PurchaseViewModel by viewModels()

    /**
     * Lazy, so the adapter is built on its first use in onViewCreated; the cast throws
     * ClassCastException if the invoked result is not a DelegatingAdapter.
     */
    val activeAdapter by lazy {
        SheetProvider(this, 0)() as DelegatingAdapter
    }

    val pendingAdapter by lazy {
        SheetProvider(this, 1)() as DelegatingAdapter
    }

    val historyAdapter by lazy {
        SheetProvider(this, 2)() as DelegatingAdapter
    }

    fun observeState() {
        manageSubscriptionViewModel.purchaseResult.observe(viewLifecycleOwner) {
            manageSubscriptionViewModel.fetchPurchases()
        }

        manageSubscriptionViewModel.purchaseResult.removeObservers(viewLifecycleOwner)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToParent is false because the fragment manager adds the returned root itself; the
        // lifecycle owner lets LiveData bound in the layout update only while the view exists.
        binding = DataBindingUtil.inflate<BaseFragmentBinding>(inflater, R.layout.bottomsheet_manage_subscriptions, container, false).apply {
            lifecycleOwner = viewLifecycleOwner
            viewModel = manageSubscriptionViewModel
        }

        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to the foreground, so the lists pick up purchases made while the
        // sheet was hidden.
        manageSubscriptionViewModel.fetchPurchases()
        subscriptionViewModel.loadSubscriptions()
        observeState()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        manageSubscriptionViewModel.fetchPurchases()
        subscriptionViewModel.loadSubscriptions()
        observeState()

        subscriptionViewModel.purchaseResultEvent.observe(viewLifecycleOwner) {
            manageSubscriptionViewModel.fetchPurchases()
        }
        // Every status emission is passed to the callback with selector 0; the button handlers
        // below use other selectors.
        manageSubscriptionViewModel.purchaseStatus.observe(viewLifecycleOwner) { ManageSubscriptionCallback(this, 0)(it) }

        binding!!.iconView.setDefaultClickListener {
            dismiss()
        }
        binding!!.fifthButton.setDefaultClickListener {
            ManageSubscriptionCallback(this, 5)(null)
        }

        binding!!.secondButton.setDefaultClickListener {
            ManageSubscriptionCallback(this, 6)(null)
        }

        binding!!.fourthButton.setDefaultClickListener {
            ManageSubscriptionCallback(this, 7)(null)
        }

        binding!!.thirdButton.setDefaultClickListener {
            ManageSubscriptionCallback(this, 8)(null)
        }

        binding!!.statusText.setDefaultClickListener {
            manageSubscriptionViewModel.fetchPurchases()
            subscriptionViewModel.loadSubscriptions()
        }
        binding!!.firstButton.setDefaultClickListener {
            ManageSubscriptionCallback(this, 10)(null)
        }


        binding!!.listView.apply {
            adapter = activeAdapter
            layoutManager = LinearLayoutManager(context)
        }

        manageSubscriptionViewModel.monthlyList.observe(viewLifecycleOwner) {
            // A null emission is ignored and the adapter keeps its previous items; the cast to
            // List<Any> is unchecked.
            it?.let {
                activeAdapter.setItems(it as List<Any>)
            }
        }

        binding!!.secondListView.apply {
            adapter = pendingAdapter
            layoutManager = LinearLayoutManager(context)
        }

        manageSubscriptionViewModel.addOnList.observe(viewLifecycleOwner) {
            it?.let {
                pendingAdapter.setItems(it as List<Any>)
            }
        }

        binding!!.gridView.apply {
            adapter = historyAdapter
            layoutManager = LinearLayoutManager(context)
        }

        manageSubscriptionViewModel.yearlyList.observe(viewLifecycleOwner) {
            it?.let {
                historyAdapter.setItems(it as List<Any>)
            }
        }

        // One observer shared by both connectivity sources: the content is shown only while both report a connection
        val networkCheckObserver: (Boolean) -> Unit = {
            val isInternetAvailable =
                networkMonitoringUtil.value == true

            binding?.scrollView?.isVisible = !isInternetAvailable
            binding?.contentLayout?.isVisible = isInternetAvailable
        }
        // The shared lambda reads `networkMonitoringUtil.value` instead of its argument, and `==
        // true` treats a null, not-yet-known value as offline: value null → scrollView visible,
        // contentLayout hidden.
        networkMonitoringUtil.observe(viewLifecycleOwner, networkCheckObserver)
        // The session-expired event comes from the app-wide EventBus and closes the sheet.
        EventBus.sessionExpiredEvent.observe(viewLifecycleOwner) {
            dismiss()
        }
    }
}
