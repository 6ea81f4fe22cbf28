/*
 * One callback object for the login screen, with branch choosing the job: 0 handles a user
 * returned by login, any other value handles a QR scanner event. The user path saves the session,
 * identifies the user, then hands off to LoginFragment.handleLoggedInUser, waiting on consent when
 * it is required. The scan path closes the scanner screen, reads credentials from the scanned URI
 * and starts a login, showing the error dialog when nothing usable is found.
 */
package app.auth

import analytics.AnalyticsEvent
import analytics.AnalyticsEventType
import android.net.Uri
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.qr.QrScanner
import com.velnevo.readingeggs.android.R
import com.velnevo.readingeggs.android.domain.repositories.UserRepository
import com.velnevo.readingeggs.android.features.login.LoginFragment
import com.velnevo.readingeggs.android.features.main.MainActivity
import kotlinx.coroutines.launch

internal class LoginFragmentCallback(
    private val fragment: LoginFragment,
    private val branch: Int
) : (Any?) -> Any {
    override operator fun invoke(obj: Any?): Any = when (branch) {
            0 -> {
                // The cast throws ClassCastException if branch 0 is handed anything other than a
                // User.
                val user = obj as UserRepository.User
                fragment.postHogInterface.onUserLoggedIn()
                val userType = user.userType
                // A userType other than parent or student gets only the onUserLoggedIn call and no
                // navigation.
                if (userType == "parent") {
                    // Saving runs in its own coroutine, so handleLoggedInUser can run before the
                    // save finishes.
                    fragment.lifecycleScope.launch {
                        LoginSaveUserCoroutine(fragment, user).invokeSuspend()
                    }
                    fragment.brazeInstance.changeUser(user.id.toString())
                    if (fragment.consentConfig.isConsentRequired()) {
                        // With consent required, handleLoggedInUser runs only from the consent
                        // callback, and this path neither identifies the parent nor logs the LOGIN
                        // event.
                        fragment.consentManager.requestConsent {
                            LoginFragment.handleLoggedInUser(fragment, user)
                        }
                    } else {
                        fragment.postHogInterface.identifyParent()
                        fragment.analyticsManager.logEvent(AnalyticsEvent(AnalyticsEventType.LOGIN, null))
                        fragment.consentConfig
                        LoginFragment.handleLoggedInUser(fragment, user)
                    }
                } else if (userType == "student") {
                    fragment.postHogInterface.identifyStudent()
                    fragment.consentConfig
                    MainActivity.pendingNavigation = null
                    LoginFragment.handleLoggedInUser(fragment, user)
                }
                Unit
            }

            else -> {
                val event = obj as QrScanner.ScanEvent
                when (event) {
                    is QrScanner.ScanEvent.ScanSuccess -> {
                        val currentEntry = fragment.findNavController().currentBackStackEntry
                        // Pop only when the scanner is on top, so the pop never removes some other
                        // destination.
                        if (currentEntry != null && currentEntry.destination.id == R.id.qrScanFragment) {
                            fragment.findNavController().popBackStack()
                        }
                        val barcodeValue = event.scanResult.data.barcode()?.rawValue
                        val credentials = barcodeValue?.let { Uri.parse(it) }?.userInfo
                        if (credentials.isNullOrEmpty()) {
                            LoginFragment.showLoginErrorDialog(fragment)
                        } else {
                            val credentialsSplit = credentials.split(":")
                            // Exactly two parts are required, so a password containing a colon
                            // also ends at the error dialog.
                            if (credentialsSplit.size == 2) {
                                val viewModel = fragment.viewModel
                                val username = credentialsSplit[0]
                                val password = credentialsSplit[1]
                                viewModel.launch {
                                    viewModel.userRepository.login(username, password, true)
                                }
                            } else {
                                LoginFragment.showLoginErrorDialog(fragment)
                            }
                        }
                    }

                    is QrScanner.ScanEvent.ScanCancelled -> {
                        val currentEntry = fragment.findNavController().currentBackStackEntry
                        if (currentEntry != null && currentEntry.destination.id == R.id.qrScanFragment) {
                            fragment.findNavController().popBackStack()
                        }
                        LoginFragment.showLoginErrorDialog(fragment)
                    }

                    else -> Unit
                }
                Unit
            }
        }
}
