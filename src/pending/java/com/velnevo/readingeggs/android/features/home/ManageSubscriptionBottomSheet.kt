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
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import dagger.hilt.android.AndroidEntryPoint
import databinding.BaseFragmentBinding
import extensions.setDefaultClickListener
import javax.inject.Inject
import purchase.PurchaseSubscriptionsViewModel
import app.purchase.PurchaseViewModel
import util.EventBus
import util.NetworkMonitoringUtil
import app.notify.ReviewRequester

/**
 * Sheet showing the purchases in three lists, with retry, support and billing-history actions. It
 * closes when the session expires.
 */
@AndroidEntryPoint
class ManageSubscriptionBottomSheet : BottomSheetDialogFragment() {
    @Inject
    lateinit var networkMonitoringUtil: NetworkMonitoringUtil
    @Inject
    lateinit var reviewRequester: ReviewRequester
    @Inject
    lateinit var parentOnlyAnalyticsTracker: ParentOnlyAnalyticsTracker

    /**
     * Only set between onCreateView and onDestroyView. The `!!` uses in onViewCreated rely on that
     * window.
     */
    private var binding: BaseFragmentBinding? = null

    private val subscriptionViewModel: PurchaseSubscriptionsViewModel by viewModels()


    private val manageSubscriptionViewModel: PurchaseViewModel by viewModels()

    private val activeAdapter by lazy {
        DelegatingAdapter()
    }

    private val pendingAdapter by lazy {
        DelegatingAdapter()
    }

    private val historyAdapter by lazy {
        DelegatingAdapter()
    }

    private fun observeState() {
        // Every purchaseResult emission refetches purchases. observeState runs from both
        // onViewCreated and onResume.
        manageSubscriptionViewModel.purchaseResult.observe(viewLifecycleOwner) {
            manageSubscriptionViewModel.fetchPurchases()
        }

        manageSubscriptionViewModel.purchaseResult.clearValue(viewLifecycleOwner)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = BaseFragmentBinding.inflate(inflater, container, false).apply {
            // Data-bound expressions follow the view's lifecycle, so they stop updating once the
            // view is destroyed.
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
        // Refetches on every resume, not only on first creation, so changes made while paused show
        // up.
        manageSubscriptionViewModel.fetchPurchases()
        subscriptionViewModel.loadSubscriptions()
        observeState()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        manageSubscriptionViewModel.fetchPurchases()
        subscriptionViewModel.loadSubscriptions()
        observeState()

        // A purchase finished through the subscriptions view model refreshes the purchase lists
        // held by the other view model.
        subscriptionViewModel.purchaseResultEvent.observe(viewLifecycleOwner) {
            manageSubscriptionViewModel.fetchPurchases()
        }

        binding!!.closeManageSub.setDefaultClickListener {
            dismiss()
        }
        binding!!.buttonPurchaseSub.setDefaultClickListener {
            manageSubscriptionViewModel.onPurchaseSubscriptionClicked()
        }

        binding!!.btnContactSupport.setDefaultClickListener {
            manageSubscriptionViewModel.onContactSupportClicked()
        }

        binding!!.btnShareFeedback.setDefaultClickListener {
            manageSubscriptionViewModel.onShareFeedbackClicked()
        }

        binding!!.btnFrequentlyAsked.setDefaultClickListener {
            manageSubscriptionViewModel.onFrequentlyAskedClicked()
        }

        // The error view covers both sources, so a retry reloads both.
        binding!!.manageSubTryAgain.setDefaultClickListener {
            manageSubscriptionViewModel.fetchPurchases()
            subscriptionViewModel.loadSubscriptions()
        }
        binding!!.btnBillingHistory.setDefaultClickListener {
            manageSubscriptionViewModel.onBillingHistoryClicked()
        }


        // listView shows monthlyList, secondListView shows addOnList and gridView shows
        // yearlyList, whatever the adapter names say.
        binding!!.listView.apply {
            adapter = activeAdapter
            layoutManager = LinearLayoutManager(context)
        }

        manageSubscriptionViewModel.monthlyList.observe(viewLifecycleOwner) {
            // A null emission keeps the rows already shown.
            it?.let {
                activeAdapter.items = it
            }
        }

        binding!!.secondListView.apply {
            adapter = pendingAdapter
            layoutManager = LinearLayoutManager(context)
        }

        manageSubscriptionViewModel.addOnList.observe(viewLifecycleOwner) {
            it?.let {
                pendingAdapter.items = it
            }
        }

        binding!!.gridView.apply {
            adapter = historyAdapter
            layoutManager = LinearLayoutManager(context)
        }

        manageSubscriptionViewModel.yearlyList.observe(viewLifecycleOwner) {
            it?.let {
                historyAdapter.items = it
            }
        }

        // One observer shared by both connectivity sources: the content is shown only while both report a connection
        val networkCheckObserver: (Boolean) -> Unit = {
            val isInternetAvailable =
                manageSubscriptionViewModel.networkMonitor.isNetworkAvailable.value == true &&
                    subscriptionViewModel.networkMonitor.isNetworkAvailable.value == true

            binding?.errorConstraint?.isVisible = !isInternetAvailable
            binding?.mainConstraint?.isVisible = isInternetAvailable
        }
        // Until both sources have emitted, one value is null, so `== true` is false and the error
        // view is shown.
        manageSubscriptionViewModel.networkMonitor.isNetworkAvailable.observe(viewLifecycleOwner, networkCheckObserver)
        subscriptionViewModel.networkMonitor.isNetworkAvailable.observe(viewLifecycleOwner, networkCheckObserver)
        // An expired session closes the sheet.
        EventBus.sessionExpiredEvent.observe(viewLifecycleOwner) {
            dismiss()
        }
    }
}
