/*
 * Implements four unrelated three-argument callbacks in one class: id picks the branch inside
 * invoke, and each branch casts target to a different type. Branches 0 and 1 emit UI through the
 * composer passed as the second argument. Branch 2 checks a requested language against the
 * configured list. It then reports success at once, reports a UsercentricsError, or hands the
 * change to a task from application.b(). The last branch first updates the shared locale in
 * cd.a_2.b and then pushes new header, footer and content data into a za.h_2 view.
 */
package app.ui.components

import H1.A_2
import Q0.L1_2
import T0.q0_2
import T9.G_2
import T9.H_2
import W1.z_2
import android.content.Context
import com.usercentrics.sdk.errors.LanguageNotAvailableException
import com.usercentrics.sdk.errors.UsercentricsError
import java.util.Locale
import kotlin.jvm.internal.Lambda
import l0.y_2
import app.auth.B1_2
import r0.e0_2
import r0.f0_2
import r0.g0_2
import r0.i0_2
import r0.v_2
import app.signup.u0_2
import app.mediation.L_2
import app.mediation.T_2

/**
 * Three-argument callbacks selected by [id]: 0 = text button label, 1 = card content,
 * 2 = language change request, anything else = banner layout update.
 */
class ConsentUiLambda(
    @JvmField val target: Any?,
    @JvmField val id: Int
) : Lambda<Any?>(3), bc.c_2<Any?, Any?, Any?, Any?> {

    /**
     * The meaning of all three parameters and of target changes per branch. Target must be a
     * Context for 0, a V.e_2 for 1, an I.k_2 for 2 and a za.h_2 for any other id, negative ones
     * included; otherwise the cast throws ClassCastException. Every branch returns Unit.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        when (id) {
            0 -> {
                val buttonScope = p1 as g0_2
                val composer = p2 as T0.n_2
                // The third argument is a bit set masked with 0x51. A value of 16 gives 16 and
                // takes the V() path only if E() also returns true, while 17 gives 17 and always
                // renders.
                val changed = (p3 as Number).toInt()
                // Skip when nothing changed and the composer can skip
                if ((changed and 0x51) == 16 && (composer as T0.s_2).E()) {
                    (composer as T0.s_2).V()
                } else {
                    // The label is read from target as a Context rather than through the composer.
                    // It is passed to L1_2.b with the remaining arguments as zeros and nulls.
                    val label = (target as Context).getString(2131951800)
                    L1_2.b(
                        label, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0,
                        0, 262142
                    )
                }
                return Unit
            }
            1 -> {
                val cardScope = p1 as v_2
                val composer = p2 as T0.n_2
                val changed = (p3 as Number).toInt()
                if ((changed and 0x51) == 16 && (composer as T0.s_2).E()) {
                    (composer as T0.s_2).V()
                } else {
                    // Builds four stacked blocks from the same arrangement and alignment: heading,
                    // status text, image and price text. Each block calls d0(), then
                    // k(nodeFactory) when S is true or n0() otherwise, then applies the policy,
                    // locals, key hash, node update and modifier setters in that order. Each block
                    // ends with its own later p(true), giving four d0() calls matched by four
                    // p(true) calls.
                    val modifier = h1.m.a
                    val headingModifier = r0.b_2.v(
                        i0_2.d(modifier, 1.0f), 0.0f, o5.f_2.r(composer, 2131166431), 0.0f,
                        o5.f_2.r(composer, 2131166431), 5
                    )
                    val arrangement = r0.h_2.d
                    val alignment = h1.c_2.j
                    val headingPolicy: f0_2 = e0_2.a(arrangement, alignment, composer, 6)
                    val composerImpl = composer as T0.s_2
                    // The key hash is read from composerImpl.T before d0(), and each later block
                    // reads it again instead of reusing this value.
                    val headingKeyHash = composerImpl.T.hashCode()
                    val headingLocals: q0_2 = composerImpl.l()
                    val headingNodeModifier = h1.a_2.d(composer, headingModifier)
                    val nodeFactory: A_2 = H1.f_2.b
                    composerImpl.d0()
                    if (composerImpl.S) {
                        composerImpl.k(nodeFactory)
                    } else {
                        composerImpl.n0()
                    }
                    val setMeasurePolicy = H1.f_2.e
                    T0.i_2.D(composer, headingPolicy, setMeasurePolicy)
                    val setLocals = H1.f_2.d
                    T0.i_2.D(composer, headingLocals, setLocals)
                    val setKeyHash = H1.f_2.f
                    T0.i_2.v(composer, headingKeyHash, setKeyHash)
                    val nodeUpdate = H1.f_2.g
                    T0.i_2.z(composer, nodeUpdate)
                    val setModifier = H1.f_2.c
                    T0.i_2.D(composer, headingNodeModifier, setModifier)
                    val heading = p3.g_2.P(composer, 2131951785)
                    val headingColor = k6.a_2.b
                    val headingFontSize = o5.f_2.E(4294967296L, o5.f_2.r(composer, 2131166419))
                    val fontWeight = z_2.h
                    L1_2.b(
                        heading, null, headingColor, headingFontSize, null, fontWeight, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 1573248, 0,
                        262058
                    )
                    // This p(true) ends the heading block, so the status text below is emitted
                    // into the second block, not the first.
                    composerImpl.p(true)
                    val statusModifier = r0.b_2.v(i0_2.d(modifier, 1.0f), 0.0f, o5.f_2.r(composer, 2131166403), 0.0f, 0.0f, 13)
                    val statusPolicy: f0_2 = e0_2.a(arrangement, alignment, composer, 6)
                    val statusKeyHash = composerImpl.T.hashCode()
                    val statusLocals: q0_2 = composerImpl.l()
                    val statusNodeModifier = h1.a_2.d(composer, statusModifier)
                    composerImpl.d0()
                    if (composerImpl.S) {
                        composerImpl.k(nodeFactory)
                    } else {
                        composerImpl.n0()
                    }
                    T0.i_2.D(composer, statusPolicy, setMeasurePolicy)
                    T0.i_2.D(composer, statusLocals, setLocals)
                    T0.i_2.v(composer, statusKeyHash, setKeyHash)
                    T0.i_2.z(composer, nodeUpdate)
                    T0.i_2.D(composer, statusNodeModifier, setModifier)
                    val status: String
                    // Target is compared to u0_2.e with equals, and a match selects one status
                    // string while any other value selects the other. Each branch brackets its
                    // lookup between a0 with its own constant and p(false), so the call sequence
                    // differs by branch.
                    if ((target as V.e_2) == u0_2.e) {
                        composerImpl.a0(-1394431662)
                        status = p3.g_2.P(composer, 2131951782)
                        composerImpl.p(false)
                    } else {
                        composerImpl.a0(-1394308809)
                        status = p3.g_2.P(composer, 2131951783)
                        composerImpl.p(false)
                    }
                    L1_2.b(
                        status, null, g5.s_2.v(composer, 2131099703), o5.f_2.E(4294967296L, o5.f_2.r(composer, 2131165323)),
                        null, fontWeight, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 1572864, 0, 262058
                    )
                    composerImpl.p(true)
                    val imageModifier = r0.b_2.v(i0_2.d(modifier, 1.0f), 0.0f, o5.f_2.r(composer, 2131165374), 0.0f, 0.0f, 13)
                    val imagePolicy: f0_2 = e0_2.a(arrangement, alignment, composer, 6)
                    val imageKeyHash = composerImpl.T.hashCode()
                    val imageLocals: q0_2 = composerImpl.l()
                    val imageNodeModifier = h1.a_2.d(composer, imageModifier)
                    composerImpl.d0()
                    if (composerImpl.S) {
                        composerImpl.k(nodeFactory)
                    } else {
                        composerImpl.n0()
                    }
                    T0.i_2.D(composer, imagePolicy, setMeasurePolicy)
                    T0.i_2.D(composer, imageLocals, setLocals)
                    T0.i_2.v(composer, imageKeyHash, setKeyHash)
                    T0.i_2.z(composer, nodeUpdate)
                    T0.i_2.D(composer, imageNodeModifier, setModifier)
                    // The image takes a fixed content description string, and nothing about it
                    // comes from the caller.
                    y_2.c(
                        n8.b_2.t(2131231725, 6, composer), "An error loading spinner", null, null, null, 0.0f, null, composer,
                        56, 124
                    )
                    composerImpl.p(true)
                    val priceModifier = r0.b_2.v(i0_2.d(modifier, 1.0f), 0.0f, 0.0f, 0.0f, o5.f_2.r(composer, 2131165374), 7)
                    val pricePolicy: f0_2 = e0_2.a(arrangement, alignment, composer, 6)
                    val priceKeyHash = composerImpl.T.hashCode()
                    val priceLocals: q0_2 = composerImpl.l()
                    val priceNodeModifier = h1.a_2.d(composer, priceModifier)
                    composerImpl.d0()
                    if (composerImpl.S) {
                        composerImpl.k(nodeFactory)
                    } else {
                        composerImpl.n0()
                    }
                    T0.i_2.D(composer, pricePolicy, setMeasurePolicy)
                    T0.i_2.D(composer, priceLocals, setLocals)
                    T0.i_2.v(composer, priceKeyHash, setKeyHash)
                    T0.i_2.z(composer, nodeUpdate)
                    T0.i_2.D(composer, priceNodeModifier, setModifier)
                    // The price text is a literal, unlike the heading and status strings, which
                    // are resource lookups through p3.g_2.P.
                    L1_2.b(
                        "Retrieve price", null, g5.s_2.v(composer, 2131099829),
                        o5.f_2.E(4294967296L, o5.f_2.r(composer, 2131166419)), null, fontWeight, null, 0L, null, null, 0L, 0,
                        false, 0, 0, null, composer, 1572870, 0, 262058
                    )
                    composerImpl.p(true)
                }
                return Unit
            }
            2 -> {
                // Expects a language string and two callbacks. Both callbacks are wrapped together
                // with the holder before any check, and only the wrapped versions are called
                // afterwards.
                val language = p1 as String
                val onSuccess = p2 as Function1<*, *>
                val onFailure = p3 as Function1<*, *>
                val holder = target as I.k_2
                val successCallback = B1_2(18, holder, onSuccess)
                val failureCallback = o1.m(15, holder, onFailure)
                val sdk = holder.a as T_2
                val application: y9.e_2 = sdk.a_3
                val languageState = application.W.value as A9.i_2
                // Comparing with the current language first means a request for the language
                // already active calls success at once. No configuration is read and no task is
                // started.
                if (language == languageState.e) {
                    successCallback.invoke()
                } else {
                    val settings: T9.h_2 = (languageState.a_3.F.value as ha.c_2).c
                    // The list comes from settings.j whenever j is non-null, even if its list is
                    // empty; settings.i is read only when j is null. With both null the list is
                    // empty, so every language other than the current one is rejected. For
                    // example, with current "en", offered ["en","fr"] and request "de", the branch
                    // reports failure.
                    val primarySource: o5.m? = settings.j
                    // Languages offered by the configuration
                    val languages: List<Any?> = if (primarySource != null) {
                        ((primarySource.c as H_2).a as Iterable<G_2>).map { it.a }
                    } else {
                        val fallbackSource: B1.z_2? = settings.i
                        if (fallbackSource != null) {
                            ((fallbackSource.c as H_2).a as Iterable<G_2>).map { it.a }
                        } else {
                            emptyList()
                        }
                    }
                    // A rejected language goes to the failure wrapper as a UsercentricsError
                    // around a LanguageNotAvailableException with a null cause. No task is started
                    // in that case.
                    if (!languages.contains(language)) {
                        val message = B1.p_2.x(
                            "Cannot change the language to '", language,
                            "' as it is not supported by your configuration. Please add it to your configuration at: Configuration Section > Setup Tab > Language Settings"
                        )
                        val error = LanguageNotAvailableException(message, null)
                        failureCallback.invoke(UsercentricsError(error))
                    } else {
                        // L_2 carries the state, sdk and language into the task returned by
                        // application.b().b. The success and failure wrappers are attached to that
                        // task through C and B, and the branch returns Unit without waiting for a
                        // result.
                        val task: o5.m = application.b().b(L_2(languageState, sdk, language, null))
                        task.C(o1.m(7, sdk, successCallback))
                        task.B(o1.m(8, sdk, failureCallback))
                    }
                }
                return Unit
            }
            else -> {
                val content = p1 as za.b_2
                val header = p2 as Ca.g_2
                val footer = p3 as Ba.d_2
                // cd.a_2.b changes only when the header carries H_2 settings and their tag is
                // non-null; otherwise the earlier locale stays. A tag such as "de-DE" gives a
                // Locale with language de and country DE.
                val languageSettings = (header as Ca.i_2).a.g as H_2?
                if (languageSettings != null) {
                    val languageTag = languageSettings.b.a
                    if (languageTag != null) {
                        cd.a_2.b = Locale.forLanguageTag(languageTag)
                    }
                }
                // The locale is assigned before these three calls, so any of them reading cd.a_2.b
                // sees the new value. The header goes in with the current target.p, then the
                // footer, then the content.
                za.h_2.p(target as za.h_2).p((target as za.h_2).p, header)
                za.h_2.o(target as za.h_2).m(footer)
                za.h_2.l(target as za.h_2, content)
                val view = target as za.h_2
                // View.post queues the za.e_2 runnable on the view's message queue instead of
                // running it here. It therefore runs after the three updates above have returned.
                view.post(za.e_2(view, 1))
                return Unit
            }
        }
    }
}
