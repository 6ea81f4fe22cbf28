/*
 * Base bottom sheet that opens at full height, limits its width on wide screens, and times loading
 * with a Firebase trace from attach to first draw. It can also launch an email app with a message
 * body that is prefilled with app, device and identifier details. The two injected fields must be
 * set before sendFeedbackEmail runs, because it reads both of them.
 */
package app.feedback

import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import app.perf.FirstDrawListener
import app.session.SessionJobBuilder
import app.session2.PreferencesStorage
import com.google.android.material.R
import com.google.firebase.perf.metrics.Trace
import javax.inject.Inject
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Base class for all Feedback Sheet Fragments.
 */
abstract class FeedbackSheetFragment : BottomSheetDialogFragment() {
    /**
     * The trace is named after the concrete subclass, so each sheet reports its own load time.
     */
    private val loadTrace = Trace.create("${javaClass.simpleName}-LoadTime")

    @Inject
    lateinit var userSessionManager: SessionJobBuilder

    @Inject
    lateinit var sharedPreferencesStorage: PreferencesStorage

    /**
     * Opens the default Email app to send a feedback email.
     */
    fun sendFeedbackEmail(addresses: Array<String>, subject: String) {
        // ACTION_SENDTO with a bare mailto: URI limits the chooser to email handlers, and the
        // addresses and subject come from extras.
        val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
        intent.putExtra(Intent.EXTRA_EMAIL, addresses)
        intent.putExtra(Intent.EXTRA_SUBJECT, subject)
        // The user types their feedback below the info block.
        val infoContent =
            "System Info: \nApp Version - v2.20.2+133\nDevice Type - ${Build.BRAND} ${Build.PRODUCT}" +
                "\nDevice OS Version - Android/${Build.VERSION.RELEASE} (SDK ${Build.VERSION.SDK_INT}) " +
                "\nParent ID - ${userSessionManager.getValidToken().second.body.data.id}" +
                "\n\nInstallation ID - ${sharedPreferencesStorage.getDeviceId()}" +
                "\n\nPlease provide your feedback below:\n"
        intent.putExtra(Intent.EXTRA_TEXT, infoContent)
        startActivity(intent)
    }

    /**
     * Final, so subclasses keep this sizing.
     */
    final override fun onStart() {
        super.onStart()
        (dialog as BottomSheetDialog).behavior.run {
            val displayMetrics = context?.resources?.displayMetrics
            // Integer math: a height of 2000 px gives 2000 × 85 / 100 = 1700 px, and without
            // display metrics the result is 200 / 100 = 2.
            setPeekHeight(
                (
                    displayMetrics?.heightPixels?.times(UNFOLD_CONTENT_TOP_MARGIN_PERCENT) ?: 200
                    ) / PERCENT_MULTIPLY
            )
        }
        // Expand the bottom sheet
        dialog?.run {
            // Throws if the dialog has no Material bottom-sheet container. Setting its height to
            // MATCH_PARENT makes the sheet fill the screen.
            findViewById<View>(R.id.design_bottom_sheet)!!.layoutParams.height = MATCH_PARENT
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        loadTrace.start()
    }

    override fun onResume() {
        super.onResume()
        requireActivity().resources.configuration.apply {
            // Screens at or below 450 dp keep the dialog's default width.
            if (screenWidthDp > MIN_SHEET_WIDTH_DP) {
                // Density comes from the system resources, not from the activity.
                val displayMetrics = Resources.getSystem().displayMetrics
                // Half the screen width, kept between the minimum and maximum sheet width
                val widthInDp =
                    (
                        (screenWidthDp / 2).coerceAtLeast(MIN_SHEET_WIDTH_DP).coerceAtMost(MAX_SHEET_WIDTH_DP) *
                            displayMetrics.density + 0.5f
                        )
                        .toInt()
                // At 1200 dp and density 2, the 600 dp width becomes 600 × 2 + 0.5 = 1200.5,
                // truncated to 1200 px. At 800 dp, the 400 is raised to 450.
                dialog?.window?.setLayout(widthInDp, MATCH_PARENT)
            }
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // The trace stops when the view first draws.
        FirstDrawListener(view) { loadTrace.stop() }
    }

    private companion object {
        private const val PERCENT_MULTIPLY = 100

        // peek height of the bottom sheet as a percentage of the screen height
        private const val UNFOLD_CONTENT_TOP_MARGIN_PERCENT = 85

        private const val MIN_SHEET_WIDTH_DP = 450
        private const val MAX_SHEET_WIDTH_DP = 1500
    }
}
