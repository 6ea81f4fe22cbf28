/*
 * Shows a bottom sheet that offers subscriptions, listing items through one adapter whose rows are
 * redrawn when promoText changes. Subscriptions load on view creation, on every resume, after each
 * purchase result and when the title is tapped. The first purchaseEvent dismisses the sheet once,
 * guarded by a flag. A bulleted terms text is built from a string array, and its "Terms of Use"
 * and "Privacy Policy" phrases are turned into link spans. Network, load, loading and promo state
 * are sent to PurchaseSheetHandler with integer selectors, and an expired session also dismisses
 * the sheet.
 */
package com.velnevo.readingeggs.android.features.home

import adapterdelegates.DelegatingAdapter
import android.net.Uri
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.BulletSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import app.main.HiltBaseActivity as BaseActivity
import com.velnevo.readingeggs.android.R
import app.purchase.PurchaseSheetBase
import app.purchase.PurchaseSheetFactory
import app.purchase.PurchaseSheetHandler
import app.notify.LiveDataObserver
import androidx.databinding.DataBindingUtil
import dagger.hilt.android.AndroidEntryPoint
import app.databinding.ManageSubsBindingBase
import extensions.setDefaultClickListener
import javax.inject.Inject
import extensions.navigateSafe
import app.purchase.PurchaseSubscriptionsViewModel
import app.remoteconfig.RemoteConfigRepository
import util.EventBus
import app.notify.NetworkMonitor as NetworkMonitoringUtil
import util.PrivacyPolicyLinkSpan
import app.notify.ReviewRequester
import util.TermsLinkSpan

@AndroidEntryPoint
class PurchaseSubscriptionsBottomSheet : PurchaseSheetBase() {

    @Inject
    lateinit var networkMonitoringUtil: NetworkMonitoringUtil

    @Inject
    lateinit var reviewRequester: ReviewRequester

    @Inject
    lateinit var firebaseRemoteConfigRepo: RemoteConfigRepository

    var binding: ManageSubsBindingBase? = null
    /**
     * Starts false and becomes true on the first purchase event; it is never reset for this
     * instance, so later emissions from either observer skip dismiss().
     */
    private var flag = false

    var reviewShown = false

    val subscriptionViewModel: PurchaseSubscriptionsViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate<ManageSubsBindingBase>(inflater, R.layout.bottomsheet_purchase_subscriptions, container, false).apply {
            lifecycleOwner = viewLifecycleOwner
            viewModel = subscriptionViewModel
        }

        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * Built lazily on first access in onViewCreated; the cast throws if the invoked factory result
     * is not a DelegatingAdapter.
     */
    val adapter by lazy {
        PurchaseSheetFactory(this, 0)() as DelegatingAdapter
    }

