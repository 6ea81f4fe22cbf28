/*
 * Runs the composable body of one screen, picked by screen, as a two-argument function in which p1
 * is the Compose Composer and p2 is an Int change mask. Every branch except screen 4 first checks
 * the mask and composer.skipping, and skips the group when nothing has changed. Otherwise the
 * branch casts first and second to what its screen needs (a fragment, a State, Dimensions, a
 * Palette or a String) and calls the composable through the Composer.compose helper with change
 * flags 0. The fragments supply the view models, nav controllers, shared-preference storage and
 * players that each screen is built from. The casts run only when invoke is called, so a value of
 * the wrong type surfaces as a ClassCastException at composition, not at construction.
 */
package app.compose

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.ComposeView
import androidx.compose.runtime.State
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import app.auth.ParentViewModel
import app.auth.SetPasswordViewModel
import app.purchase.HomeWebViewLambda
import app.callbacks.LambdaAdapter
import app.signup.AccountCreationStatus as AddChildState
import app.signup.CreateAccountIntent
import app.signup.CreateAccountInteractionEvent
import app.signup.CreateAccountViewModel
import app.signup.OnboardingViewModel
import app.ui.common.ClickableContent
import app.ui.helpers.AddChildScreen
import app.ui.helpers.CompleteParentAccountScreen
import app.ui.components.WindowSize
import app.ui.lambda.ContentLambda
import composition.ComposableContent
import theme.AppTheme as ThemedContent
import com.velnevo.readingeggs.android.R
import com.velnevo.readingeggs.android.features.login.AndroidCodeScanner
import com.velnevo.readingeggs.android.features.login.ForgotPasswordScreen
import com.velnevo.readingeggs.android.features.login.LoginScreen
import com.velnevo.readingeggs.android.features.login.QrScanScreenContent as QrScanScreen
import com.velnevo.readingeggs.android.features.login.ResetPasswordScreenContent as ResetPasswordScreen
import app.ui.screens.HomeWebviewScreen
import com.velnevo.readingeggs.android.features.videointro.VideoIntroScreen
import com.velnevo.readingeggs.android.features.home.HomeFragment
import com.velnevo.readingeggs.android.features.home.HomeWebviewDestination
import com.velnevo.readingeggs.android.features.login.ForgotPasswordFragment
import com.velnevo.readingeggs.android.features.login.ForgotPasswordResultFragment
import com.velnevo.readingeggs.android.features.login.LoginFragment
import com.velnevo.readingeggs.android.features.login.QrScanFragment
import com.velnevo.readingeggs.android.features.login.ResetPasswordFragment
import com.velnevo.readingeggs.android.features.register.AddChildFragment
import com.velnevo.readingeggs.android.features.register.CompleteParentAccountFragment
import com.velnevo.readingeggs.android.features.register.ConfirmPurchaseFragment
import com.velnevo.readingeggs.android.features.register.CreateAccountFragment
import com.velnevo.readingeggs.android.features.videointro.VideoIntroFragment
import videointro.VideoIntroLambda

/**
 * Content lambdas for several screens; [screen] selects which body runs,
 * [first] and [second] hold that body's captured values.
 */
