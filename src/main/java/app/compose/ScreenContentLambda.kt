package app.compose

import F1.E_2
import F1.I_2
import H1.K_2
import H1.e0_2
import H1.h0_2
import I1.J0_2
import P1.p_2
import Q0.L1_2
import Q0.X1_2
import Q0.Y1_2
import Q0.k0_2
import S1.O
import androidx.compose.runtime.MutableState as a0_2
import androidx.compose.runtime.Composer as n_2
import T0.s_2
import T0.t_2
import W1.z_2
import androidx.compose.ui.platform.AndroidComposeView
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import androidx.compose.ui.platform.ComposeView
import app.home.HomeFragmentActions
import app.login.ForgotPasswordState
import app.login.LoginState
import app.login.QrScanState
import app.login.ResetPasswordState
import app.register.AddChildState
import app.register.CompleteParentAccountState
import app.ui.common.ClickableContent
import app.ui.common.ResetPasswordScreen
import app.ui.common.ThemedContent
import app.ui.forgotpassword.ForgotPasswordScreen
import app.ui.helpers.AddChildScreen
import app.ui.helpers.CompleteParentAccountScreen
import app.ui.login.LoginScreen
import app.ui.qrscan.QrScanScreen
import app.ui.screens.HomeWebviewScreen
import app.ui.screens.VideoIntroScreen
import app.videointro.VideoIntroActions
import app.videointro.VideoIntroState
import b1.k_2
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
import h1.m
import app.ui3.q_2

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
     * flags is not kept. screen is the third argument here but the first in the primary
     * constructor.
     */
    constructor(first: Any?, flags: Int, screen: Int, second: Any?) : this(screen, first, second)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?) {
        // Any screen outside 0 to 16, negatives included, falls to the else branch, which expects
        // first to be a Palette and second a String.
        when (screen) {
            0 -> {
                val composer = p1 as n_2
                // The mask keeps bits 0, 1 and 3 of p2. For example, p2 = 6 gives 6 and 0xb = 2,
                // so when E() is true only V() runs and the body is skipped. p2 = 3 gives 3 and
                // always runs the body.
                if (((p2 as Number).toInt() and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val dimensions = first as Dimensions
                    val composerImpl = composer as s_2
                    // a0 here is matched by the p(false) below, which runs before k0_2.b is
                    // called.
                    composerImpl.a0(597621441)
                    val primaryFont = AppFonts.primary
                    val regularWeight = z_2.e
                    val smallStyle = O(0L, dimensions.bodyTextSize, regularWeight, primaryFont, 0L, 0, 0L, 16777177)
                    val labelStyle = O(0L, dimensions.labelTextSize, regularWeight, primaryFont, 0L, 0, 0L, 16777177)
                    val secondaryFont = AppFonts.secondary
                    val heavyWeight = z_2.i
                    val titleStyle = O(0L, dimensions.titleTextSize, heavyWeight, secondaryFont, 0L, 0, 0L, 16777177)
                    val headlineStyle = O(0L, dimensions.headlineTextSize, heavyWeight, secondaryFont, 0L, 0, 0L, 16777177)
                    val mediumWeight = z_2.g
                    // Same size as smallStyle; only the weight differs.
                    val emphasisStyle = O(0L, dimensions.bodyTextSize, mediumWeight, primaryFont, 0L, 0, 0L, 16777177)
                    val typography = X1_2(emphasisStyle, headlineStyle, titleStyle, labelStyle, smallStyle, 8115)
                    composerImpl.p(false)
                    k0_2.b(null, null, typography, second as b1.f_2, composer, 0)
                }
            }
            1 -> {
                val composer = p1 as n_2
                val changed = (p2 as Number).toInt()
                // dirty is false only when the low two bits of changed equal 2. For example,
                // changed = 6 gives 6 and 3 = 2.
                val dirty = (3 and changed) != 2
                val skipBit = changed and 1
                val composerImpl = composer as s_2
                // When S returns false, V() runs and none of the branch below happens, including
                // the z reset.
                if (composerImpl.S(skipBit, dirty)) {
                    val value = (first as I_2).g.value as Boolean
                    val active = value
                    composerImpl.c0(value)
                    val activeChanged = composerImpl.g(active)
                    // A true value runs second's content with flags 0; false takes the
                    // deactivation path below.
                    if (active) {
                        (second as Function2<Any?, Any?, Any?>).invoke(composerImpl, 0)
                    } else {
                        // This check runs before either deactivation branch.
                        if (composerImpl.l_2 != 0) {
                            t_2.a("No nodes can be emitted before calling deactivateToEndGroup")
                        }
                        if (!composerImpl.S) {
                            // With no change, U() runs. Otherwise the reader's current g to h
                            // range goes to the change list and T0.i_2.k before G.t() is called.
                            if (!activeChanged) {
                                composerImpl.U()
                            } else {
                                val reader = composerImpl.G
                                val start = reader.g
                                val end = reader.h
                                val changeList = composerImpl.M
                                changeList.e(false)
                                changeList.b.b.Z(U0.i_2.d)
                                T0.i_2.k(composerImpl.s, start, end)
                                composerImpl.G.t()
                            }
                        }
                    }
                    // z and y are reset together, to -1 and false, only once G.i equals z.
                    if (composerImpl.y && composerImpl.G.i == composerImpl.z) {
                        composerImpl.z = -1
                        composerImpl.y = false
                    }
                    // Runs on both the active and inactive paths, after the z reset.
                    composerImpl.p(false)
                } else {
                    composerImpl.V()
                }
            }
            2 -> {
                val canvas = p1 as q_2
                val layer = p2 as r1.b_2
                val coordinator = first as h0_2
                // H and G are stored before the observer call. K ends false after observing and
                // true when o.I() is false, so K marks a pass that was skipped.
                if (coordinator.o.I()) {
                    coordinator.H = canvas
                    coordinator.G = layer
                    val snapshotObserver = K_2.a(coordinator.o).snapshotObserver
                    snapshotObserver.a.c(coordinator, H1.d_2.d, second as e0_2)
                    coordinator.K = false
                } else {
                    coordinator.K = true
                }
            }
            3 -> {
                val composer = p1 as n_2
                (p2 as Number).toInt()
                // The flags passed on come from G(1), not from p2. p2 is only cast, so a value
                // that is not a Number still throws ClassCastException.
                val changed = T0.i_2.G(1)
                AndroidCompositionLocals_androidKt.a(first as AndroidComposeView, second as b1.f_2, composer, changed)
            }
            4 -> {
                val composer = p1 as n_2
                (p2 as Number).toInt()
                val changed = T0.i_2.G(1)
                // Uses the same flag source as screen 3.
                ClickableContent(first as Function0<*>, second as m, composer, changed)
            }
            5 -> {
                val index = (p1 as Number).toInt()
                val node = p2 as p_2
                // node is placed at index and h.m(Unit) is sent only when J0_2.b.b(node.g) is
                // false; otherwise nothing changes.
                if (!(first as J0_2).b.b(node.g)) {
                    val target = second as j1.d_2
                    target.j(index, node)
                    target.h.m(Unit)
                }
            }
            6 -> {
                val composer = p1 as n_2
                if (((p2 as Number).toInt() and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    HomeWebviewScreen(
                        HomeFragmentActions(second as HomeFragment, 1),
                        (first as HomeWebviewDestination).url,
                        null,
                        null,
                        null,
                        composer,
                        0,
                    )
                }
            }
            7 -> {
                val composer = p1 as n_2
                if (((p2 as Number).toInt() and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val fragment = first as ForgotPasswordFragment
                    // A null saved login becomes the empty string here, as it does in screens 11
                    // and 13.
                    val login = fragment.sharedPreferencesStorage.getSavedLogin()
                    ForgotPasswordScreen(
                        login ?: "",
                        (second as a0_2<*>).value as ForgotPasswordState,
                        fragment.viewModel::processIntent,
                        null,
                        composer,
                        0,
                    )
                }
            }
            8 -> {
                val composer = p1 as n_2
                if (((p2 as Number).toInt() and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val fragment = first as ForgotPasswordResultFragment
                    // Screens 8, 14 and 15 share this shape: state comes from a.a_2.h and the body
                    // is wrapped by k_2.c and ThemedContent. Each passes its own key and its own
                    // final E_2 argument (3, 5, 6).
                    val state = a.a_2.h(fragment.viewModel.state, composer)
                    ThemedContent(k_2.c(92159316, E_2(fragment, second as M5.r_2, state, 3), composer), composer, 6)
                }
            }
            9 -> {
                val composer = p1 as n_2
                if (((p2 as Number).toInt() and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Each screen reads its state value from the a0_2 in second at call time.
                    val state = (second as a0_2<*>).value as LoginState
                    val fragment = first as LoginFragment
                    val processIntent = fragment.viewModel::processIntent
                    // Unlike screens 7, 11 and 13, a null login reaches LoginScreen unchanged.
                    val login = fragment.sharedPreferencesStorage.getSavedLogin()
                    LoginScreen(state, processIntent, login, fragment.args.entryPoint, m.a, false, null, null, composer, 24576)
                }
            }
            10 -> {
                val composer = p1 as n_2
                if (((p2 as Number).toInt() and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val state = (second as a0_2<*>).value as QrScanState
                    val fragment = first as QrScanFragment
                    val processIntent = fragment.viewModel::processIntent
                    val analyzer = fragment.analyzer
                    val viewLifecycleOwner = fragment.viewLifecycleOwner
                    QrScanScreen(state, processIntent, analyzer, viewLifecycleOwner, composer, 4608)
                }
            }
            11 -> {
                val composer = p1 as n_2
                if (((p2 as Number).toInt() and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val state = (second as a0_2<*>).value as ResetPasswordState
                    val fragment = first as ResetPasswordFragment
                    val processIntent = fragment.viewModel::processIntent
                    val login = fragment.sharedPreferencesStorage.getSavedLogin()
                    ResetPasswordScreen(login ?: "", state, processIntent, null, composer, 0)
                }
            }
            12 -> {
                val composer = p1 as n_2
                if (((p2 as Number).toInt() and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val state = (second as a0_2<*>).value as AddChildState
                    val fragment = first as AddChildFragment
                    val processIntent = fragment.viewModel::processIntent
                    AddChildScreen(state, fragment.args.entryPoint, processIntent, m.a, false, null, null, composer, 3072)
                }
            }
            13 -> {
                val composer = p1 as n_2
                if (((p2 as Number).toInt() and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val state = (second as a0_2<*>).value as CompleteParentAccountState
                    val fragment = first as CompleteParentAccountFragment
                    val login = fragment.sharedPreferencesStorage.getSavedLogin()
                    CompleteParentAccountScreen(
                        state,
                        login ?: "",
                        fragment.viewModel::processIntent,
                        m.a,
                        null,
                        null,
                        false,
                        composer,
                        3072,
                    )
                }
            }
            14 -> {
                val composer = p1 as n_2
                if (((p2 as Number).toInt() and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val fragment = first as ConfirmPurchaseFragment
                    val state = a.a_2.h(fragment.viewModel.state, composer)
                    ThemedContent(k_2.c(-1368185697, E_2(fragment, second as M5.r_2, state, 5), composer), composer, 6)
                }
            }
            15 -> {
                val composer = p1 as n_2
                if (((p2 as Number).toInt() and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val fragment = first as CreateAccountFragment
                    val state = a.a_2.h(fragment.viewModel.state, composer)
                    // Here the ComposeView comes first in E_2, unlike the fragment-first order in
                    // screens 8 and 14.
                    ThemedContent(k_2.c(1323595935, E_2(second as ComposeView, fragment, state, 6), composer), composer, 6)
                }
            }
            16 -> {
                val composer = p1 as n_2
                if (((p2 as Number).toInt() and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val fragment = first as VideoIntroFragment
                    val player = fragment.videoPlayer
                    VideoIntroScreen(
                        (second as a0_2<*>).value as VideoIntroState,
                        player,
                        VideoIntroActions(fragment, 0),
                        composer,
                        64,
                    )
                }
            }
            else -> {
                val composer = p1 as n_2
                if (((p2 as Number).toInt() and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // The style comes from the composer's current Y1_2.a value, not from first;
                    // first only supplies the text colour.
                    val typography = (composer as s_2).j(Y1_2.a) as X1_2
                    val textStyle = typography.o
                    val palette = first as Palette
                    L1_2.b(
                        second as String, null, palette.textColor, 0L, null, null, null, 0L, null, null, 0L, 0, false,
                        0, 0, textStyle, composer, 0, 0, 131066,
                    )
                }
            }
        }
    }
}