    override fun onResume() {
        super.onResume()

        // Reloads on each resume so the offered products reflect purchases made while the sheet
        // was in the background.
        subscriptionViewModel.loadSubscriptions()

        // The purchase is handled only once, even though it is observed from both onResume and onViewCreated
        subscriptionViewModel.purchaseEvent.observe(viewLifecycleOwner) {
            if (!flag) {
                flag = true
                dismiss()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        subscriptionViewModel.loadSubscriptions()

        subscriptionViewModel.purchaseEvent.observe(viewLifecycleOwner) {
            if (!flag) {
                flag = true
                dismiss()
            }
        }

        binding!!.warningsList.adapter = adapter
        binding!!.warningsList.layoutManager = LinearLayoutManager(context)

        // The emitted value is not used; every change forces a full rebind of all rows in the
        // list.
        subscriptionViewModel.promoText.observe(viewLifecycleOwner) {
            adapter.notifyDataSetChanged()
        }

        subscriptionViewModel.purchaseResultEvent.observe(viewLifecycleOwner) {
            subscriptionViewModel.loadSubscriptions()
        }

        binding!!.warningIcon.setDefaultClickListener {
            dismiss()
        }

        binding!!.subsModel.secondaryButton.setDefaultClickListener {
            handleBackNavigation(this@PurchaseSubscriptionsBottomSheet)
        }

        binding!!.titleText.setDefaultClickListener {
            subscriptionViewModel.loadSubscriptions()
        }

        binding!!.subsModel.primaryButton.setDefaultClickListener {
            handleBackNavigation(this@PurchaseSubscriptionsBottomSheet)
        }

        binding!!.dismissButton.setDefaultClickListener {
            PurchaseSheetHandler(this, 10)(null)
        }

        binding!!.firstButton.setDefaultClickListener {
            PurchaseSheetHandler(this, 11)(null)
        }

        binding!!.thirdButton.setDefaultClickListener {
            PurchaseSheetHandler(this, 12)(null)
        }

        binding!!.secondButton.setDefaultClickListener {
            PurchaseSheetHandler(this, 13)(null)
        }

        // Each array entry becomes one bulleted line of the terms text, in array order.
        val textArray = resources.getStringArray(R.array.terms_items)

        // If the fragment has no context, the let yields null and the text view is cleared.
        binding!!.bodyText.text = context?.let { currentContext ->
            val networkUtil = networkMonitoringUtil
            val details = firebaseRemoteConfigRepo.getPrivacyPolicyDetails()

            SpannableStringBuilder().apply {
                // Each item ends with a newline so every bullet starts its own paragraph;
                // BulletSpan(12) sets a 12-pixel gap, and EXCLUSIVE_EXCLUSIVE keeps text appended
                // afterwards outside the span.
                textArray.forEach { item ->
                    append("$item\n", BulletSpan(12), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }

                // Throws ClassCastException if the hosting activity is not a HiltBaseActivity.
                val activity = requireActivity() as BaseActivity
                // Falls back to a fixed address when remote config supplies no current privacy
                // URL.
                val privacyUrl = details.currentPrivacyUrl ?: "https://learning.example/privacy-app/"
                // Both link spans receive this same two-item list, with the terms address first
                // and the privacy address second.
                val linkUris = listOf(
                    "https://learning.example/terms-app/",
                    privacyUrl
                ).map { Uri.parse(it) }

                val term = "Terms of Use"
                // indexOf finds only the first occurrence in the built text, so only that one is
                // linked; it returns -1 if no item contains the exact phrase, and then no span is
                // added.
                val startTerm = indexOf(term)

                if (startTerm != -1) {
                    setSpan(
                        TermsLinkSpan(networkUtil, activity, linkUris), startTerm, startTerm + term.length,
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                }

                val privacyText = "Privacy Policy"
                val startPrivacy = indexOf(privacyText)

                if (startPrivacy != -1) {
                    // The span covers the phrase's own characters: if "Privacy Policy" starts at
                    // 40, it covers 40 up to 54, exclusive.
                    setSpan(
                        PrivacyPolicyLinkSpan(networkUtil, activity, privacyUrl, linkUris),
                        startPrivacy, startPrivacy + privacyText.length,
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                }
            }
        }

        // Without LinkMovementMethod, taps on the text view are not routed to clickable spans.
        binding!!.bodyText.movementMethod = LinkMovementMethod.getInstance()

        // Offline shows the warnings layout and hides the content; online does the reverse.
        networkMonitoringUtil.observe(viewLifecycleOwner) { isAvailable ->
            binding?.warningsLayout?.isVisible = !isAvailable
            binding?.contentScroll?.isVisible = isAvailable
        }
        // The app's state handlers: purchase result 0, load state 1, product list 2, loading 3, network 4.
        subscriptionViewModel.purchaseResultEvent.observe(viewLifecycleOwner, LiveDataObserver(PurchaseSheetHandler(this, 0), 3))
        // These observers are added alongside the earlier lambda observers on purchaseResultEvent,
        // promoText and the network monitor, so each emission reaches both.
        subscriptionViewModel.subscriptionLoadState.observe(viewLifecycleOwner, LiveDataObserver(PurchaseSheetHandler(this, 1), 3))
        subscriptionViewModel.promoText.observe(viewLifecycleOwner, LiveDataObserver(PurchaseSheetHandler(this, 2), 3))
        subscriptionViewModel.loadingTracker.observe(viewLifecycleOwner, LiveDataObserver(PurchaseSheetHandler(this, 3), 3))
        networkMonitoringUtil.observe(viewLifecycleOwner, LiveDataObserver(PurchaseSheetHandler(this, 4), 3))

        EventBus.sessionExpiredEvent.observe(viewLifecycleOwner) {
            dismiss()
        }
    }

    companion object {
        // Dismisses when the current destination is the profile screen, otherwise navigates on with the action
        fun handleBackNavigation(fragment: PurchaseSubscriptionsBottomSheet) {
            // A null back stack entry or destination makes the comparison false, so the code
            // navigates instead of dismissing.
            if (fragment.findNavController().currentBackStackEntry?.destination?.id == R.id.profileFragment) {
                fragment.dismiss()
            } else {
                fragment.findNavController().navigateSafe(R.id.subscriptionMessagingBottomSheet)
            }
        }
    }
}