class ScreenContentLambda(
    val screen: Int,
    val first: Any?,
    val second: Any?,
) : (Any?, Any?) -> Unit {

    /**
     * Takes first before screen and maps onto the primary constructor by name, in (screen, first,
     * second) order; a caller that swaps screen and first would select the wrong branch or fail a
     * cast.
     */
    constructor(first: Any?, flags: Int, screen: Int, second: Any?) : this(screen, first, second)

    /**
     * The casts of p1, first and second to Composer, to function types and to State are unchecked,
     * so a wrong type fails only at the point of use.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?) {
        // Screens not listed (1-3, 5, or outside 0 to 16) fall to the else branch, which expects
        // first to be a Palette and second a String.
        when (screen) {
            // Builds a Typography from the sizes in first and runs second, itself a (Composer,
            // Int) content function, inside MaterialTheme with it.
            0 -> {
                val composer = p1 as Composer
                // The mask keeps bits 0, 1 and 3 of p2. For example, p2 = 6 gives 6 and 0xb = 2,
                // so when the composer is skipping only skipToGroupEnd() runs. p2 = 3 gives 3 and
                // always runs the body.
                if (((p2 as Number).toInt() and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val dimensions = first as Dimensions
                    // startReplaceGroup here is matched by the endReplaceGroup below, which runs
                    // before MaterialTheme is called.
                    composer.startReplaceGroup(597621441)
                    // The primary font is used for the small, label and emphasis styles, and the
                    // secondary font for the title and headline styles.
                    val primaryFont = AppFonts.primary
                    val regularWeight = FontWeight.Normal
                    val smallStyle = TextStyle(fontSize = dimensions.bodyTextSize, fontWeight = regularWeight, fontFamily = primaryFont)
                    val labelStyle = TextStyle(fontSize = dimensions.labelTextSize, fontWeight = regularWeight, fontFamily = primaryFont)
                    val secondaryFont = AppFonts.secondary
                    val heavyWeight = FontWeight.ExtraBold
                    val titleStyle = TextStyle(fontSize = dimensions.titleTextSize, fontWeight = heavyWeight, fontFamily = secondaryFont)
                    val headlineStyle = TextStyle(fontSize = dimensions.headlineTextSize, fontWeight = heavyWeight, fontFamily = secondaryFont)
                    val mediumWeight = FontWeight.SemiBold
                    // Shares bodyTextSize with smallStyle and differs only in SemiBold weight, so
                    // displaySmall and labelSmall are the same size.
                    val emphasisStyle = TextStyle(fontSize = dimensions.bodyTextSize, fontWeight = mediumWeight, fontFamily = primaryFont)
                    // Slots left out here keep Material3's default styles. The else branch reads
                    // labelSmall, so inside this theme its text gets bodyTextSize in the regular
                    // primary font.
                    val typography = Typography(displaySmall = emphasisStyle, headlineLarge = headlineStyle, titleLarge = titleStyle, labelMedium = labelStyle, labelSmall = smallStyle)
                    composer.endReplaceGroup()
                    // Inner content gets currentComposer and flags 0, so its own mask check sees
                    // no change bits. With 0 and 0xb equal to 0, not 2, it runs its body instead
                    // of skipping.
                    composer.compose { MaterialTheme(typography = typography) { (second as (Composer, Int) -> Unit)(currentComposer, 0) } }
                }
            }
            // Has no skip check and runs ClickableContent on every call, with first as the click
            // action and second as its Modifier. Converting p2 still throws if p2 is not a Number.
            4 -> {
                val composer = p1 as Composer
                (p2 as Number).toInt()
                composer.compose { ClickableContent(first as () -> Unit, second as Modifier) }
            }
            // first supplies the destination and second the HomeFragment. A null
            // freeTrialStartedText reaches the screen as an empty string.
            6 -> {
                val composer = p1 as Composer
                if (((p2 as Number).toInt() and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // The banner shows the free-trial message; dismissing it hides the compose view.
                    composer.compose {
                        HomeWebviewScreen(
                            HomeWebViewLambda(second as HomeFragment, 1),
                            (first as HomeWebviewDestination).freeTrialStartedText.orEmpty(),
                        )
                    }
                }
            }
            7 -> {
                val composer = p1 as Composer
                if (((p2 as Number).toInt() and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val fragment = first as ForgotPasswordFragment
                    // The screen reads its state from the fragment's view model (same instance as
                    // the fragment's by viewModels()).
                    val viewModel = ViewModelProvider(fragment)[ParentViewModel::class.java]
                    composer.compose { ForgotPasswordScreen(viewModel) }
                }
            }
            // The uiState read here comes from the same ParentViewModel kind that screen 7
            // obtains, through ViewModelProvider on the fragment.
            8 -> {
                val composer = p1 as Composer
                if (((p2 as Number).toInt() and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val fragment = first as ForgotPasswordResultFragment
                    // Screens 8, 14 and 15 share this shape: state comes from collectAsState and the
                    // body is a ContentLambda wrapped by ComposableContent and ThemedContent. Each
                    // passes its own key and its own ContentLambda kind (3, 5, 6).
                    val viewModel = ViewModelProvider(fragment)[ParentViewModel::class.java]
                    composer.compose {
                        // Collecting inside the composed body ties the subscription to this
                        // composition, so each new uiState value recomposes the ContentLambda that
                        // holds the State.
                        val state = viewModel.uiState.collectAsState()
                        ThemedContent(ComposableContent(ContentLambda(fragment, second, state, 3), true, 92159316))
                    }
                }
            }
            9 -> {
                val composer = p1 as Composer
                if (((p2 as Number).toInt() and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Both callbacks look up the NavController when clicked, not when composed;
                    // findNavController throws IllegalStateException if the fragment is not hosted
                    // by a NavHost at that moment.
                    val fragment = first as LoginFragment
                    composer.compose {
                        LoginScreen(
                            viewModel = fragment.viewModel,
                            onForgotPassword = { fragment.findNavController().navigate(R.id.action_loginFragment_to_forgotPasswordFragment) },
                            onSignUp = { fragment.findNavController().navigate(R.id.action_loginFragment_to_createAccountFragment) },
                        )
                    }
                }
            }
            10 -> {
                val composer = p1 as Composer
                if (((p2 as Number).toInt() and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val fragment = first as QrScanFragment
                    // The scanner frame is 60% of the screen width, as the fragment sets it.
                    val analyzer = AndroidCodeScanner(fragment.resources.displayMetrics.widthPixels * 0.6f, fragment.scanner)
                    composer.compose { QrScanScreen(analyzer, fragment.viewModel, fragment.barcodeScanner) }
                }
            }
            11 -> {
                val composer = p1 as Composer
                if (((p2 as Number).toInt() and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val fragment = first as ResetPasswordFragment
                    val viewModel = ViewModelProvider(fragment)[SetPasswordViewModel::class.java]
                    // The trailing callback pops the back stack, returning to whichever
                    // destination opened the reset screen.
                    composer.compose { ResetPasswordScreen(viewModel) { fragment.findNavController().popBackStack() } }
                }
            }
            12 -> {
                val composer = p1 as Composer
                if (((p2 as Number).toInt() and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // The State's value is read when this branch runs, before compose. The cast
                    // throws if the value is not an AccountCreationStatus.
                    val state = (second as State<*>).value as AddChildState
                    val fragment = first as AddChildFragment
                    // Exposes fragment.viewModel's processIntent, named with its JVM signature, as
                    // a function that the screen calls with each CreateAccountIntent. This routes
                    // the screen's user actions back to the view model.
                    val processIntent = LambdaAdapter(
                        1, fragment.viewModel, OnboardingViewModel::class.java, "processIntent",
                        "processIntent(Lcom/velnevo/readingeggs/android/features/register/CreateAccountIntent;)V", 0, 15,
                    ) as (CreateAccountIntent) -> Unit
                    // A null device id is passed on as an empty string, so the screen always
                    // receives a non-null value.
                    val deviceId = fragment.sharedPreferencesStorage.getDeviceId()
                    composer.compose { AddChildScreen(state, deviceId ?: "", processIntent, Modifier) }
                }
            }
            13 -> {
                val composer = p1 as Composer
                if (((p2 as Number).toInt() and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Unlike screen 12, the State here must hold a CreateAccountInteractionEvent,
                    // and the fragment is CompleteParentAccountFragment.
                    val state = (second as State<*>).value as CreateAccountInteractionEvent
                    val fragment = first as CompleteParentAccountFragment
                    // Despite its name, this holds the stored device id, read from shared
                    // preferences each time the body runs. A null id becomes an empty string
                    // below.
                    val login = fragment.sharedPreferencesStorage.getDeviceId()
                    // Same wrapping as screen 12, but bound to CreateAccountViewModel's
                    // processIntent on this fragment's view model.
                    val processIntent = LambdaAdapter(
                        1, fragment.viewModel, CreateAccountViewModel::class.java, "processIntent",
                        "processIntent(Lcom/velnevo/readingeggs/android/features/register/CreateAccountIntent;)V", 0, 16,
                    ) as (CreateAccountIntent) -> Unit
                    composer.compose {
                        CompleteParentAccountScreen(
                            state,
                            login ?: "",
                            processIntent,
                            Modifier,
                        )
                    }
                }
            }
            14 -> {
                val composer = p1 as Composer
                if (((p2 as Number).toInt() and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val fragment = first as ConfirmPurchaseFragment
                    composer.compose {
                        // Collects the purchase view model's state flow. Each new value recomposes
                        // the content, laid out for the WindowSize in second.
                        val state = fragment.viewModel.state.collectAsState()
                        ThemedContent(ComposableContent(ContentLambda(fragment, second as WindowSize, state, 5), true, -1368185697))
                    }
                }
            }
            15 -> {
                val composer = p1 as Composer
                if (((p2 as Number).toInt() and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val fragment = first as CreateAccountFragment
                    composer.compose {
                        // Collects priceFlow, so each new price recomposes the account-creation
                        // content that receives this State.
                        val state = fragment.viewModel.priceFlow.collectAsState()
                        // Here the ComposeView comes first in ContentLambda, unlike the fragment-first order in
                        // screens 8 and 14.
                        ThemedContent(ComposableContent(ContentLambda(second as ComposeView, fragment, state, 6), true, 1323595935))
                    }
                }
            }
            16 -> {
                val composer = p1 as Composer
                if (((p2 as Number).toInt() and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val fragment = first as VideoIntroFragment
                    // The player is read from the fragment on each run of the body and handed to
                    // the screen together with the fragment's view model.
                    val player = fragment.videoPlayer
                    composer.compose { VideoIntroScreen(player, fragment.viewModel, VideoIntroLambda(fragment, 0)) }
                }
            }
            else -> {
                val composer = p1 as Composer
                if (((p2 as Number).toInt() and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // The style comes from the current MaterialTheme typography, not from first;
                    // first only supplies the text colour.
                    val palette = first as Palette
                    // second must be a String. A null or non-String value throws at this cast.
                    composer.compose { Text(second as String, color = palette.textColor, style = MaterialTheme.typography.labelSmall) }
                }
            }
        }
    }
}

/** Runs a composable body in [this] composer, the way the compiled content lambdas call theirs. */
@Suppress("UNCHECKED_CAST")
private fun Composer.compose(content: @Composable () -> Unit) {
    (content as (Composer, Int) -> Unit)(this, 0)
}
