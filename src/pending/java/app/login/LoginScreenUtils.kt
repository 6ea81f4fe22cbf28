/*
 * Static helpers for text, selection, serialization, typefaces, camera quirks and byte-string
 * matching sit beside a Compose login screen, all as companion members with no shared fields; an
 * abstract float getter and setter are left to subclasses. The login function reads six state
 * holders plus remembered loading, keyboard, bottom-height, scroll and scope values. It lays the
 * form out as a landscape or a portrait tree, then draws an optional scroll button, an options
 * overlay and at most one dialog chosen by the uiState subtype. User actions leave through
 * processIntent. createOptions sorts and prunes byte strings before buildTrie writes them as a
 * flat int trie, and text sizes travel as longs packed by packTextUnit.
 */
package app.login

import A0.LambdaAdapter
import F1.T_2
import Fc.c0_2
import I1.H_2
import I1.j0_2
import L0.C_2
import L0.x_2
import Q0.L1_2
import Q0.X1_2
import Q0.Y1_2
import Q0.o1_2
import S1.G_2
import S1.L_2
import S1.M_2
import S1.O
import T0.a0_2
import T0.f1_2
import W1.E_2
import W1.z_2
import android.app.Application
import android.content.Context
import android.content.ContextWrapper
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Typeface
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraDevice
import android.hardware.display.DisplayManager
import android.os.Build
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.RelativeSizeSpan
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.camera.camera2.internal.compat.quirk.AbnormalStreamWhenImageAnalysisBindWithTemplateRecordQuirk
import androidx.camera.camera2.internal.compat.quirk.AeFpsRangeLegacyQuirk
import androidx.camera.camera2.internal.compat.quirk.AfRegionFlipHorizontallyQuirk
import androidx.camera.camera2.internal.compat.quirk.AspectRatioLegacyApi21Quirk
import androidx.camera.camera2.internal.compat.quirk.CamcorderProfileResolutionQuirk
import androidx.camera.camera2.internal.compat.quirk.CameraNoResponseWhenEnablingFlashQuirk
import androidx.camera.camera2.internal.compat.quirk.CaptureNoResponseQuirk
import androidx.camera.camera2.internal.compat.quirk.CaptureSessionStuckQuirk
import androidx.camera.camera2.internal.compat.quirk.CaptureSessionStuckWhenCreatingBeforeClosingCameraQuirk
import androidx.camera.camera2.internal.compat.quirk.ConfigureSurfaceToSecondarySessionFailQuirk
import androidx.camera.camera2.internal.compat.quirk.FlashTooSlowQuirk
import androidx.camera.camera2.internal.compat.quirk.ImageCaptureFailWithAutoFlashQuirk
import androidx.camera.camera2.internal.compat.quirk.ImageCaptureFailedForVideoSnapshotQuirk
import androidx.camera.camera2.internal.compat.quirk.ImageCaptureFailedWhenVideoCaptureIsBoundQuirk
import androidx.camera.camera2.internal.compat.quirk.ImageCaptureFlashNotFireQuirk
import androidx.camera.camera2.internal.compat.quirk.ImageCaptureWashedOutImageQuirk
import androidx.camera.camera2.internal.compat.quirk.ImageCaptureWithFlashUnderexposureQuirk
import androidx.camera.camera2.internal.compat.quirk.IncorrectCaptureStateQuirk
import androidx.camera.camera2.internal.compat.quirk.JpegCaptureDownsizingQuirk
import androidx.camera.camera2.internal.compat.quirk.JpegHalCorruptImageQuirk
import androidx.camera.camera2.internal.compat.quirk.LegacyCameraOutputConfigNullPointerQuirk
import androidx.camera.camera2.internal.compat.quirk.LegacyCameraSurfaceCleanupQuirk
import androidx.camera.camera2.internal.compat.quirk.PreviewDelayWhenVideoCaptureIsBoundQuirk
import androidx.camera.camera2.internal.compat.quirk.PreviewOrientationIncorrectQuirk
import androidx.camera.camera2.internal.compat.quirk.PreviewStretchWhenVideoCaptureIsBoundQuirk
import androidx.camera.camera2.internal.compat.quirk.TemporalNoiseQuirk
import androidx.camera.camera2.internal.compat.quirk.TorchFlashRequiredFor3aUpdateQuirk
import androidx.camera.camera2.internal.compat.quirk.YuvImageOnePixelShiftQuirk
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import com.velnevo.readingeggs.android.common.remoteconfig.FirebaseRemoteConfigRepository.PrivacyPolicyDetails
import com.usercentrics.sdk.services.tcf.interfaces.TCFVendor
import com.usercentrics.sdk.v2.settings.data.UsercentricsSettings
import com.usercentrics.tcf.core.model.gvl.VendorUrl
import java.io.Serializable
import java.util.Locale
import java.util.concurrent.ExecutionException
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.jvm.internal.Q_2
import kotlin.reflect.KTypeProjection
import kotlinx.serialization.KSerializer
import app.auth.A0_2
import app.auth.C0_2
import app.auth.D0_2
import app.auth.E0_2
import app.auth.F0_2
import app.auth.G0_2
import app.auth.H0_2
import app.auth.J0_2
import app.auth.L0_2
import app.auth.M0
import app.auth.N0
import app.auth.O0_2
import app.auth.P0_2
import app.auth.P_2
import app.auth.m0_2
import app.auth.n0_2
import app.auth.o0_2
import app.auth.p0_2
import app.auth.r0_2
import app.auth.s0_2
import app.auth.t0_2
import app.auth.u0_2
import app.auth.v0_2
import app.auth.w0_2
import app.auth.x0_2
import app.auth.y0_2
import app.auth.z0_2
import r0.X_2
import r0.e0_2
import r0.i0_2
import v.K_2
import w0.w_2

/**
 * Holds no state of its own: subclasses supply the float accessors, and everything else lives in
 * the companion as stateless functions.
 */
abstract class LoginScreenUtils {

    /**
     * Abstract pair with no default body, so every concrete subclass has to implement both
     * setValue and getValue for a g8.z_2 target.
     */
    abstract fun setValue(target: g8.z_2, value: Float)

    abstract fun getValue(target: g8.z_2): Float

    companion object {

        /**
         * Search for the most relevant vendor URL for display.
         * The priority order is as follows:
         * 1. Url in user's preferred language, if available.
         * 2. Url in English
         * 3. Any other existing url.
         */
        @JvmStatic
        fun pickVendorUrl(
            vendor: TCFVendor,
            settings: UsercentricsSettings
        ): VendorUrl? {
            // vendor.w may be scanned up to three times. The language field it.a is compared with
            // == against settings.d, so the match is exact and case-sensitive. With settings.d
            // "de" and URLs tagged [en, fr], the first pass finds nothing and the second returns
            // the en entry. Only an empty list leads to null.
            val urls = vendor.w
            return urls.firstOrNull { it.a == settings.d }
                ?: urls.firstOrNull { it.a == "en" }
                ?: urls.firstOrNull()
        }

        @JvmStatic
        fun isFromSource(event: MotionEvent, source: Int): Boolean {
            // Every bit of source must be present in event.source, not just one of them. With
            // source 0x1002 and event.source 0x2, the AND gives 0x2, which differs from 0x1002, so
            // the result is false. A source of 0 gives true for any event, because 0 AND anything
            // is 0.
            return (event.source and source) == source
        }

        // Unicode punctuation categories (dash, start, end, connector, other, initial and final quote)
        @JvmStatic
        fun isPunctuation(codePoint: Int): Boolean {
            // Character.getType returns the general category as an int. Code points of any other
            // category, such as letters, digits, symbols or unassigned values, give false.
            val type = Character.getType(codePoint)
            return type == 23 || type == 20 || type == 22 || type == 30 || type == 29 || type == 24 || type == 21
        }

        /**
         * The returned v_2 pairs a copy of the caller's options, in caller order, with an int
         * trie. Trie entries that are 0 or more are indexes into that caller order.
         */
        @JvmStatic
        fun createOptions(vararg byteStrings: ad.j_2): ad.v_2 {
            // Zero options still need a valid trie. [0, -1] is the header buildTrie writes for a
            // select node: zero choices and no option ending at that node.
            if (byteStrings.isEmpty()) {
                return ad.v_2(arrayOf<ad.j_2>(), intArrayOf(0, -1))
            }
            // Sorting works on a separate list, so byteStrings keeps the caller's order; the
            // caller order is what the finished trie reports.
            val list = byteStrings.toMutableList()
            list.sort()
            // indexes maps each sorted position back to its caller position. Inputs ["b", "a"]
            // sort to ["a", "b"], and the loop fills indexes with [1, 0]; -1 marks a slot no input
            // has filled yet.
            val indexes = MutableList(list.size) { -1 }
            var callerIndex = 0
            for (byteString in byteStrings) {
                indexes[list.binarySearch(byteString)] = callerIndex
                callerIndex++
            }
            // Only list[0], the first entry after sorting, is tested here, so the message about
            // the empty byte string comes from this single check.
            require(list[0].b() > 0) { "the empty byte string is not a supported option" }
            // Drop options that can never match because an earlier prefix wins.
            var a = 0
            // For each candidate prefix at a, the inner loop walks later entries while they start
            // with it, checked by j(0, prefix, prefix.b()), and stops at the first entry that does
            // not. An equal length at that point means a duplicate, which throws. A longer entry
            // is removed when the caller listed it after the prefix. Options ["a", "ab"] have
            // indexes [0, 1], so "ab" goes, because input "a" always matches first. Options ["ab",
            // "a"] have sorted indexes [1, 0], so both stay.
            while (a < list.size) {
                val prefix = list[a]
                var b = a + 1
                while (b < list.size) {
                    val byteString = list[b]
                    if (!byteString.j(0, prefix, prefix.b())) {
                        break
                    }
                    require(byteString.b() != prefix.b()) { "duplicate option: $byteString" }
                    if (indexes[b] > indexes[a]) {
                        list.removeAt(b)
                        indexes.removeAt(b)
                        // removeAt shifts the next entry into position b, so b is not advanced
                        // here; advancing would skip that entry.
                        continue
                    }
                    b++
                }
                a++
            }
            // buildTrie writes every int through i0, starting at node offset 0 with the whole
            // pruned list. The buffer is then drained into an IntArray of b / 4 entries, one I()
            // call per entry, in the order they were written.
            val trieBytes = ad.g_2()
            buildTrie(0L, trieBytes, 0, list, 0, list.size, indexes)
            val trie = IntArray((trieBytes.b / 4).toInt())
            for (i in trie.indices) {
                trie[i] = trieBytes.I()
            }
            @Suppress("UNCHECKED_CAST")
            val copy = byteStrings.copyOf() as Array<ad.j_2>
            return ad.v_2(copy, trie)
        }

        // Packs a text unit type (high bits) with the raw float bits of its value.
        @JvmStatic
        fun packTextUnit(unitType: Long, value: Float): Long {
            // The OR only works when the low 32 bits of unitType are zero. The mask keeps a
            // negative float's sign-extended bits out of the unit half. For example, 16f has raw
            // bits 0x41800000, so packTextUnit(4294967296L, 16f) gives 0x141800000.
            return unitType or (value.toRawBits().toLong() and 0xffffffffL)
        }

        /**
         * Resets the builder's two size fields, then removes size spans from its text, so an
         * earlier size cannot win over a later one.
         */
        @JvmStatic
        fun clearTextSize(cueBuilder: q3.a_2) {
            // -3.4028235E38f is -Float.MAX_VALUE, the same value resolveTextSize passes straight
            // back as the unset size. Int.MIN_VALUE is written beside it.
            cueBuilder.k = -3.4028235E38f
            cueBuilder.j = Int.MIN_VALUE
            val text = cueBuilder.a
            if (text is Spanned) {
                // Text that is Spanned but not Spannable cannot have spans removed, so it is first
                // copied into a SpannableString. Field b is cleared at the same moment the text is
                // replaced.
                if (text !is Spannable) {
                    cueBuilder.a = SpannableString.valueOf(text)
                    cueBuilder.b = null
                }
                val spannable = cueBuilder.a as Spannable
                val length = spannable.length
                // Only AbsoluteSizeSpan and RelativeSizeSpan are removed; color, style and other
                // spans stay. Text that is not Spanned at all skips this block and keeps its
                // characters unchanged.
                for (span in spannable.getSpans(0, length, Any::class.java)) {
                    if (span is AbsoluteSizeSpan || span is RelativeSizeSpan) {
                        spannable.removeSpan(span)
                    }
                }
            }
        }

        @JvmStatic
        fun resolveTextSize(size: Float, sizeType: Int, viewportHeight: Int, cueBoxHeight: Int): Float {
            // The unset size -Float.MAX_VALUE returns unchanged before any multiplication, so it
            // can never be scaled into a real number.
            if (size == -3.4028235E38f) {
                return -3.4028235E38f
            }
            val multiplier: Float
            // sizeType 0 scales by cueBoxHeight, 1 by viewportHeight, 2 returns size as given, and
            // any other type returns the unset value. For example, size 0.05 with type 1 and
            // viewportHeight 1080 gives 54, and with type 0 and cueBoxHeight 200 it gives 10.
            if (sizeType != 0) {
                if (sizeType != 1) {
                    if (sizeType != 2) {
                        return -3.4028235E38f
                    }
                    return size
                }
                multiplier = viewportHeight.toFloat()
            } else {
                multiplier = cueBoxHeight.toFloat()
            }
            return size * multiplier
        }

        @JvmStatic
        fun createSerializerForType(
            module: Q8.b_2,
            type: ic.m,
            failOnMissingTypeArgSerializer: Boolean
        ): KSerializer<*>? {
            // The serializer is found in two stages. A first lookup uses one of four Bc.f_2
            // members, chosen by whether type arguments exist and whether the type is marked
            // nullable. Only when that gives null does the second stage build one from rawType and
            // argument serializers. On that path, nullability is applied at the end.
            val rawType = c0_2.h(type)
            val isMarkedNullable = type.b()
            val typeArgs: List<Q_2> = (type.a() as Iterable<KTypeProjection>).map {
                // A projection whose b is null (a star projection) fails here with
                // IllegalArgumentException from requireNotNull, before any lookup runs.
                requireNotNull(it.b) { "Star projections in type arguments are not allowed, but had " + it.b }
            }
            val cached: KSerializer<*>?
            if (typeArgs.isEmpty()) {
                if (c0_2.g(rawType)) {
                    Q8.b_2.f(module, rawType)
                }
                cached = if (!isMarkedNullable) {
                    // Bc.f_2.a and Bc.f_2.b serve non-null and nullable types without arguments;
                    // Bc.f_2.c and Bc.f_2.d take the type arguments as well.
                    Bc.f_2.a.f(rawType) as KSerializer<*>?
                } else {
                    Bc.f_2.b.f(rawType) as KSerializer<*>?
                }
            } else {
                val result = if (!isMarkedNullable) {
                    Bc.f_2.c.c(rawType, typeArgs)
                } else {
                    Bc.f_2.d.c(rawType, typeArgs)
                }
                // getOrNull turns a failed result into null, so a failure in the first lookup
                // falls through to the building stage instead of throwing.
                cached = result.getOrNull() as KSerializer<*>?
            }
            if (cached != null) {
                // A hit from the first stage is returned as is, with no nullable wrap; nullability
                // was already chosen by picking the b or d member.
                return cached
            }
            val serializer: KSerializer<*>?
            if (typeArgs.isEmpty()) {
                // For a type without arguments, n8.b_2.y(rawType) is asked first. On null,
                // Q8.b_2.f is called with the module, and Bc.c_2 is used only when c0_2.g(rawType)
                // holds; otherwise the result stays null.
                var found: KSerializer<*>? = n8.b_2.y(rawType)
                if (found == null) {
                    Q8.b_2.f(module, rawType)
                    found = if (c0_2.g(rawType)) Bc.c_2(rawType) else null
                }
                serializer = found
            } else {
                // If the argument serializers cannot be resolved, the whole function returns null
                // at once; failOnMissingTypeArgSerializer is passed through to that resolution.
                val argSerializers = n8.b_2.z(module, typeArgs, failOnMissingTypeArgSerializer) ?: return null
                var found: KSerializer<*>? = n8.b_2.u(rawType, argSerializers, Bc.g_2(0, typeArgs))
                if (found == null) {
                    module.e(rawType, argSerializers)
                    found = if (c0_2.g(rawType)) Bc.c_2(rawType) else null
                }
                serializer = found
            }
            // Only serializers built in the second stage reach this point. Nullable types get
            // wrapped by Y8.d_2.B, and null stays null.
            return if (serializer != null) {
                if (isMarkedNullable) Y8.d_2.B(serializer) else serializer
            } else {
                null
            }
        }

        @JvmStatic
        fun TextView.setHtmlText(html: String?) {
            // A null html becomes the empty string, so passing null clears the view's text instead
            // of failing. FROM_HTML_MODE_COMPACT separates block-level elements with single line
            // breaks.
            text = Html.fromHtml(html.orEmpty(), Html.FROM_HTML_MODE_COMPACT)
        }

        @JvmStatic
        fun startsWith(bytes: ByteArray, prefix: ByteArray?): Boolean {
            // A null prefix gives false. An empty prefix gives true, because the loop never runs.
            // A prefix longer than bytes gives false before any index is read. For example, bytes
            // [1, 2, 3] start with [1, 2] but not with [2].
            if (prefix == null) {
                return false
            }
            if (bytes.size < prefix.size) {
                return false
            }
            for (i in prefix.indices) {
                if (bytes[i] != prefix[i]) {
                    return false
                }
            }
            return true
        }

        @JvmStatic
        fun synthesizeTypeface(
            synthesis: Int,
            typeface: Any,
            font: E_2,
            requestedWeight: z_2,
            requestedStyle: Int
        ): Any {
            // Values that are not platform Typefaces are returned untouched, so other font objects
            // pass through unchanged.
            if (typeface !is Typeface) {
                return typeface
            }
            val synthesizeWeight: Boolean
            // Bit 1 of synthesis allows weight synthesis. It applies only when the font's weight
            // differs from the request, the requested weight compares at or above z_2.d, and the
            // font's own weight value is below z_2.d's. A heavier request on a light font
            // therefore fakes the extra weight, while a lighter request never does.
            if ((synthesis and 1) != 0 && font.b != requestedWeight) {
                val boldThreshold = z_2.d
                synthesizeWeight = requestedWeight.a(boldThreshold) >= 0 && font.b.a < boldThreshold.a
            } else {
                synthesizeWeight = false
            }
            // Bit 2 allows style synthesis. It applies whenever W1.v_2.a reports that
            // requestedStyle does not match 0.
            val synthesizeStyle = if ((synthesis and 2) != 0) {
                !W1.v_2.a(requestedStyle, 0)
            } else {
                false
            }
            // With neither kind of synthesis needed, the original typeface object is returned, and
            // no new Typeface is created.
            if (!synthesizeStyle && !synthesizeWeight) {
                return typeface
            }
            // The weight comes from the request only when it is synthesized; otherwise the font's
            // own weight is kept. The three-argument Typeface.create applies the weight and italic
            // flag on top of the base typeface.
            val weight = if (synthesizeWeight) requestedWeight.a else font.b.a
            val italic = if (synthesizeStyle) {
                W1.v_2.a(requestedStyle, 1)
            } else {
                W1.v_2.a(0, 1)
            }
            return Typeface.create(typeface, weight, italic)
        }

        @JvmStatic
        fun sendNotificationIfSupported(channelID: Long, message: String) {
            // Below API 29 the call is skipped and nothing happens; there is no fallback and no
            // error.
            if (Build.VERSION.SDK_INT >= 29) {
                com.google.firebase.messaging.l.f(channelID, message)
            }
        }

        // Compose-compiled login screen with separate landscape and portrait layouts.
        @Suppress("UNCHECKED_CAST")
        @JvmStatic
        fun LoginScreen(
            uiState: A0_2,
            processIntent: LambdaAdapter,
            detailText: String?,
            privacyPolicyDetails: PrivacyPolicyDetails,
            modifier: h1.p_2,
            showWave: Boolean,
            dimens: A5.b_2,
            colors: A5.a_2,
            parentComposer: T0.n_2,
            changed: Int
        ) {
            // The integer passed to b0 is fixed for this call site. The function ends with
            // composer.t(), whose non-null result receives a P0_2 carrying all of the arguments.
            val composer = parentComposer as T0.s_2
            composer.b0(-1218097687)
            // Each argument adds one of two values depending on the composer check. For uiState, a
            // true composer.f adds 4 and a false one adds 2; processIntent uses composer.h, with
            // 32 or 16. Later tests such as == 4, == 32 and == 2048 read these slots back from
            // dirtyResolved.
            val dirty = changed or (if (composer.f(uiState)) 4 else 2) or (if (composer.h(processIntent)) 32 else 16) or
                (if (composer.f(detailText)) 256 else 128) or
                (if (composer.f(privacyPolicyDetails)) 2048 else 1024) or 0x4b0000
            val resolvedDimens: A5.b_2
            val resolvedColors: A5.a_2
            var resolvedShowWave = showWave
            // The masked value equals 4793490 only when all four checks above took their false
            // branch. So the body is skipped only when none of uiState, processIntent, detailText
            // and privacyPolicyDetails was reported changed and composer.E() holds; the passed
            // dimens and colors are then kept.
            if ((dirty and 0x16db6db) == 4793490 && composer.E()) {
                composer.V()
                resolvedDimens = dimens
                resolvedColors = colors
            } else {
                composer.X()
                val dirtyResolved: Int
                // When bit 0 of changed is set and composer.B() is false, the passed dimens and
                // colors are used. Otherwise both are read through composer.j from A5.e_2.a() and
                // A5.d_2.a(), and resolvedShowWave becomes true whatever showWave was passed.
                if ((changed and 1) != 0 && !composer.B()) {
                    composer.V()
                    resolvedDimens = dimens
                    resolvedColors = colors
                    dirtyResolved = dirty and 0xfe07ffff.toInt()
                } else {
                    resolvedDimens = composer.j(A5.e_2.a()) as A5.b_2
                    resolvedColors = composer.j(A5.d_2.a()) as A5.a_2
                    dirtyResolved = dirty and 0xfe07ffff.toInt()
                    resolvedShowWave = true
                }
                composer.q()
                // The Context read here is used only by the dialogs chosen from uiState near the
                // end of the function.
                val context = composer.j(AndroidCompositionLocals_androidKt.d()) as Context
                // Six holders are built the same way and differ only in the P_2 member passed.
                // Their .value is read and written throughout: username and password drive
                // canLogin and the actions, the Boolean ones control the options button, the
                // overlay and the privacy dialog, and privacyUrlState feeds that dialog.
                val usernameState = e1.l.d(arrayOfNulls<Any>(0), P_2.g, composer, 56) as a0_2<String>
                val passwordState = e1.l.d(arrayOfNulls<Any>(0), P_2.c, composer, 56) as a0_2<String>
                val moreOptionsState = e1.l.d(arrayOfNulls<Any>(0), P_2.d, composer, 56) as a0_2<Boolean>
                val overlayState = e1.l.d(arrayOfNulls<Any>(0), P_2.e, composer, 56) as a0_2<Boolean>
                val privacyDialogState = e1.l.d(arrayOfNulls<Any>(0), P_2.f, composer, 56) as a0_2<Boolean>
                val privacyUrlState = e1.l.d(arrayOfNulls<Any>(0), P_2.h, composer, 56) as a0_2<String>
                composer.a0(-1994745847)
                // This is the uiState slot of dirtyResolved. A value of 4 means
                // composer.f(uiState) was true, so the loading value is rebuilt from the new
                // uiState; the empty check covers the first time through.
                val uiStateChanged = (dirtyResolved and 0xe) == 4
                var loadingValue = composer.P()
                val empty = T0.m.a
                if (uiStateChanged || loadingValue === empty) {
                    loadingValue = T0.i_2.r(i0.e_2(uiState, 17))
                    composer.k0(loadingValue)
                }
                val isLoading = loadingValue as f1_2<Boolean>
                composer.s()
                // Username needs at least 3 characters and password at least 4: "abc" with "abcd"
                // gives true, while "ab" with "abcdef" gives false. The result enables the login
                // button and is passed to the wave.
                val canLogin = usernameState.value.length > 2 && passwordState.value.length > 3
                // Orientation 2 is Configuration.ORIENTATION_LANDSCAPE. This one flag picks the
                // whole layout tree below and whether the scroll button can appear.
                val isLandscape =
                    (composer.j(AndroidCompositionLocals_androidKt.c()) as Configuration).orientation == 2
                val density = composer.j(j0_2.c()) as f2.c_2
                val view = composer.j(AndroidCompositionLocals_androidKt.e()) as View
                composer.a0(-1994733385)
                // The keyboard holder starts at false and is created only when the value read back
                // is the empty marker. It is then handed with the view to T0.i_2.d; in portrait it
                // decides whether the buttons below login are shown.
                var keyboardValue = composer.P()
                if (keyboardValue === empty) {
                    keyboardValue = T0.i_2.x(false)
                    composer.k0(keyboardValue)
                }
                val keyboardVisibleState = keyboardValue as a0_2<Boolean>
                composer.s()
                T0.i_2.d(view, o1.m(2, view, keyboardVisibleState), composer)
                composer.a0(-1994714986)
                // Starts at a height of 0. The portrait bottom panel's H0_2 callback writes it,
                // and the portrait form padding and the portrait wave offset read it.
                var bottomHeightValue = composer.P()
                if (bottomHeightValue === empty) {
                    bottomHeightValue = T0.i_2.x(f2.f_2(0f))
                    composer.k0(bottomHeightValue)
                }
                val bottomContentHeightState = bottomHeightValue as a0_2<f2.f_2>
                composer.s()
                // One scroll state serves both layouts' scroll modifiers and the landscape scroll
                // button, so the button sees the same position the user scrolls.
                val scrollState = l0.y_2.q(composer)
                // The scope is created once from EmptyCoroutineContext and used only by J0_2, the
                // landscape scroll button's action.
                var scopeValue = composer.P()
                if (scopeValue === empty) {
                    scopeValue = T0.i_2.o(EmptyCoroutineContext, composer)
                    composer.k0(scopeValue)
                }
                val coroutineScope = scopeValue as rc.u_2
                val fillModifier = i0_2.c(modifier)
                // The root box stacks, in drawing order, the chosen layout, the scroll button, the
                // options overlay and any dialog, so later children draw over earlier ones.
                val rootModifier = H_2.z(l0.y_2.g(o1.y_2.v(), fillModifier), "LoginViewContainer")
                val topStart = h1.c_2.a
                // Every container repeats one sequence: policy, key hash, locals, materialized
                // modifier and factory. Then composer.D() picks composer.k(factory) or
                // composer.n0(), and the pieces are passed on with H1.f_2 keys; rows do the same
                // step through k.s_2.f. Each composer.d0() is matched by a later composer.r(), so
                // adding or removing a container means keeping that pairing.
                val rootPolicy = r0.n_2.d(topStart, false)
                val rootKey = T0.i_2.t(composer).hashCode()
                val rootLocals = composer.z()
                val rootMaterialized = h1.a_2.d(composer, rootModifier)
                val rootFactory = H1.f_2.b()
                composer.d0()
                if (composer.D()) {
                    composer.k(rootFactory)
                } else {
                    composer.n0()
                }
                T0.i_2.D(composer, rootPolicy, H1.f_2.d())
                T0.i_2.D(composer, rootLocals, H1.f_2.f())
                k.s_2.o(composer, rootKey, composer, composer, rootMaterialized)
                val boxScope = r0.r_2.b
                val centerHorizontally = h1.c_2.n
                val bottomCenter = h1.c_2.h
                val underline = d2.l.c
                val centerVertically = h1.c_2.j
                val start = h1.c_2.m
                val base = h1.m.a
                // Landscape puts the entire form, wave and buttons in one scrolling column with
                // top padding resolvedDimens.d(). Portrait scrolls only the form and pins a
                // measured panel at the bottom centre.
                if (isLandscape) {
                    composer.a0(-1211112410)
                    val landscapeFill = i0_2.c(base)
                    val scrollColumnModifier = l0.y_2.t(
                        r0.b_2.v(l0.y_2.g(o1.y_2.v(), landscapeFill), 0f, resolvedDimens.d(), 0f, 0f, 13),
                        scrollState
                    )
                    val topArrangement = r0.h_2.c
                    val policy1 = r0.s_2.a(topArrangement, centerHorizontally, composer, 48)
                    val key1 = T0.i_2.t(composer).hashCode()
                    val locals1 = composer.z()
                    val materialized1 = h1.a_2.d(composer, scrollColumnModifier)
                    val factory1 = H1.f_2.b()
                    composer.d0()
                    if (composer.D()) {
                        composer.k(factory1)
                    } else {
                        composer.n0()
                    }
                    T0.i_2.D(composer, policy1, H1.f_2.d())
                    T0.i_2.D(composer, locals1, H1.f_2.f())
                    k.s_2.o(composer, key1, composer, composer, materialized1)
                    // The inner column is narrowed by i0_2.d with 0.8f, and the title, fields,
                    // links and notice are placed inside it. The buttons are placed after it
                    // closes, back in the outer column.
                    val formModifier = i0_2.d(base, 0.8f)
                    val policy2 = r0.s_2.a(topArrangement, start, composer, 0)
                    val key2 = T0.i_2.t(composer).hashCode()
                    val locals2 = composer.z()
                    val materialized2 = h1.a_2.d(composer, formModifier)
                    val factory2 = H1.f_2.b()
                    composer.d0()
                    if (composer.D()) {
                        composer.k(factory2)
                    } else {
                        composer.n0()
                    }
                    T0.i_2.D(composer, policy2, H1.f_2.d())
                    T0.i_2.D(composer, locals2, H1.f_2.f())
                    k.s_2.o(composer, key2, composer, composer, materialized2)
                    composer.a0(896386853)
                    val loadingChanged = composer.f(isLoading)
                    // intentBits is the processIntent slot. A value of 32 means
                    // composer.h(processIntent) was true, and every action that captures
                    // processIntent is then rebuilt.
                    val intentBits = dirtyResolved and 0x70
                    val backInvalid = loadingChanged or (intentBits == 32)
                    var backAction = composer.P()
                    // The back action captures isLoading, so it is rebuilt when that holder
                    // changes as well as when processIntent changes; the trailing 0 is this
                    // layout's own tag for C0_2.
                    if (backInvalid || backAction === empty) {
                        backAction = C0_2(processIntent, isLoading, 0)
                        composer.k0(backAction)
                    }
                    val onBack = backAction as Function0<Unit>
                    composer.s()
                    Y8.d_2.e(onBack, H_2.z(base, "BackButton"), null, null, composer, 48, 12)
                    val loginTitle = p3.g_2.P(composer, 2131951932)
                    D8.b_2.J(
                        1, 0, resolvedColors.d(), composer,
                        H_2.z(r0.b_2.v(base, 0f, resolvedDimens.d(), 0f, resolvedDimens.b(), 5), "LogTitle"),
                        loginTitle
                    )
                    val usernameRowModifier = r0.b_2.t(i0_2.e(base), 0f, resolvedDimens.b(), 1)
                    val startArrangement = r0.h_2.a
                    val rowPolicy3 = e0_2.a(startArrangement, centerVertically, composer, 0)
                    val key3 = T0.i_2.t(composer).hashCode()
                    val locals3 = composer.z()
                    val materialized3 = h1.a_2.d(composer, usernameRowModifier)
                    val factory3 = H1.f_2.b()
                    composer.d0()
                    if (composer.D()) {
                        composer.k(factory3)
                    } else {
                        composer.n0()
                    }
                    k.s_2.o(composer, k.s_2.f(composer, rowPolicy3, composer, locals3, key3), composer, composer, materialized3)
                    val username = usernameState.value
                    composer.a0(1033943394)
                    // The change callback captures the holder, so it is rebuilt only when
                    // usernameState itself is reported changed, not on every keystroke.
                    val usernameChanged = composer.f(usernameState)
                    var usernameAction = composer.P()
                    if (usernameChanged || usernameAction === empty) {
                        usernameAction = M5.p_2(usernameState, 3)
                        composer.k0(usernameAction)
                    }
                    val onUsernameChange = usernameAction as Function1<Any?, Unit>
                    composer.s()
                    cd.a_2.c(
                        username, onUsernameChange, S1.g_2(p3.g_2.P(composer, 2131951806)), p3.g_2.P(composer, 2131951805),
                        null, false, false, false, false, false, null, null, "UsernameTextField", composer, 196608, 384, 4048
                    )
                    composer.r()
                    val passwordRowModifier = r0.b_2.t(i0_2.e(base), 0f, resolvedDimens.b(), 1)
                    val rowPolicy4 = e0_2.a(startArrangement, centerVertically, composer, 0)
                    val key4 = T0.i_2.t(composer).hashCode()
                    val locals4 = composer.z()
                    val materialized4 = h1.a_2.d(composer, passwordRowModifier)
                    val factory4 = H1.f_2.b()
                    composer.d0()
                    if (composer.D()) {
                        composer.k(factory4)
                    } else {
                        composer.n0()
                    }
                    k.s_2.o(composer, k.s_2.f(composer, rowPolicy4, composer, locals4, key4), composer, composer, materialized4)
                    val password = passwordState.value
                    composer.a0(1033962882)
                    val passwordChanged = composer.f(passwordState)
                    var passwordAction = composer.P()
                    if (passwordChanged || passwordAction === empty) {
                        passwordAction = M5.p_2(passwordState, 4)
                        composer.k0(passwordAction)
                    }
                    val onPasswordChange = passwordAction as Function1<Any?, Unit>
                    composer.s()
                    // The password field differs from the username field only in its strings, its
                    // flags and the seventh argument, which is true here.
                    cd.a_2.c(
                        password, onPasswordChange, S1.g_2(p3.g_2.P(composer, 2131952174)), p3.g_2.P(composer, 2131951808),
                        null, false, true, false, false, false, null, null, "PasswordTextField", composer, 1769472, 384, 3984
                    )
                    composer.r()
                    val forgotRowModifier = r0.b_2.t(i0_2.e(base), 0f, resolvedDimens.b(), 1)
                    val rowPolicy5 = e0_2.a(r0.h_2.b, centerVertically, composer, 6)
                    val key5 = T0.i_2.t(composer).hashCode()
                    val locals5 = composer.z()
                    val materialized5 = h1.a_2.d(composer, forgotRowModifier)
                    val factory5 = H1.f_2.b()
                    composer.d0()
                    if (composer.D()) {
                        composer.k(factory5)
                    } else {
                        composer.n0()
                    }
                    k.s_2.o(composer, k.s_2.f(composer, rowPolicy5, composer, locals5, key5), composer, composer, materialized5)
                    val forgotPassword = p3.g_2.P(composer, 2131951882)
                    val forgotWeight = p3.g_2.A()
                    val forgotSize = resolvedDimens.e()
                    val forgotColor = resolvedColors.b()
                    val typographyLocal = Y1_2.a
                    val forgotStyle = (composer.j(typographyLocal) as X1_2).b()
                    composer.a0(1034004278)
                    // Forgot-password, login and sign-up all build D0_2 from processIntent plus
                    // both text holders. They differ only in the trailing int: 1, 2 and 0 in
                    // landscape, and 3, 4 and 5 in portrait.
                    val forgotInvalid = composer.f(usernameState) or composer.f(passwordState) or (intentBits == 32)
                    var forgotAction = composer.P()
                    if (forgotInvalid || forgotAction === empty) {
                        forgotAction = D0_2(processIntent, usernameState, passwordState, 1)
                        composer.k0(forgotAction)
                    }
                    val onForgot = forgotAction as Function0<Unit>
                    composer.s()
                    L1_2.b(
                        forgotPassword, H_2.z(l0.y_2.l(base, false, null, onForgot, 15), "ForgotPasswordClickable"),
                        forgotColor, forgotSize, null, forgotWeight, null, 0L, underline, d2.k_2.a(2), 0L, 0, false, 0, 0,
                        forgotStyle, composer, 806879232, 0, 129448
                    )
                    composer.r()
                    composer.a0(896488836)
                    // The notice box appears only when privacyPolicyDetails.c is non-null. Its
                    // text also interpolates privacyPolicyDetails.d, which is not checked here.
                    if (privacyPolicyDetails.c != null) {
                        val noticeModifier = r0.b_2.v(i0_2.e(base), 0f, 0f, 0f, resolvedDimens.c(), 7)
                        val noticeBackground = o1.y_2.d(4294768894L)
                        val noticeSpacing = 10f
                        val noticeBox = l0.y_2.f(noticeModifier, noticeBackground, z0.e_2.a(noticeSpacing))
                        composer.a0(896499985)
                        // 2048 is the value composer.f(privacyPolicyDetails) adds when true, so
                        // the notice action is rebuilt when the details change or either privacy
                        // holder does.
                        val noticeInvalid = ((dirtyResolved and 0x1c00) == 2048) or
                            (composer.f(privacyDialogState) or composer.f(privacyUrlState))
                        var noticeAction = composer.P()
                        if (noticeInvalid || noticeAction === empty) {
                            noticeAction = E0_2(privacyPolicyDetails, privacyDialogState, privacyUrlState, 1)
                            composer.k0(noticeAction)
                        }
                        val onNotice = noticeAction as Function0<Unit>
                        composer.s()
                        val noticeClickable = l0.y_2.l(noticeBox, false, null, onNotice, 15)
                        val rowPolicy6 = e0_2.a(startArrangement, centerVertically, composer, 0)
                        val key6 = T0.i_2.t(composer).hashCode()
                        val locals6 = composer.z()
                        val materialized6 = h1.a_2.d(composer, noticeClickable)
                        val factory6 = H1.f_2.b()
                        composer.d0()
                        if (composer.D()) {
                            composer.k(factory6)
                        } else {
                            composer.n0()
                        }
                        k.s_2.o(composer, k.s_2.f(composer, rowPolicy6, composer, locals6, key6), composer, composer, materialized6)
                        val warningIcon = n8.b_2.t(2131231563, 6, composer)
                        val warningTint = resolvedColors.d()
                        val tintFilter = o1.k_2(warningTint, 5)
                        val fit = F1.i_2.f
                        l0.y_2.c(
                            warningIcon, "Warning Symbol",
                            i0_2.k(r0.b_2.v(base, noticeSpacing, noticeSpacing, 0f, 0f, 12), 20f), null, fit, 0f,
                            tintFilter, composer, 25016, 40
                        )
                        composer.a0(1034054497)
                        // builder.f returns an index that builder.d takes back inside finally, so
                        // each styled segment is closed even if appending throws. "Notice: " and
                        // the date share one G_2 style; "Privacy Policy" uses a color resource
                        // with the underline decoration.
                        val builder = S1.d_2()
                        val boldStart = builder.f(
                            G_2(0L, 0L, p3.g_2.x(), null, null, null, null, 0L, null, null, null, 0L, null, null, 65531)
                        )
                        try {
                            builder.b("Notice: ")
                        } finally {
                            builder.d(boldStart)
                        }
                        builder.b("We have updated our ")
                        val linkStart = builder.f(
                            G_2(
                                g5.s_2.v(composer, 2131099703), 0L, null, null, null, null, null, 0L, null, null, null, 0L,
                                underline, null, 61438
                            )
                        )
                        try {
                            builder.b("Privacy Policy")
                        } finally {
                            builder.d(linkStart)
                        }
                        builder.b(" effective ")
                        val dateStart = builder.f(
                            G_2(0L, 0L, p3.g_2.x(), null, null, null, null, 0L, null, null, null, 0L, null, null, 65531)
                        )
                        try {
                            builder.b("${privacyPolicyDetails.d}.")
                        } finally {
                            builder.d(dateStart)
                        }
                        val noticeText = builder.g()
                        composer.s()
                        L1_2.c(
                            noticeText, r0.b_2.s(base, 15f, noticeSpacing), 0L, 0L, null, 0L, d2.k_2.a(1), 0L, 0, false,
                            0, 0, null, null, null, composer, 48, 523260
                        )
                        composer.r()
                    }
                    composer.s()
                    composer.a0(896551982)
                    // Landscape draws the wave inside the scroll with true as its first argument;
                    // portrait draws it outside with false and shifts it up by the bottom panel
                    // height.
                    if (resolvedShowWave) {
                        ta.a_2.d(
                            true, resolvedDimens, canLogin, "outWaveHide", i0_2.f(i0_2.e(base), 180f), null, null, null,
                            null, null, 0f, composer, 27654, 2016
                        )
                    }
                    composer.s()
                    val buttonsModifier = r0.b_2.v(i0_2.e(base), 0f, 0f, 0f, resolvedDimens.b(), 7)
                    val policy7 = r0.s_2.a(topArrangement, centerHorizontally, composer, 48)
                    val key7 = T0.i_2.t(composer).hashCode()
                    val locals7 = composer.z()
                    val materialized7 = h1.a_2.d(composer, buttonsModifier)
                    val factory7 = H1.f_2.b()
                    composer.d0()
                    if (composer.D()) {
                        composer.k(factory7)
                    } else {
                        composer.n0()
                    }
                    T0.i_2.D(composer, policy7, H1.f_2.d())
                    T0.i_2.D(composer, locals7, H1.f_2.f())
                    k.s_2.o(composer, key7, composer, composer, materialized7)
                    val loginLabel = p3.g_2.P(composer, 2131951932)
                    val loginWeight = p3.g_2.x()
                    // The loading flag is passed as the login button's fifth argument, while
                    // canLogin alone decides whether the button is enabled.
                    val loading = isLoading.value
                    val loginGradient = listOf(
                        o1.s_2.a(resolvedColors.c()), o1.s_2.a(resolvedColors.e()), o1.s_2.a(resolvedColors.e())
                    )
                    val loginTextColor = resolvedColors.g()
                    composer.a0(1034108713)
                    val loginInvalid = (intentBits == 32) or composer.f(usernameState) or composer.f(passwordState)
                    var loginAction = composer.P()
                    if (loginInvalid || loginAction === empty) {
                        loginAction = D0_2(processIntent, usernameState, passwordState, 2)
                        composer.k0(loginAction)
                    }
                    val onLogin = loginAction as Function0<Unit>
                    composer.s()
                    D8.b_2.G(
                        loginLabel, canLogin, onLogin, null, loading, false, false, false, loginGradient, 0f, 0L, 0L,
                        loginTextColor, null, loginWeight, null, "LoginButton", composer, 0, 1597440, 44776
                    )
                    composer.r()
                    val qrRowModifier = r0.b_2.t(i0_2.e(base), 0f, resolvedDimens.b(), 1)
                    val rowPolicy8 = e0_2.a(startArrangement, centerVertically, composer, 0)
                    val key8 = T0.i_2.t(composer).hashCode()
                    val locals8 = composer.z()
                    val materialized8 = h1.a_2.d(composer, qrRowModifier)
                    val factory8 = H1.f_2.b()
                    composer.d0()
                    if (composer.D()) {
                        composer.k(factory8)
                    } else {
                        composer.n0()
                    }
                    k.s_2.o(composer, k.s_2.f(composer, rowPolicy8, composer, locals8, key8), composer, composer, materialized8)
                    val qrLabel = p3.g_2.P(composer, 2131951934)
                    val qrColors = listOf(o1.s_2.a(o1.y_2.v()), o1.s_2.a(o1.y_2.v()))
                    val qrWeight = p3.g_2.x()
                    val qrBorder = resolvedColors.e()
                    val qrTextColor = resolvedColors.g()
                    composer.a0(1034139383)
                    val qrInvalid = intentBits == 32
                    var qrAction = composer.P()
                    if (qrInvalid || qrAction === empty) {
                        qrAction = F0_2(processIntent, 0)
                        composer.k0(qrAction)
                    }
                    val onQr = qrAction as Function0<Unit>
                    composer.s()
                    D8.b_2.G(
                        qrLabel, true, onQr, null, false, false, false, true, qrColors, 0f, qrBorder, 0L, qrTextColor,
                        null, qrWeight, null, "QRButton", composer, 113246256, 1597440, 43640
                    )
                    composer.r()
                    composer.a0(896622574)
                    // The More button appears only once moreOptionsState is true. Within this
                    // function it is set only by setTrueState when uiState is y0_2, and nothing
                    // here sets it back to false.
                    if (moreOptionsState.value) {
                        val moreRowModifier = r0.b_2.t(i0_2.e(base), 0f, resolvedDimens.b(), 1)
                        val rowPolicy9 = e0_2.a(startArrangement, centerVertically, composer, 0)
                        val key9 = T0.i_2.t(composer).hashCode()
                        val locals9 = composer.z()
                        val materialized9 = h1.a_2.d(composer, moreRowModifier)
                        val factory9 = H1.f_2.b()
                        composer.d0()
                        if (composer.D()) {
                            composer.k(factory9)
                        } else {
                            composer.n0()
                        }
                        k.s_2.o(composer, k.s_2.f(composer, rowPolicy9, composer, locals9, key9), composer, composer, materialized9)
                        val moreLabel = p3.g_2.P(composer, 2131952076)
                        val moreColors = listOf(o1.s_2.a(o1.y_2.v()), o1.s_2.a(o1.y_2.v()))
                        val moreWeight = p3.g_2.x()
                        val moreBorder = resolvedColors.e()
                        val moreTextColor = resolvedColors.g()
                        composer.a0(1034169223)
                        // The action captures overlayState, the holder whose value decides whether
                        // the options overlay is drawn, so it is rebuilt only when that holder
                        // changes.
                        val overlayChanged = composer.f(overlayState)
                        var moreAction = composer.P()
                        if (overlayChanged || moreAction === empty) {
                            moreAction = G0_2(overlayState, 0)
                            composer.k0(moreAction)
                        }
                        val onMore = moreAction as Function0<Unit>
                        composer.s()
                        D8.b_2.G(
                            moreLabel, true, onMore, null, false, false, true, true, moreColors, 0f, moreBorder, 0L,
                            moreTextColor, null, moreWeight, null, "MoreLoginOptionsButton", composer, 114819120, 1597440,
                            43576
                        )
                        composer.r()
                    }
                    composer.s()
                    val signUpRowModifier = r0.b_2.t(i0_2.e(base), 0f, resolvedDimens.b(), 1)
                    val rowPolicy10 = e0_2.a(r0.h_2.a(), centerVertically, composer, 6)
                    val key10 = T0.i_2.t(composer).hashCode()
                    val locals10 = composer.z()
                    val materialized10 = h1.a_2.d(composer, signUpRowModifier)
                    val factory10 = H1.f_2.b()
                    composer.d0()
                    if (composer.D()) {
                        composer.k(factory10)
                    } else {
                        composer.n0()
                    }
                    k.s_2.o(composer, k.s_2.f(composer, rowPolicy10, composer, locals10, key10), composer, composer, materialized10)
                    val noAccount = p3.g_2.P(composer, 2131951802)
                    val noAccountSize = resolvedDimens.e()
                    val normalWeight = z_2.b
                    val noAccountStyle = (composer.j(typographyLocal) as X1_2).b()
                    L1_2.b(
                        noAccount, null, resolvedColors.b(), noAccountSize, null, normalWeight, null, 0L, null, null, 0L,
                        0, false, 0, 0, noAccountStyle, composer, 1572864, 0, 130986
                    )
                    val signUp = p3.g_2.P(composer, 2131951950)
                    val signUpSize = resolvedDimens.e()
                    val boldWeight = z_2.g
                    val signUpStyle = (composer.j(typographyLocal) as X1_2).b()
                    val signUpColor = resolvedColors.b()
                    composer.a0(1034214174)
                    val signUpInvalid = (intentBits == 32) or (composer.f(usernameState) or composer.f(passwordState))
                    var signUpAction = composer.P()
                    if (signUpInvalid || signUpAction === empty) {
                        signUpAction = D0_2(processIntent, usernameState, passwordState, 0)
                        composer.k0(signUpAction)
                    }
                    val onSignUp = signUpAction as Function0<Unit>
                    composer.s()
                    L1_2.b(
                        signUp, H_2.z(l0.y_2.l(base, false, null, onSignUp, 15), "SignUpClickable"), signUpColor,
                        signUpSize, null, boldWeight, null, 0L, underline, null, 0L, 0, false, 0, 0, signUpStyle,
                        composer, 806879232, 0, 130472
                    )
                    composer.r()
                    composer.a0(896695773)
                    // The privacy link row shows when privacyPolicyDetails.b is false or null, and
                    // only true hides it.
                    if (privacyPolicyDetails.b != true) {
                        val privacyRowModifier = r0.b_2.t(i0_2.e(base), 0f, resolvedDimens.b(), 1)
                        val rowPolicy11 = e0_2.a(r0.h_2.a(), centerVertically, composer, 6)
                        val key11 = T0.i_2.t(composer).hashCode()
                        val locals11 = composer.z()
                        val materialized11 = h1.a_2.d(composer, privacyRowModifier)
                        val factory11 = H1.f_2.b()
                        composer.d0()
                        if (composer.D()) {
                            composer.k(factory11)
                        } else {
                            composer.n0()
                        }
                        k.s_2.o(composer, k.s_2.f(composer, rowPolicy11, composer, locals11, key11), composer, composer, materialized11)
                        val privacySize = resolvedDimens.e()
                        val privacyStyle = (composer.j(typographyLocal) as X1_2).b()
                        val privacyColor = resolvedColors.b()
                        composer.a0(1034252957)
                        val privacyInvalid = composer.f(privacyDialogState) or composer.f(privacyUrlState) or
                            ((dirtyResolved and 0x1c00) == 2048)
                        var privacyAction = composer.P()
                        if (privacyInvalid || privacyAction === empty) {
                            privacyAction = E0_2(privacyPolicyDetails, privacyDialogState, privacyUrlState, 0)
                            composer.k0(privacyAction)
                        }
                        val onPrivacy = privacyAction as Function0<Unit>
                        composer.s()
                        L1_2.b(
                            "Privacy Policy", H_2.z(l0.y_2.l(base, false, null, onPrivacy, 15), "PrivacyPolicyClickable"),
                            privacyColor, privacySize, null, boldWeight, null, 0L, underline, d2.k_2.a(3), 0L, 0, false,
                            0, 0, privacyStyle, composer, 806879238, 0, 129448
                        )
                        composer.r()
                    }
                    composer.s()
                    // The spacer closes the landscape column. The three calls that follow end the
                    // form column, the outer column and the landscape group, in that order.
                    r0.b_2.d(composer, r0.b_2.z(base, X_2(6)))
                    composer.r()
                    composer.r()
                    composer.s()
                } else {
                    // Portrait keeps the same form elements but gives each action its own tag, so
                    // the two branches can be edited independently.
                    composer.a0(-1199605954)
                    val scrollModifier = l0.y_2.t(i0_2.c(base), scrollState)
                    val bottomHeight = bottomContentHeightState.value.a
                    // Bottom padding is the measured panel height plus 18, so the last form row
                    // can scroll clear of the pinned panel. A panel of 120 gives padding 138.
                    val contentModifier = r0.b_2.v(scrollModifier, 0f, resolvedDimens.d(), 0f, bottomHeight + 18, 5)
                    val topArrangement = r0.h_2.c
                    val policy1 = r0.s_2.a(topArrangement, centerHorizontally, composer, 48)
                    val key1 = T0.i_2.t(composer).hashCode()
                    val locals1 = composer.z()
                    val materialized1 = h1.a_2.d(composer, contentModifier)
                    val factory1 = H1.f_2.b()
                    composer.d0()
                    if (composer.D()) {
                        composer.k(factory1)
                    } else {
                        composer.n0()
                    }
                    T0.i_2.D(composer, policy1, H1.f_2.d())
                    T0.i_2.D(composer, locals1, H1.f_2.f())
                    k.s_2.o(composer, key1, composer, composer, materialized1)
                    val formModifier = i0_2.d(base, 0.8f)
                    val policy2 = r0.s_2.a(topArrangement, start, composer, 0)
                    val key2 = T0.i_2.t(composer).hashCode()
                    val locals2 = composer.z()
                    val materialized2 = h1.a_2.d(composer, formModifier)
                    val factory2 = H1.f_2.b()
                    composer.d0()
                    if (composer.D()) {
                        composer.k(factory2)
                    } else {
                        composer.n0()
                    }
                    T0.i_2.D(composer, policy2, H1.f_2.d())
                    T0.i_2.D(composer, locals2, H1.f_2.f())
                    k.s_2.o(composer, key2, composer, composer, materialized2)
                    composer.a0(896762693)
                    val loadingChanged = composer.f(isLoading)
                    val intentBits = dirtyResolved and 0x70
                    val backInvalid = loadingChanged or (intentBits == 32)
                    var backAction = composer.P()
                    if (backInvalid || backAction === empty) {
                        backAction = C0_2(processIntent, isLoading, 1)
                        composer.k0(backAction)
                    }
                    val onBack = backAction as Function0<Unit>
                    composer.s()
                    Y8.d_2.e(onBack, H_2.z(base, "BackButton"), null, null, composer, 48, 12)
                    val loginTitle = p3.g_2.P(composer, 2131951932)
                    D8.b_2.J(
                        1, 0, resolvedColors.d(), composer,
                        H_2.z(r0.b_2.v(base, 0f, resolvedDimens.d(), 0f, resolvedDimens.b(), 5), "LogTitle"),
                        loginTitle
                    )
                    val usernameRowModifier = r0.b_2.t(i0_2.e(base), 0f, resolvedDimens.b(), 1)
                    val startArrangement = r0.h_2.a
                    val rowPolicy3 = e0_2.a(startArrangement, centerVertically, composer, 0)
                    val key3 = T0.i_2.t(composer).hashCode()
                    val locals3 = composer.z()
                    val materialized3 = h1.a_2.d(composer, usernameRowModifier)
                    val factory3 = H1.f_2.b()
                    composer.d0()
                    if (composer.D()) {
                        composer.k(factory3)
                    } else {
                        composer.n0()
                    }
                    k.s_2.o(composer, k.s_2.f(composer, rowPolicy3, composer, locals3, key3), composer, composer, materialized3)
                    val username = usernameState.value
                    composer.a0(1034319234)
                    val usernameChanged = composer.f(usernameState)
                    var usernameAction = composer.P()
                    if (usernameChanged || usernameAction === empty) {
                        usernameAction = M5.p_2(usernameState, 6)
                        composer.k0(usernameAction)
                    }
                    val onUsernameChange = usernameAction as Function1<Any?, Unit>
                    composer.s()
                    cd.a_2.c(
                        username, onUsernameChange, S1.g_2(p3.g_2.P(composer, 2131951806)), p3.g_2.P(composer, 2131951805),
                        null, false, false, false, false, false, null, null, "UsernameTextField", composer, 196608, 384, 4048
                    )
                    composer.r()
                    val passwordRowModifier = r0.b_2.t(i0_2.e(base), 0f, resolvedDimens.b(), 1)
                    val rowPolicy4 = e0_2.a(startArrangement, centerVertically, composer, 0)
                    val key4 = T0.i_2.t(composer).hashCode()
                    val locals4 = composer.z()
                    val materialized4 = h1.a_2.d(composer, passwordRowModifier)
                    val factory4 = H1.f_2.b()
                    composer.d0()
                    if (composer.D()) {
                        composer.k(factory4)
                    } else {
                        composer.n0()
                    }
                    k.s_2.o(composer, k.s_2.f(composer, rowPolicy4, composer, locals4, key4), composer, composer, materialized4)
                    val password = passwordState.value
                    composer.a0(1034338722)
                    val passwordChanged = composer.f(passwordState)
                    var passwordAction = composer.P()
                    if (passwordChanged || passwordAction === empty) {
                        passwordAction = M5.p_2(passwordState, 7)
                        composer.k0(passwordAction)
                    }
                    val onPasswordChange = passwordAction as Function1<Any?, Unit>
                    composer.s()
                    cd.a_2.c(
                        password, onPasswordChange, S1.g_2(p3.g_2.P(composer, 2131952174)), p3.g_2.P(composer, 2131951808),
                        null, false, true, false, false, false, null, null, "PasswordTextField", composer, 1769472, 384, 3984
                    )
                    composer.r()
                    val forgotRowModifier = r0.b_2.t(i0_2.e(base), 0f, resolvedDimens.b(), 1)
                    val rowPolicy5 = e0_2.a(r0.h_2.b, centerVertically, composer, 6)
                    val key5 = T0.i_2.t(composer).hashCode()
                    val locals5 = composer.z()
                    val materialized5 = h1.a_2.d(composer, forgotRowModifier)
                    val factory5 = H1.f_2.b()
                    composer.d0()
                    if (composer.D()) {
                        composer.k(factory5)
                    } else {
                        composer.n0()
                    }
                    k.s_2.o(composer, k.s_2.f(composer, rowPolicy5, composer, locals5, key5), composer, composer, materialized5)
                    val forgotPassword = p3.g_2.P(composer, 2131951882)
                    val forgotWeight = p3.g_2.A()
                    val forgotSize = resolvedDimens.e()
                    val forgotColor = resolvedColors.b()
                    val typographyLocal = Y1_2.a
                    val forgotStyle = (composer.j(typographyLocal) as X1_2).b()
                    composer.a0(1034380118)
                    val forgotInvalid = composer.f(usernameState) or composer.f(passwordState) or (intentBits == 32)
                    var forgotAction = composer.P()
                    if (forgotInvalid || forgotAction === empty) {
                        forgotAction = D0_2(processIntent, usernameState, passwordState, 3)
                        composer.k0(forgotAction)
                    }
                    val onForgot = forgotAction as Function0<Unit>
                    composer.s()
                    L1_2.b(
                        forgotPassword, H_2.z(l0.y_2.l(base, false, null, onForgot, 15), "ForgotPasswordClickable"),
                        forgotColor, forgotSize, null, forgotWeight, null, 0L, underline, d2.k_2.a(2), 0L, 0, false, 0, 0,
                        forgotStyle, composer, 806879232, 0, 129448
                    )
                    composer.r()
                    composer.a0(896864676)
                    if (privacyPolicyDetails.c != null) {
                        val noticeModifier = r0.b_2.v(i0_2.e(base), 0f, 0f, 0f, resolvedDimens.c(), 7)
                        val noticeBackground = o1.y_2.d(4294768894L)
                        val noticeSpacing = 10f
                        val noticeBox = l0.y_2.f(noticeModifier, noticeBackground, z0.e_2.a(noticeSpacing))
                        composer.a0(896875825)
                        val noticeInvalid = ((dirtyResolved and 0x1c00) == 2048) or
                            (composer.f(privacyDialogState) or composer.f(privacyUrlState))
                        var noticeAction = composer.P()
                        if (noticeInvalid || noticeAction === empty) {
                            noticeAction = E0_2(privacyPolicyDetails, privacyDialogState, privacyUrlState, 2)
                            composer.k0(noticeAction)
                        }
                        val onNotice = noticeAction as Function0<Unit>
                        composer.s()
                        val noticeClickable = l0.y_2.l(noticeBox, false, null, onNotice, 15)
                        val rowPolicy6 = e0_2.a(startArrangement, centerVertically, composer, 0)
                        val key6 = T0.i_2.t(composer).hashCode()
                        val locals6 = composer.z()
                        val materialized6 = h1.a_2.d(composer, noticeClickable)
                        val factory6 = H1.f_2.b()
                        composer.d0()
                        if (composer.D()) {
                            composer.k(factory6)
                        } else {
                            composer.n0()
                        }
                        k.s_2.o(composer, k.s_2.f(composer, rowPolicy6, composer, locals6, key6), composer, composer, materialized6)
                        val warningIcon = n8.b_2.t(2131231563, 6, composer)
                        val warningTint = resolvedColors.d()
                        val tintFilter = o1.k_2(warningTint, 5)
                        val fit = F1.i_2.f
                        l0.y_2.c(
                            warningIcon, "Warning Symbol",
                            i0_2.k(r0.b_2.v(base, noticeSpacing, noticeSpacing, 0f, 0f, 12), 20f), null, fit, 0f,
                            tintFilter, composer, 25016, 40
                        )
                        composer.a0(1034430337)
                        val builder = S1.d_2()
                        val boldStart = builder.f(
                            G_2(0L, 0L, p3.g_2.x(), null, null, null, null, 0L, null, null, null, 0L, null, null, 65531)
                        )
                        try {
                            builder.b("Notice: ")
                        } finally {
                            builder.d(boldStart)
                        }
                        builder.b("We have updated our ")
                        val linkStart = builder.f(
                            G_2(
                                g5.s_2.v(composer, 2131099703), 0L, null, null, null, null, null, 0L, null, null, null, 0L,
                                underline, null, 61438
                            )
                        )
                        try {
                            builder.b("Privacy Policy")
                        } finally {
                            builder.d(linkStart)
                        }
                        builder.b(" effective ")
                        val dateStart = builder.f(
                            G_2(0L, 0L, p3.g_2.x(), null, null, null, null, 0L, null, null, null, 0L, null, null, 65531)
                        )
                        try {
                            builder.b("${privacyPolicyDetails.d}.")
                        } finally {
                            builder.d(dateStart)
                        }
                        val noticeText = builder.g()
                        composer.s()
                        L1_2.c(
                            noticeText, r0.b_2.s(base, 15f, noticeSpacing), 0L, 0L, null, 0L, d2.k_2.a(1), 0L, 0, false,
                            0, 0, null, null, null, composer, 48, 523260
                        )
                        composer.r()
                    }
                    composer.s()
                    composer.r()
                    composer.r()
                    composer.a0(-1839630626)
                    if (resolvedShowWave) {
                        // The wave is aligned to bottom centre and moved up by the panel height
                        // through r0.b_2.p, so it sits on top of the panel edge. When the height
                        // is still 0, it rests on the screen bottom.
                        ta.a_2.d(
                            false, resolvedDimens, canLogin, "outWaveHide",
                            r0.b_2.p(
                                i0_2.f(i0_2.e(boxScope.e(base, bottomCenter)), 180f), 0f,
                                -bottomContentHeightState.value.a, 1
                            ),
                            null, null, null, null, null, 0f, composer, 3078, 2016
                        )
                    }
                    composer.s()
                    val bottomAligned = i0_2.e(boxScope.e(base, bottomCenter))
                    val bottomBackground = l0.y_2.g(o1.y_2.v(), bottomAligned)
                    composer.a0(-1839600110)
                    val densityChanged = composer.f(density)
                    var sizeAction = composer.P()
                    if (densityChanged || sizeAction === empty) {
                        // H0_2 captures density along with the height holder, so a density change
                        // rebuilds it; it is the only writer of bottomContentHeightState.
                        sizeAction = H0_2(density, bottomContentHeightState, 0)
                        composer.k0(sizeAction)
                    }
                    // Records the height of the bottom panel so the scrolling content can leave room for it.
                    val onBottomSized = sizeAction as Function1<Any?, Unit>
                    composer.s()
                    // The panel is horizontally padded by resolvedDimens.c() and carries
                    // onBottomSized, so the panel's measured size feeds the form padding above.
                    val bottomModifier = r0.b_2.t(F1.A_2.o(bottomBackground, onBottomSized), resolvedDimens.c(), 0f, 2)
                    val policy7 = r0.s_2.a(topArrangement, centerHorizontally, composer, 48)
                    val key7 = T0.i_2.t(composer).hashCode()
                    val locals7 = composer.z()
                    val materialized7 = h1.a_2.d(composer, bottomModifier)
                    val factory7 = H1.f_2.b()
                    composer.d0()
                    if (composer.D()) {
                        composer.k(factory7)
                    } else {
                        composer.n0()
                    }
                    T0.i_2.D(composer, policy7, H1.f_2.d())
                    T0.i_2.D(composer, locals7, H1.f_2.f())
                    k.s_2.o(composer, key7, composer, composer, materialized7)
                    val buttonsModifier = r0.b_2.v(i0_2.e(base), 0f, 0f, 0f, resolvedDimens.b(), 7)
                    val policy8 = r0.s_2.a(topArrangement, centerHorizontally, composer, 48)
                    val key8 = T0.i_2.t(composer).hashCode()
                    val locals8 = composer.z()
                    val materialized8 = h1.a_2.d(composer, buttonsModifier)
                    val factory8 = H1.f_2.b()
                    composer.d0()
                    if (composer.D()) {
                        composer.k(factory8)
                    } else {
                        composer.n0()
                    }
                    T0.i_2.D(composer, policy8, H1.f_2.d())
                    T0.i_2.D(composer, locals8, H1.f_2.f())
                    k.s_2.o(composer, key8, composer, composer, materialized8)
                    val loginLabel = p3.g_2.P(composer, 2131951932)
                    val loginWeight = p3.g_2.x()
                    val loading = isLoading.value
                    val loginGradient = listOf(
                        o1.s_2.a(resolvedColors.c()), o1.s_2.a(resolvedColors.e()), o1.s_2.a(resolvedColors.e())
                    )
                    val loginTextColor = resolvedColors.g()
                    composer.a0(896983338)
                    val loginInvalid = (intentBits == 32) or composer.f(usernameState) or composer.f(passwordState)
                    var loginAction = composer.P()
                    if (loginInvalid || loginAction === empty) {
                        loginAction = D0_2(processIntent, usernameState, passwordState, 4)
                        composer.k0(loginAction)
                    }
                    val onLogin = loginAction as Function0<Unit>
                    composer.s()
                    D8.b_2.G(
                        loginLabel, canLogin, onLogin, null, loading, false, false, false, loginGradient, 0f, 0L, 0L,
                        loginTextColor, null, loginWeight, null, "LoginButton", composer, 0, 1597440, 44776
                    )
                    composer.r()
                    composer.a0(-1728487620)
                    // While keyboardVisibleState is true, only the login button stays in the
                    // panel. QR, more options, sign-up and privacy are all left out, which shrinks
                    // the measured height.
                    if (!readBooleanState(keyboardVisibleState)) {
                        val qrRowModifier = r0.b_2.t(i0_2.e(base), 0f, resolvedDimens.b(), 1)
                        val rowPolicy9 = e0_2.a(startArrangement, centerVertically, composer, 0)
                        val key9 = T0.i_2.t(composer).hashCode()
                        val locals9 = composer.z()
                        val materialized9 = h1.a_2.d(composer, qrRowModifier)
                        val factory9 = H1.f_2.b()
                        composer.d0()
                        if (composer.D()) {
                            composer.k(factory9)
                        } else {
                            composer.n0()
                        }
                        k.s_2.o(composer, k.s_2.f(composer, rowPolicy9, composer, locals9, key9), composer, composer, materialized9)
                        val qrLabel = p3.g_2.P(composer, 2131951934)
                        val qrColors = listOf(o1.s_2.a(o1.y_2.v()), o1.s_2.a(o1.y_2.v()))
                        val qrWeight = p3.g_2.x()
                        val qrBorder = resolvedColors.e()
                        val qrTextColor = resolvedColors.g()
                        composer.a0(897014456)
                        val qrInvalid = intentBits == 32
                        var qrAction = composer.P()
                        if (qrInvalid || qrAction === empty) {
                            // QR actions use F0_2 tags 0 in landscape and 4 here. Tags 5, 6, 7, 1,
                            // 2 and 3 are taken by the uiState dialogs, so a new call site needs
                            // its own value.
                            qrAction = F0_2(processIntent, 4)
                            composer.k0(qrAction)
                        }
                        val onQr = qrAction as Function0<Unit>
                        composer.s()
                        D8.b_2.G(
                            qrLabel, true, onQr, null, false, false, false, true, qrColors, 0f, qrBorder, 0L, qrTextColor,
                            null, qrWeight, null, "QRButton", composer, 113246256, 1597440, 43640
                        )
                        composer.r()
                        composer.a0(-1728463569)
                        if (moreOptionsState.value) {
                            val moreRowModifier = r0.b_2.t(i0_2.e(base), 0f, resolvedDimens.b(), 1)
                            val rowPolicy10 = e0_2.a(startArrangement, centerVertically, composer, 0)
                            val key10 = T0.i_2.t(composer).hashCode()
                            val locals10 = composer.z()
                            val materialized10 = h1.a_2.d(composer, moreRowModifier)
                            val factory10 = H1.f_2.b()
                            composer.d0()
                            if (composer.D()) {
                                composer.k(factory10)
                            } else {
                                composer.n0()
                            }
                            k.s_2.o(composer, k.s_2.f(composer, rowPolicy10, composer, locals10, key10), composer, composer, materialized10)
                            val moreLabel = p3.g_2.P(composer, 2131952076)
                            val moreColors = listOf(o1.s_2.a(o1.y_2.v()), o1.s_2.a(o1.y_2.v()))
                            val moreWeight = p3.g_2.x()
                            val moreBorder = resolvedColors.e()
                            val moreTextColor = resolvedColors.g()
                            composer.a0(897044296)
                            val overlayChanged = composer.f(overlayState)
                            var moreAction = composer.P()
                            if (overlayChanged || moreAction === empty) {
                                moreAction = G0_2(overlayState, 1)
                                composer.k0(moreAction)
                            }
                            val onMore = moreAction as Function0<Unit>
                            composer.s()
                            D8.b_2.G(
                                moreLabel, true, onMore, null, false, false, true, true, moreColors, 0f, moreBorder, 0L,
                                moreTextColor, null, moreWeight, null, "MoreLoginOptionsButton", composer, 114819120,
                                1597440, 43576
                            )
                            composer.r()
                        }
                        composer.s()
                        val signUpRowModifier = r0.b_2.t(i0_2.e(base), 0f, resolvedDimens.b(), 1)
                        val rowPolicy11 = e0_2.a(r0.h_2.a(), centerVertically, composer, 6)
                        val key11 = T0.i_2.t(composer).hashCode()
                        val locals11 = composer.z()
                        val materialized11 = h1.a_2.d(composer, signUpRowModifier)
                        val factory11 = H1.f_2.b()
                        composer.d0()
                        if (composer.D()) {
                            composer.k(factory11)
                        } else {
                            composer.n0()
                        }
                        k.s_2.o(composer, k.s_2.f(composer, rowPolicy11, composer, locals11, key11), composer, composer, materialized11)
                        val noAccount = p3.g_2.P(composer, 2131951802)
                        val noAccountSize = resolvedDimens.e()
                        val normalWeight = z_2.b
                        val noAccountStyle = (composer.j(typographyLocal) as X1_2).b()
                        L1_2.b(
                            noAccount, null, resolvedColors.b(), noAccountSize, null, normalWeight, null, 0L, null, null,
                            0L, 0, false, 0, 0, noAccountStyle, composer, 1572864, 0, 130986
                        )
                        val signUp = p3.g_2.P(composer, 2131951950)
                        val signUpSize = resolvedDimens.e()
                        val boldWeight = z_2.g
                        val signUpStyle = (composer.j(typographyLocal) as X1_2).b()
                        val signUpColor = resolvedColors.b()
                        composer.a0(897089247)
                        val signUpInvalid = (intentBits == 32) or (composer.f(usernameState) or composer.f(passwordState))
                        var signUpAction = composer.P()
                        if (signUpInvalid || signUpAction === empty) {
                            signUpAction = D0_2(processIntent, usernameState, passwordState, 5)
                            composer.k0(signUpAction)
                        }
                        val onSignUp = signUpAction as Function0<Unit>
                        composer.s()
                        L1_2.b(
                            signUp, H_2.z(l0.y_2.l(base, false, null, onSignUp, 15), "SignUpClickable"), signUpColor,
                            signUpSize, null, boldWeight, null, 0L, underline, null, 0L, 0, false, 0, 0, signUpStyle,
                            composer, 806879232, 0, 130472
                        )
                        composer.r()
                        composer.a0(-1728390370)
                        if (privacyPolicyDetails.b != true) {
                            val privacyRowModifier = r0.b_2.t(i0_2.e(base), 0f, resolvedDimens.b(), 1)
                            val rowPolicy12 = e0_2.a(r0.h_2.a(), centerVertically, composer, 6)
                            val key12 = T0.i_2.t(composer).hashCode()
                            val locals12 = composer.z()
                            val materialized12 = h1.a_2.d(composer, privacyRowModifier)
                            val factory12 = H1.f_2.b()
                            composer.d0()
                            if (composer.D()) {
                                composer.k(factory12)
                            } else {
                                composer.n0()
                            }
                            k.s_2.o(composer, k.s_2.f(composer, rowPolicy12, composer, locals12, key12), composer, composer, materialized12)
                            val privacySize = resolvedDimens.e()
                            val privacyStyle = (composer.j(typographyLocal) as X1_2).b()
                            val privacyColor = resolvedColors.b()
                            composer.a0(897128030)
                            val privacyInvalid = composer.f(privacyDialogState) or composer.f(privacyUrlState) or
                                ((dirtyResolved and 0x1c00) == 2048)
                            var privacyAction = composer.P()
                            if (privacyInvalid || privacyAction === empty) {
                                privacyAction = E0_2(privacyPolicyDetails, privacyDialogState, privacyUrlState, 3)
                                composer.k0(privacyAction)
                            }
                            val onPrivacy = privacyAction as Function0<Unit>
                            composer.s()
                            L1_2.b(
                                "Privacy Policy",
                                H_2.z(l0.y_2.l(base, false, null, onPrivacy, 15), "PrivacyPolicyClickable"),
                                privacyColor, privacySize, null, boldWeight, null, 0L, underline, d2.k_2.a(3), 0L, 0,
                                false, 0, 0, privacyStyle, composer, 806879238, 0, 129448
                            )
                            composer.r()
                        }
                        composer.s()
                        r0.b_2.d(composer, r0.b_2.z(base, X_2(6)))
                    }
                    composer.s()
                    composer.r()
                    composer.s()
                }
                composer.a0(-1839418303)
                // The scroll button exists only in landscape. Its flag is derived once from O0_2
                // over scrollState, with no keys, so it follows the scroll position without being
                // rebuilt.
                if (isLandscape) {
                    composer.a0(-1839418796)
                    var scrollButtonValue = composer.P()
                    if (scrollButtonValue === empty) {
                        scrollButtonValue = T0.i_2.r(O0_2(scrollState, 0))
                        composer.k0(scrollButtonValue)
                    }
                    val scrollButtonState = scrollButtonValue as f1_2<Boolean>
                    composer.s()
                    // isLoadingState simply reads .value of any f1_2<Boolean>; here it reads the
                    // scroll-button flag.
                    if (isLoadingState(scrollButtonState)) {
                        val transition = j0.d_2.o(composer, 0)
                        val easing = j0.d_2.n(N0.a)
                        // bounceOffset comes from the j0.d_2 calls and, with the colors, feeds
                        // L0_2 for the button content; the click, J0_2, receives the coroutine
                        // scope and scrollState.
                        val bounceOffset = j0.d_2.g(transition, 0f, 0f, j0.d_2.m(easing, 4), composer, 29112, 0)
                        val fabModifier = r0.b_2.v(boxScope.e(base, bottomCenter), 0f, 0f, 0f, 8f, 7)
                        val fabPolicy = r0.n_2.d(topStart, false)
                        val fabKey = T0.i_2.t(composer).hashCode()
                        val fabLocals = composer.z()
                        val fabMaterialized = h1.a_2.d(composer, fabModifier)
                        val fabFactory = H1.f_2.b()
                        composer.d0()
                        if (composer.D()) {
                            composer.k(fabFactory)
                        } else {
                            composer.n0()
                        }
                        T0.i_2.D(composer, fabPolicy, H1.f_2.d())
                        T0.i_2.D(composer, fabLocals, H1.f_2.f())
                        // This container applies its key and modifier with direct T0.i_2 calls in
                        // place of k.s_2.o, but it keeps the same opening and closing order as the
                        // others.
                        T0.i_2.v(composer, fabKey, H1.f_2.c())
                        T0.i_2.z(composer, H1.f_2.a())
                        T0.i_2.D(composer, fabMaterialized, H1.f_2.e())
                        o1_2.e(
                            J0_2(coroutineScope, scrollState, 0), i0_2.k(base, 60f), false, null, null,
                            b1.k_2.c(-1291944078, L0_2(resolvedColors, bounceOffset, 0), composer), composer, 1572912, 60
                        )
                        composer.r()
                    }
                }
                composer.s()
                composer.a0(-1839340530)
                // The overlay draws over the whole layout: a full-size layer colored by o1.s_2.c
                // with 0.6f, holding a sheet aligned to bottom centre. The sheet contains a
                // dismiss row, a title and one option button.
                if (isOverlayVisible(overlayState)) {
                    val overlayFill = i0_2.c(base)
                    val overlayModifier = l0.y_2.g(o1.s_2.c(o1.y_2.t(), 0.6f), overlayFill)
                    val overlayPolicy = r0.n_2.d(topStart, false)
                    val key1 = T0.i_2.t(composer).hashCode()
                    val locals1 = composer.z()
                    val materialized1 = h1.a_2.d(composer, overlayModifier)
                    val factory1 = H1.f_2.b()
                    composer.d0()
                    if (composer.D()) {
                        composer.k(factory1)
                    } else {
                        composer.n0()
                    }
                    T0.i_2.D(composer, overlayPolicy, H1.f_2.d())
                    T0.i_2.D(composer, locals1, H1.f_2.f())
                    k.s_2.o(composer, key1, composer, composer, materialized1)
                    val sheetAligned = boxScope.e(i0_2.e(base), bottomCenter)
                    val sheetColor = o1.y_2.v()
                    // The same radius is passed twice to z0.e_2.b for the sheet's shape, and the
                    // sheet is padded by resolvedDimens.d() and resolvedDimens.c().
                    val sheetRadius = resolvedDimens.r
                    val sheetModifier = r0.b_2.v(
                        l0.y_2.f(sheetAligned, sheetColor, z0.e_2.b(sheetRadius, sheetRadius)), 0f, resolvedDimens.d(),
                        0f, resolvedDimens.c(), 5
                    )
                    val sheetPolicy = r0.n_2.d(topStart, false)
                    val key2 = T0.i_2.t(composer).hashCode()
                    val locals2 = composer.z()
                    val materialized2 = h1.a_2.d(composer, sheetModifier)
                    val factory2 = H1.f_2.b()
                    composer.d0()
                    if (composer.D()) {
                        composer.k(factory2)
                    } else {
                        composer.n0()
                    }
                    T0.i_2.D(composer, sheetPolicy, H1.f_2.d())
                    T0.i_2.D(composer, locals2, H1.f_2.f())
                    k.s_2.o(composer, key2, composer, composer, materialized2)
                    val sheetColumnModifier =
                        r0.b_2.v(boxScope.e(i0_2.d(base, 0.8f), h1.c_2.e), 0f, 0f, 0f, resolvedDimens.d(), 7)
                    val topArrangement = r0.h_2.c
                    val policy3 = r0.s_2.a(topArrangement, start, composer, 0)
                    val key3 = T0.i_2.t(composer).hashCode()
                    val locals3 = composer.z()
                    val materialized3 = h1.a_2.d(composer, sheetColumnModifier)
                    val factory3 = H1.f_2.b()
                    composer.d0()
                    if (composer.D()) {
                        composer.k(factory3)
                    } else {
                        composer.n0()
                    }
                    T0.i_2.D(composer, policy3, H1.f_2.d())
                    T0.i_2.D(composer, locals3, H1.f_2.f())
                    k.s_2.o(composer, key3, composer, composer, materialized3)
                    val dismissRowModifier = i0_2.e(base)
                    val rowPolicy4 = e0_2.a(r0.h_2.b, centerVertically, composer, 6)
                    val key4 = T0.i_2.t(composer).hashCode()
                    val locals4 = composer.z()
                    val materialized4 = h1.a_2.d(composer, dismissRowModifier)
                    val factory4 = H1.f_2.b()
                    composer.d0()
                    if (composer.D()) {
                        composer.k(factory4)
                    } else {
                        composer.n0()
                    }
                    k.s_2.o(composer, k.s_2.f(composer, rowPolicy4, composer, locals4, key4), composer, composer, materialized4)
                    val containerColor = o1.y_2.v()
                    val contentColor = resolvedColors.a()
                    val disabledContentColor = o1.y_2.v()
                    val dismissColors = Q0.p_2.a(containerColor, contentColor, o1.y_2.v(), disabledContentColor, composer, 0)
                    val dismissModifier = H_2.z(i0_2.k(base, resolvedDimens.a()), "OverlayDismissButton")
                    val dismissPadding = r0.b_2.a(2)
                    composer.a0(-1261776021)
                    val overlayChanged = composer.f(overlayState)
                    var dismissAction = composer.P()
                    if (overlayChanged || dismissAction === empty) {
                        // Dismiss uses G0_2 tag 2 over overlayState; the More buttons use tags 0
                        // and 1 on the same holder.
                        dismissAction = G0_2(overlayState, 2)
                        composer.k0(dismissAction)
                    }
                    val onDismissOverlay = dismissAction as Function0<Unit>
                    composer.s()
                    o1_2.b(
                        onDismissOverlay, dismissModifier, false, null, dismissColors, null, null, dismissPadding,
                        b1.k_2.c(1517182554, M0(resolvedDimens, 0), composer), composer, 817889280, 364
                    )
                    composer.r()
                    val policy5 = r0.s_2.a(topArrangement, centerHorizontally, composer, 48)
                    val key5 = T0.i_2.t(composer).hashCode()
                    val locals5 = composer.z()
                    val materialized5 = h1.a_2.d(composer, base)
                    val factory5 = H1.f_2.b()
                    composer.d0()
                    if (composer.D()) {
                        composer.k(factory5)
                    } else {
                        composer.n0()
                    }
                    T0.i_2.D(composer, policy5, H1.f_2.d())
                    T0.i_2.D(composer, locals5, H1.f_2.f())
                    k.s_2.o(composer, key5, composer, composer, materialized5)
                    val overlayTitle = p3.g_2.P(composer, 2131952076)
                    val titleWeight = p3.g_2.x()
                    val titleFamily = A5.i_2.b
                    val titleStyleWeight = p3.g_2.y()
                    val titleStyle = O(0L, resolvedDimens.k_3, titleStyleWeight, titleFamily, 0L, 0, 0L, 16777177)
                    val titleColor = resolvedColors.c()
                    L1_2.b(
                        overlayTitle, r0.b_2.v(base, 0f, resolvedDimens.b(), 0f, resolvedDimens.d(), 5), titleColor, 0L,
                        null, titleWeight, null, 0L, null, d2.k_2.a(3), 0L, 0, false, 0, 0, titleStyle, composer, 1572864,
                        0, 129976
                    )
                    val optionLabel = p3.g_2.P(composer, 2131952242)
                    val optionColors = listOf(o1.s_2.a(o1.y_2.v()), o1.s_2.a(o1.y_2.v()))
                    val optionWeight = p3.g_2.x()
                    val optionBorder = resolvedColors.e()
                    val optionTextColor = resolvedColors.g()
                    composer.a0(-1261668106)
                    // 0x70 is the processIntent slot again, so the option action, B1.d_2 with 27,
                    // is rebuilt when processIntent or overlayState changes.
                    val optionInvalid = ((dirtyResolved and 0x70) == 32) or composer.f(overlayState)
                    var optionAction = composer.P()
                    if (optionInvalid || optionAction === empty) {
                        optionAction = B1.d_2(27, processIntent, overlayState)
                        composer.k0(optionAction)
                    }
                    val onOption = optionAction as Function0<Unit>
                    composer.s()
                    D8.b_2.G(
                        optionLabel, true, onOption, null, false, true, false, true, optionColors, 0f, optionBorder, 0L,
                        optionTextColor, null, optionWeight, null, null, composer, 113442864, 24576, 109144
                    )
                    composer.r()
                    composer.r()
                    composer.r()
                    composer.r()
                }
                composer.s()
                // The is-checks run in order and the first match wins. n0_2 and the listed group
                // draw nothing. z0_2 and m0_2 show single-callback dialogs. Four subtypes show
                // D8.a_2.G with their own string resources, and y0_2 turns on the More button.
                // Each branch opens with its own constant passed to composer.a0, so the branches
                // stay apart.
                if (uiState is n0_2) {
                    composer.a0(-1179494580)
                    composer.s()
                } else if (uiState is z0_2) {
                    composer.a0(-1179408617)
                    composer.a0(-1839158620)
                    val intentChanged = (dirtyResolved and 0x70) == 32
                    var dialogAction = composer.P()
                    if (intentChanged || dialogAction === empty) {
                        dialogAction = F0_2(processIntent, 5)
                        composer.k0(dialogAction)
                    }
                    val onDialogDismiss = dialogAction as Function0<Unit>
                    composer.s()
                    D8.a_2.I(onDialogDismiss, null, composer, 0)
                    composer.s()
                } else if (uiState is p0_2) {
                    composer.a0(-1179148899)
                    composer.a0(-1839141500)
                    val intentChanged = (dirtyResolved and 0x70) == 32
                    var dialogAction = composer.P()
                    if (intentChanged || dialogAction === empty) {
                        dialogAction = F0_2(processIntent, 6)
                        composer.k0(dialogAction)
                    }
                    val onDialogDismiss = dialogAction as Function0<Unit>
                    composer.s()
                    D8.a_2.G(
                        2131951812, 2131951936, context, detailText, 2131951937, onDialogDismiss, composer,
                        ((dirtyResolved shl 3) and 0x1c00) or 0x6236
                    )
                    composer.s()
                } else if (uiState is o6.q0_2) {
                    composer.a0(-1178636314)
                    composer.a0(-1839124252)
                    val intentChanged = (dirtyResolved and 0x70) == 32
                    var dialogAction = composer.P()
                    if (intentChanged || dialogAction === empty) {
                        dialogAction = F0_2(processIntent, 7)
                        composer.k0(dialogAction)
                    }
                    val onDialogDismiss = dialogAction as Function0<Unit>
                    composer.s()
                    D8.a_2.G(
                        2131951940, 2131951939, context, detailText, 2131951937, onDialogDismiss, composer,
                        ((dirtyResolved shl 3) and 0x1c00) or 0x6236
                    )
                    composer.s()
                } else if (uiState is r0_2) {
                    composer.a0(-1178106927)
                    composer.a0(-1839108508)
                    val intentChanged = (dirtyResolved and 0x70) == 32
                    var dialogAction = composer.P()
                    if (intentChanged || dialogAction === empty) {
                        dialogAction = F0_2(processIntent, 1)
                        composer.k0(dialogAction)
                    }
                    val onDialogDismiss = dialogAction as Function0<Unit>
                    composer.s()
                    D8.a_2.G(
                        2131951938, 2131951941, context, detailText, 2131951800, onDialogDismiss, composer,
                        ((dirtyResolved shl 3) and 0x1c00) or 0x6236
                    )
                    composer.s()
                } else if (uiState is o6.l0_2) {
                    composer.a0(-1177576083)
                    composer.a0(-1839091260)
                    val intentChanged = (dirtyResolved and 0x70) == 32
                    var dialogAction = composer.P()
                    if (intentChanged || dialogAction === empty) {
                        dialogAction = F0_2(processIntent, 2)
                        composer.k0(dialogAction)
                    }
                    val onDialogDismiss = dialogAction as Function0<Unit>
                    composer.s()
                    D8.a_2.G(
                        2131952316, 2131952314, context, detailText, 2131951800, onDialogDismiss, composer,
                        ((dirtyResolved shl 3) and 0x1c00) or 0x6236
                    )
                    composer.s()
                } else if (uiState is m0_2) {
                    composer.a0(-1177087244)
                    composer.a0(-1839083644)
                    val intentChanged = (dirtyResolved and 0x70) == 32
                    var dialogAction = composer.P()
                    if (intentChanged || dialogAction === empty) {
                        dialogAction = F0_2(processIntent, 3)
                        composer.k0(dialogAction)
                    }
                    val onDialogDismiss = dialogAction as Function0<Unit>
                    composer.s()
                    D8.a_2.J(onDialogDismiss, null, composer, 0)
                    composer.s()
                } else if (uiState is y0_2) {
                    composer.a0(-1176859177)
                    composer.s()
                    // The write runs each time this function runs with a y0_2 uiState. Writing
                    // true again leaves the value as it was.
                    setTrueState(moreOptionsState)
                } else if (uiState is s0_2 || uiState is o0_2 || uiState == t0_2.a || uiState == w0_2.a ||
                    uiState == u0_2.a || uiState == v0_2.a || uiState == x0_2.a
                ) {
                    composer.a0(-1176512225)
                    composer.s()
                } else {
                    composer.a0(-1176487890)
                    composer.s()
                }
                composer.a0(-1839066060)
                // Shown while privacyDialogState is true, with the URL held in privacyUrlState.
                // The close callback M5.p_2 with tag 5 receives privacyDialogState.
                if (isErrorVisible(privacyDialogState)) {
                    val privacyUrl = readStringState(privacyUrlState)
                    composer.a0(-1839063126)
                    val dialogChanged = composer.f(privacyDialogState)
                    var closeAction = composer.P()
                    if (dialogChanged || closeAction === empty) {
                        closeAction = M5.p_2(privacyDialogState, 5)
                        composer.k0(closeAction)
                    }
                    val onClose = closeAction as Function1<Any?, Unit>
                    composer.s()
                    g5.s_2.b(privacyUrl, onClose, null, null, composer, 0)
                }
                composer.s()
                composer.r()
            }
            // Only a non-null result registers P0_2. It receives the resolved showWave, dimens and
            // colors rather than the raw arguments, together with the original changed.
            val restartScope = composer.t()
            if (restartScope != null) {
                restartScope.f(
                    P0_2(
                        uiState, processIntent, detailText, privacyPolicyDetails, modifier, resolvedShowWave,
                        resolvedDimens, resolvedColors, changed
                    )
                )
            }
        }

        /**
         * These wrappers, and isOverlayVisible, isErrorVisible and isLoadingState below, each only
         * read or write .value; LoginScreen calls them so each such access goes through a named
         * function.
         */
        @JvmStatic
        fun readStringState(state: a0_2<String>): String = state.value

        @JvmStatic
        fun readBooleanState(state: a0_2<Boolean>): Boolean = state.value

        @JvmStatic
        fun setTrueState(state: a0_2<Boolean>) {
            state.value = true
        }

        @JvmStatic
        fun isOverlayVisible(isOverlayVisible: a0_2<Boolean>): Boolean =
            isOverlayVisible.value

        @JvmStatic
        fun isErrorVisible(isErrorVisible: a0_2<Boolean>): Boolean =
            isErrorVisible.value

        @JvmStatic
        fun isLoadingState(isLoading: f1_2<Boolean>): Boolean = isLoading.value

        // Builds a rect from a packed offset and a packed size.
        @JvmStatic
        fun toRect(offset: Long, size: Long): n1.c_2 {
            // The high 32 bits of each long hold one float and the low 32 bits the other, so
            // offset gives left and top while size gives width and height. Offset (10f, 20f) with
            // size (30f, 40f) yields left 10, top 20, right 40, bottom 60.
            val xBits = (offset shr 32).toInt()
            val left = Float.fromBits(xBits)
            val yBits = (offset and 0xffffffffL).toInt()
            val top = Float.fromBits(yBits)
            val leftAgain = Float.fromBits(xBits)
            val right = Float.fromBits((size shr 32).toInt()) + leftAgain
            val topAgain = Float.fromBits(yBits)
            val bottom = Float.fromBits((size and 0xffffffffL).toInt()) + topAgain
            return n1.c_2(left, top, right, bottom)
        }

        @JvmStatic
        fun adjustSelection(selectionLayout: A3.e_2, adjustment: L0.j_2): L0.A_2 {
            // Both handles are resolved against the same crossed flag, so the L0.A_2 built here
            // keeps start and end consistent with the current direction.
            val isCrossed = selectionLayout.i() == L0.k_2.CROSSED
            val info = selectionLayout.d as x_2
            return L0.A_2(
                anchorForBoundary(info, isCrossed, true, adjustment),
                anchorForBoundary(info, isCrossed, false, adjustment),
                isCrossed
            )
        }

        @JvmStatic
        fun updateAnchor(selectionLayout: A3.e_2, info: x_2, previous: L0.z_2): L0.z_2 {
            // The moving handle's offset is compared with info.d, the previous offset. currentLine
            // and fallbackAnchor are wrapped by Pb.k_2.a and are only read through .value on the
            // paths that need them.
            val isStartHandle = selectionLayout.b
            val endOffset = info.c
            val startOffset = info.b
            val currentOffset = if (isStartHandle) startOffset else endOffset
            val mode = Pb.l.NONE
            val currentLine = Pb.k_2.a(mode, C_2(info, currentOffset))
            val otherOffset = if (isStartHandle) endOffset else startOffset
            val fallbackAnchor = Pb.k_2.a(mode, L0.D_2(info, currentOffset, otherOffset, selectionLayout, currentLine))
            var result = previous
            // Only a previous anchor whose c is 1L can be kept or moved; any other value goes
            // straight to the fallback anchor.
            if (1L != previous.c) {
                result = fallbackAnchor.value as L0.z_2
            } else {
                val previousOffset = info.d
                // With no change in offset, previous is returned unchanged. A move onto a
                // different line also takes the fallback.
                if (currentOffset != previousOffset) {
                    val textLayout = info.e as L_2
                    val previousLine = textLayout.b.d(previousOffset)
                    if ((currentLine.value as Number).toInt() != previousLine) {
                        result = fallbackAnchor.value as L0.z_2
                    } else {
                        val anchorOffset = previous.b
                        val wordBoundary = textLayout.i(anchorOffset)
                        val status = if (startOffset < endOffset) {
                            L0.k_2.NOT_CROSSED
                        } else if (startOffset > endOffset) {
                            L0.k_2.CROSSED
                        } else {
                            L0.k_2.COLLAPSED
                        }
                        // The direction is swapped for the start handle and swapped back when
                        // crossed. For the start handle, not crossed, a move from 10 to 8 counts
                        // as expanding because 8 < 10; for the end handle the same move would
                        // count as shrinking.
                        val isExpanding = if (isStartHandle xor (status == L0.k_2.CROSSED)) {
                            currentOffset < previousOffset
                        } else {
                            currentOffset > previousOffset
                        }
                        // A previousOffset of -1 counts as expanding. When expanding, the anchor
                        // moves to the exact offset unless the old anchor sits on either end of
                        // its word boundary, in which case the fallback is used. Shrinking always
                        // anchors at the exact current offset.
                        if (previousOffset == -1 || currentOffset != previousOffset && isExpanding) {
                            if (anchorOffset != (wordBoundary shr 32).toInt() &&
                                anchorOffset != (0xffffffffL and wordBoundary).toInt()
                            ) {
                                result = info.b(currentOffset)
                            } else {
                                result = fallbackAnchor.value as L0.z_2
                            }
                        } else {
                            result = info.b(currentOffset)
                        }
                    }
                }
            }
            return result
        }

        @JvmStatic
        fun anchorForBoundary(info: x_2, isCrossed: Boolean, isStart: Boolean, adjustment: L0.j_2): L0.z_2 {
            // adjustment.a returns two ints packed into a long, start in the high half and end in
            // the low half. Not crossed, the start handle takes the high half and the end handle
            // the low half; crossing reverses both.
            val range = adjustment.a(info, if (isStart) info.b else info.c)
            val offset: Long = if (isCrossed xor isStart) {
                range shr 32
            } else {
                0xffffffffL and range
            }
            return info.b(offset.toInt())
        }

        @JvmStatic
        fun bindMeasurables(state: k2.o_2, measurables: List<*>) {
            val size = measurables.size
            for (i in 0 until size) {
                val measurable = measurables[i] as T_2
                // A measurable with no layout id gets c3.f_2(10) as its id, after measurable.F()
                // is called. Its toString() is then the key used to look up a widget.
                var layoutId: Any? = F1.A_2.j(measurable)
                if (layoutId == null) {
                    measurable.F()
                    layoutId = c3.f_2(10)
                }
                val widget = state.b(layoutId.toString())
                // Ids with no matching widget are skipped. A matching widget's f0, and its g0
                // helper's g0 when present, are pointed at this measurable.
                if (widget != null) {
                    widget.f0 = measurable
                    val helperWidget = widget.g0
                    if (helperWidget != null) {
                        helperWidget.g0 = measurable
                    }
                }
                measurable.F()
            }
        }

        // Writes a select node (several next bytes) or a scan node (shared run of bytes) into the trie.
        @JvmStatic
        fun buildTrie(
            nodeOffset: Long,
            node: ad.g_2,
            byteStringOffset: Int,
            byteStrings: MutableList<ad.j_2>,
            fromIndex: Int,
            toIndex: Int,
            indexes: MutableList<Int>
        ) {
            // The node goes into the node buffer; its children go into childNodes, which is
            // appended afterwards. Negative entries are child positions, absolute from the trie
            // start and negated, and entries of 0 or more are caller indexes. For options "ab" and
            // "ac" the trie is [-1, -1, 97, -4, 2, -1, 98, 99, 0, 1]: a scan over 97 pointing to
            // position 4, then a select on 98 and 99.
            var offset = byteStringOffset
            var from = fromIndex
            // Preconditions: the range is non-empty, and every entry in it is at least offset
            // long.
            require(from < toIndex)
            for (i in from until toIndex) {
                require(byteStrings[i].b() >= offset)
            }
            var fromValue = byteStrings[from]
            val toValue = byteStrings[toIndex - 1]
            val prefixIndex: Int
            // An entry whose length equals offset ends at this node. Its caller index becomes
            // prefixIndex and it leaves the range, so the header records it; otherwise -1 is
            // written.
            if (offset == fromValue.b()) {
                prefixIndex = indexes[from]
                from++
                fromValue = byteStrings[from]
            } else {
                prefixIndex = -1
            }
            // Different first and last bytes at offset produce a select node, with one choice per
            // distinct byte. The same byte at both ends produces a scan node.
            if (fromValue.g(offset) != toValue.g(offset)) {
                var selectChoiceCount = 1
                for (i in from + 1 until toIndex) {
                    if (byteStrings[i - 1].g(offset) != byteStrings[i].g(offset)) {
                        selectChoiceCount++
                    }
                }
                // Children start after the ints already in node, at nodeOffset, plus the 2 header
                // ints and 2 ints per choice (one byte and one entry). Three choices at nodeOffset
                // 0 in an empty buffer start at 8.
                val childNodesOffset = node.b / 4L + nodeOffset + 2 + selectChoiceCount * 2
                node.i0(selectChoiceCount)
                node.i0(prefixIndex)
                for (i in from until toIndex) {
                    val rangeByte = byteStrings[i].g(offset)
                    if (i == from || rangeByte != byteStrings[i - 1].g(offset)) {
                        node.i0(rangeByte.toInt() and 0xff)
                    }
                }
                val childNodes = ad.g_2()
                var rangeStart = from
                while (rangeStart < toIndex) {
                    val rangeByte = byteStrings[rangeStart].g(offset)
                    var rangeEnd = toIndex
                    for (i in rangeStart + 1 until toIndex) {
                        if (rangeByte != byteStrings[i].g(offset)) {
                            rangeEnd = i
                            break
                        }
                    }
                    // A range holding one entry that ends right after this byte needs no child
                    // node, so the caller index is written directly.
                    if (rangeStart + 1 == rangeEnd && offset + 1 == byteStrings[rangeStart].b()) {
                        node.i0(indexes[rangeStart])
                    } else {
                        // The child's position is taken before recursion writes it, so it equals
                        // childNodesOffset plus what the earlier siblings already added.
                        node.i0((childNodes.b / 4L + childNodesOffset).toInt() * -1)
                        buildTrie(childNodesOffset, childNodes, offset + 1, byteStrings, rangeStart, rangeEnd, indexes)
                    }
                    rangeStart = rangeEnd
                }
                node.e0(childNodes)
            } else {
                // The scan covers the bytes shared by the first and last entries, up to the
                // shorter length.
                val min = Math.min(fromValue.b(), toValue.b())
                var scanByteCount = 0
                var i = offset
                while (i < min && fromValue.g(i) == toValue.g(i)) {
                    scanByteCount++
                    i++
                }
                // The header is 2 ints, then scanByteCount byte ints and one entry, which is where
                // the child begins. A scan of 1 byte at nodeOffset 0 puts the child at 4.
                val childNodesOffset = node.b / 4L + nodeOffset + 2 + scanByteCount + 1L
                node.i0(-scanByteCount)
                node.i0(prefixIndex)
                val scanEnd = scanByteCount + offset
                while (offset < scanEnd) {
                    node.i0(fromValue.g(offset).toInt() and 0xff)
                    offset++
                }
                // A single remaining entry has to end exactly where the scan ends, which check
                // enforces. Otherwise the scan points at one child built from scanEnd.
                if (from + 1 == toIndex) {
                    check(scanEnd == byteStrings[from].b())
                    node.i0(indexes[from])
                } else {
                    val childNodes = ad.g_2()
                    node.i0((childNodes.b / 4L + childNodesOffset).toInt() * -1)
                    buildTrie(childNodesOffset, childNodes, scanEnd, byteStrings, from, toIndex, indexes)
                    node.e0(childNodes)
                }
            }
        }

        @JvmStatic
        fun anchorAtOffset(anchor: L0.z_2, info: x_2, offset: Int): L0.z_2 {
            // The offset changes while the selectable id of the old anchor is kept; the direction
            // comes from the text layout at the new offset.
            val direction = (info.e as L_2).a(offset)
            val selectableId = anchor.c
            return L0.z_2(direction, offset, selectableId)
        }

        @JvmStatic
        fun clamp(value: Int, min: Int, max: Int): Int {
            // min is tested first, so when min > max the result is min: clamp(5, 10, 3) gives 10.
            if (value < min) {
                return min
            }
            if (value > max) {
                return max
            }
            return value
        }

        @JvmStatic
        fun toLongArray(collection: Serializable?): LongArray? {
            // An IntArray is widened element by element into a new LongArray, so [1, 2] gives [1L,
            // 2L]. A LongArray is returned as the same instance. Any other type, or null, gives
            // null.
            return when (collection) {
                is IntArray -> LongArray(collection.size) { index ->
                    collection[index].toLong()
                }
                is LongArray -> collection
                else -> null
            }
        }

        @JvmStatic
        fun combineCallbacks(callbacks: ArrayList<CameraDevice.StateCallback>): CameraDevice.StateCallback {
            // An empty list gets a fresh K_2, and a single callback is returned as it is. Only two
            // or more are wrapped together in v.J_2.
            if (callbacks.isEmpty()) {
                return K_2()
            }
            if (callbacks.size == 1) {
                return callbacks[0]
            }
            return v.J_2(callbacks)
        }

        @JvmStatic
        fun dimensionResource(parentComposer: T0.n_2, id: Int): Float {
            val densityLocal = j0_2.h
            val composer = parentComposer as T0.s_2
            val density = composer.j(densityLocal) as f2.c_2
            // getDimension returns pixels, and dividing by the density value converts them to
            // density-independent units: 48 px at density 2 gives 24.
            return (composer.j(AndroidCompositionLocals_androidKt.c) as Resources).getDimension(id) / density.density
        }

        // HDR type 1 is Dolby Vision.
        @JvmStatic
        fun supportsDolbyVision(context: Context): Boolean {
            // Display 0 is Display.DEFAULT_DISPLAY. A missing DisplayManager, a missing display, a
            // non-HDR display or null capabilities all give false.
            val displayManager = context.getSystemService("display") as DisplayManager?
            val display = if (displayManager != null) {
                displayManager.getDisplay(0)
            } else {
                null
            }
            if (display != null && display.isHdr) {
                val hdrCapabilities = display.hdrCapabilities ?: return false
                for (hdrType in hdrCapabilities.supportedHdrTypes) {
                    if (hdrType == 1) {
                        return true
                    }
                }
            }
            return false
        }

        @JvmStatic
        fun loadCameraQuirks(characteristics: w.a_2): D3.d_2 {
            // The settings are read by a blocking get(). Either checked failure is rethrown as
            // AssertionError, so callers never see ExecutionException or InterruptedException.
            val settingsHolder = I.w0_2.c
            val settings: I.v0_2
            try {
                settings = settingsHolder.a.n().get() as I.v0_2
            } catch (e: ExecutionException) {
                throw AssertionError("Unexpected error in QuirkSettings StateObservable", e)
            } catch (e: InterruptedException) {
                throw AssertionError("Unexpected error in QuirkSettings StateObservable", e)
            }
            val quirks = ArrayList<Any>()
            val hardwareLevelKey = CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL
            // Hardware level 2 is INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY; a missing level counts as
            // not legacy.
            val level1 = characteristics.a(hardwareLevelKey) as Int?
            val isLegacy1 = level1 != null && level1 == 2
            // Each computed Boolean is passed with its quirk class to settings.a, and only a true
            // result adds that quirk. Quirks are added in the order of these checks.
            if (settings.a(AeFpsRangeLegacyQuirk::class.java, isLegacy1)) {
                quirks.add(AeFpsRangeLegacyQuirk(characteristics))
            }
            characteristics.a(hardwareLevelKey)
            if (settings.a(AspectRatioLegacyApi21Quirk::class.java, false)) {
                quirks.add(AspectRatioLegacyApi21Quirk())
            }
            val device = Build.DEVICE
            val locale = Locale.US
            // The lists on the quirk classes are matched after case conversion with Locale.US.
            // Some checks lowercase the device or model and others uppercase it, so new list
            // entries must use the case their check applies.
            if (settings.a(JpegHalCorruptImageQuirk::class.java, JpegHalCorruptImageQuirk.a.contains(device.lowercase(locale)))) {
                quirks.add(JpegHalCorruptImageQuirk())
            }
            val model = Build.MODEL
            // LENS_FACING 0 is LENS_FACING_FRONT and 1 is LENS_FACING_BACK, so each of these
            // checks applies only to the named side's camera.
            val downsizing = JpegCaptureDownsizingQuirk.a.contains(model.lowercase(locale)) &&
                (characteristics.a(CameraCharacteristics.LENS_FACING) as Int) == 0
            if (settings.a(JpegCaptureDownsizingQuirk::class.java, downsizing)) {
                quirks.add(JpegCaptureDownsizingQuirk())
            }
            val level2 = characteristics.a(hardwareLevelKey) as Int?
            val isLegacy2 = level2 != null && level2 == 2
            if (settings.a(CamcorderProfileResolutionQuirk::class.java, isLegacy2)) {
                val quirk = CamcorderProfileResolutionQuirk()
                characteristics.c()
                quirks.add(quirk)
            }
            val hardware = Build.HARDWARE
            val captureNoResponse = ("samsungexynos7420".equals(hardware, ignoreCase = true) ||
                "universal7420".equals(hardware, ignoreCase = true)) &&
                (characteristics.a(CameraCharacteristics.LENS_FACING) as Int) == 1
            if (settings.a(CaptureNoResponseQuirk::class.java, captureNoResponse)) {
                quirks.add(CaptureNoResponseQuirk())
            }
            val level3 = characteristics.a(hardwareLevelKey) as Int?
            val isLegacy3 = level3 != null && level3 == 2
            if (settings.a(LegacyCameraOutputConfigNullPointerQuirk::class.java, isLegacy3)) {
                quirks.add(LegacyCameraOutputConfigNullPointerQuirk())
            }
            val surfaceCleanup: Boolean
            if (Build.VERSION.SDK_INT < 29) {
                val level4 = characteristics.a(hardwareLevelKey) as Int?
                surfaceCleanup = level4 != null && level4 == 2
            } else {
                surfaceCleanup = false
            }
            if (settings.a(LegacyCameraSurfaceCleanupQuirk::class.java, surfaceCleanup)) {
                quirks.add(LegacyCameraSurfaceCleanupQuirk())
            }
            val washedOut = ImageCaptureWashedOutImageQuirk.a.contains(model.uppercase(locale)) &&
                (characteristics.a(CameraCharacteristics.LENS_FACING) as Int) == 1
            if (settings.a(ImageCaptureWashedOutImageQuirk::class.java, washedOut)) {
                quirks.add(ImageCaptureWashedOutImageQuirk())
            }
            val flashNoResponse = CameraNoResponseWhenEnablingFlashQuirk.a.contains(model.uppercase(locale)) &&
                (characteristics.a(CameraCharacteristics.LENS_FACING) as Int) == 1
            if (settings.a(CameraNoResponseWhenEnablingFlashQuirk::class.java, flashNoResponse)) {
                quirks.add(CameraNoResponseWhenEnablingFlashQuirk())
            }
            val brand = Build.BRAND
            // Matched as fixed brand and model pairs, each compared ignoring case; one matching
            // pair is enough.
            val yuvShift = "motorola".equals(brand, ignoreCase = true) && "MotoG3".equals(model, ignoreCase = true) ||
                "samsung".equals(brand, ignoreCase = true) && "SM-G532F".equals(model, ignoreCase = true) ||
                "samsung".equals(brand, ignoreCase = true) && "SM-J700F".equals(model, ignoreCase = true) ||
                "samsung".equals(brand, ignoreCase = true) && "SM-A920F".equals(model, ignoreCase = true) ||
                "samsung".equals(brand, ignoreCase = true) && "SM-J415F".equals(model, ignoreCase = true) ||
                "xiaomi".equals(brand, ignoreCase = true) && "Mi A1".equals(model, ignoreCase = true)
            if (settings.a(YuvImageOnePixelShiftQuirk::class.java, yuvShift)) {
                quirks.add(YuvImageOnePixelShiftQuirk())
            }
            val slowFlashIterator = FlashTooSlowQuirk.a.iterator()
            var flashTooSlow = false
            while (slowFlashIterator.hasNext()) {
                // Matching is by model prefix. The first prefix that matches decides by lens
                // facing and ends the loop, so later prefixes are never consulted.
                val modelPrefix = slowFlashIterator.next() as String
                if (!Build.MODEL.uppercase(Locale.US).startsWith(modelPrefix)) {
                    continue
                }
                flashTooSlow = (characteristics.a(CameraCharacteristics.LENS_FACING) as Int) == 1
                break
            }
            if (settings.a(FlashTooSlowQuirk::class.java, flashTooSlow)) {
                quirks.add(FlashTooSlowQuirk())
            }
            val afFlip = Build.BRAND.equals("SAMSUNG", ignoreCase = true) && Build.VERSION.SDK_INT < 33 &&
                (characteristics.a(CameraCharacteristics.LENS_FACING) as Int) == 0
            if (settings.a(AfRegionFlipHorizontallyQuirk::class.java, afFlip)) {
                quirks.add(AfRegionFlipHorizontallyQuirk())
            }
            val level5 = characteristics.a(hardwareLevelKey) as Int?
            val isLegacy5 = level5 != null && level5 == 2
            if (settings.a(ConfigureSurfaceToSecondarySessionFailQuirk::class.java, isLegacy5)) {
                quirks.add(ConfigureSurfaceToSecondarySessionFailQuirk())
            }
            val level6 = characteristics.a(hardwareLevelKey) as Int?
            val isLegacy6 = level6 != null && level6 == 2
            if (settings.a(PreviewOrientationIncorrectQuirk::class.java, isLegacy6)) {
                quirks.add(PreviewOrientationIncorrectQuirk())
            }
            val level7 = characteristics.a(hardwareLevelKey) as Int?
            val isLegacy7 = level7 != null && level7 == 2
            if (settings.a(CaptureSessionStuckQuirk::class.java, isLegacy7)) {
                quirks.add(CaptureSessionStuckQuirk())
            }
            val frontFlashNotFire = ImageCaptureFlashNotFireQuirk.b.contains(model.lowercase(locale)) &&
                (characteristics.a(CameraCharacteristics.LENS_FACING) as Int) == 0
            val flashNotFireModel = ImageCaptureFlashNotFireQuirk.a.contains(model.lowercase(locale))
            if (settings.a(ImageCaptureFlashNotFireQuirk::class.java, frontFlashNotFire || flashNotFireModel)) {
                quirks.add(ImageCaptureFlashNotFireQuirk())
            }
            val underexposure = ImageCaptureWithFlashUnderexposureQuirk.a.contains(model.lowercase(locale)) &&
                (characteristics.a(CameraCharacteristics.LENS_FACING) as Int) == 1
            if (settings.a(ImageCaptureWithFlashUnderexposureQuirk::class.java, underexposure)) {
                quirks.add(ImageCaptureWithFlashUnderexposureQuirk())
            }
            val autoFlashFail = ImageCaptureFailWithAutoFlashQuirk.a.contains(model.lowercase(locale)) &&
                (characteristics.a(CameraCharacteristics.LENS_FACING) as Int) == 0
            if (settings.a(ImageCaptureFailWithAutoFlashQuirk::class.java, autoFlashFail)) {
                quirks.add(ImageCaptureFailWithAutoFlashQuirk())
            }
            val level8 = characteristics.a(hardwareLevelKey) as Int?
            val isLegacy8 = level8 != null && level8 == 2
            if (settings.a(IncorrectCaptureStateQuirk::class.java, isLegacy8)) {
                quirks.add(IncorrectCaptureStateQuirk())
            }
            val torchIterator = TorchFlashRequiredFor3aUpdateQuirk.a.iterator()
            var torchRequired = false
            while (torchIterator.hasNext()) {
                val torchModel = torchIterator.next() as String
                // Unlike the prefix match above, the uppercased model must equal the list entry
                // exactly.
                if (!Build.MODEL.uppercase(Locale.US).equals(torchModel)) {
                    continue
                }
                torchRequired = (characteristics.a(CameraCharacteristics.LENS_FACING) as Int) == 0
                break
            }
            if (settings.a(TorchFlashRequiredFor3aUpdateQuirk::class.java, torchRequired)) {
                quirks.add(TorchFlashRequiredFor3aUpdateQuirk())
            }
            val manufacturer = Build.MANUFACTURER
            val previewStretch =
                "HUAWEI".equals(manufacturer, ignoreCase = true) && "HUAWEI ALE-L04".equals(Build.MODEL, ignoreCase = true) ||
                    "Samsung".equals(manufacturer, ignoreCase = true) && "sm-j320f".equals(Build.MODEL, ignoreCase = true) ||
                    "Samsung".equals(manufacturer, ignoreCase = true) && "sm-j700f".equals(Build.MODEL, ignoreCase = true) ||
                    "Samsung".equals(manufacturer, ignoreCase = true) && "sm-j111f".equals(Build.MODEL, ignoreCase = true) ||
                    "OPPO".equals(manufacturer, ignoreCase = true) && "A37F".equals(Build.MODEL, ignoreCase = true) ||
                    "Samsung".equals(manufacturer, ignoreCase = true) && "sm-j510fn".equals(Build.MODEL, ignoreCase = true)
            if (settings.a(PreviewStretchWhenVideoCaptureIsBoundQuirk::class.java, previewStretch)) {
                quirks.add(PreviewStretchWhenVideoCaptureIsBoundQuirk())
            }
            if (settings.a(PreviewDelayWhenVideoCaptureIsBoundQuirk::class.java, "Huawei".equals(manufacturer, ignoreCase = true))) {
                quirks.add(PreviewDelayWhenVideoCaptureIsBoundQuirk())
            }
            val videoBoundFailure: Boolean
            // The result is taken from the first group that matches. The groups are brand and
            // model pairs, model with API level, tablet device names, the SoC manufacturer on API
            // 31 and above (the only levels where SOC_MANUFACTURER is read), and finally hardware
            // name tests through kotlin.text.x_2.
            if ("blu".equals(brand, ignoreCase = true) && "studio x10".equals(Build.MODEL, ignoreCase = true) ||
                "itel".equals(brand, ignoreCase = true) && "itel w6004".equals(Build.MODEL, ignoreCase = true) ||
                "vivo".equals(brand, ignoreCase = true) && "vivo 1805".equals(Build.MODEL, ignoreCase = true) ||
                "positivo".equals(brand, ignoreCase = true) && "twist 2 pro".equals(Build.MODEL, ignoreCase = true)
            ) {
                videoBoundFailure = true
            } else if ("pixel 4 xl".equals(Build.MODEL, ignoreCase = true) && Build.VERSION.SDK_INT == 29 ||
                "motorola".equals(brand, ignoreCase = true) && "moto e13".equals(Build.MODEL, ignoreCase = true)
            ) {
                videoBoundFailure = true
            } else if ("samsung".equals(brand, ignoreCase = true) &&
                ("gta8".equals(Build.DEVICE, ignoreCase = true) || "gta8wifi".equals(Build.DEVICE, ignoreCase = true))
            ) {
                videoBoundFailure = true
            } else if (Build.VERSION.SDK_INT >= 31 && "Spreadtrum".equals(Build.SOC_MANUFACTURER, ignoreCase = true)) {
                videoBoundFailure = true
            } else {
                val hardwareName = Build.HARDWARE
                val lowerHardware = hardwareName.lowercase(Locale.ROOT)
                if (kotlin.text.x_2.m(lowerHardware, "ums", false)) {
                    videoBoundFailure = true
                } else if (!kotlin.text.x_2.g(manufacturer, "Itel", true) && !kotlin.text.x_2.g(brand, "Itel", true)) {
                    videoBoundFailure = false
                } else {
                    videoBoundFailure = kotlin.text.x_2.m(hardwareName.lowercase(Locale.ROOT), "sp", false)
                }
            }
            if (settings.a(ImageCaptureFailedWhenVideoCaptureIsBoundQuirk::class.java, videoBoundFailure)) {
                quirks.add(ImageCaptureFailedWhenVideoCaptureIsBoundQuirk())
            }
            val temporalNoise = "Pixel 8".equals(model, ignoreCase = true) &&
                (characteristics.a(CameraCharacteristics.LENS_FACING) as Int) == 0
            if (settings.a(TemporalNoiseQuirk::class.java, temporalNoise)) {
                quirks.add(TemporalNoiseQuirk())
            }
            // Any one of these conditions sets the quirk, including hardware names that start with
            // "ums", or with "sp" on the itel brand.
            val snapshotFailure = ImageCaptureFailedForVideoSnapshotQuirk.a.contains(model.lowercase(Locale.US)) ||
                (Build.VERSION.SDK_INT >= 31 && "Spreadtrum".equals(Build.SOC_MANUFACTURER, ignoreCase = true)) ||
                Build.HARDWARE.lowercase(Locale.US).startsWith("ums") ||
                ("itel".equals(brand, ignoreCase = true) && Build.HARDWARE.lowercase(Locale.US).startsWith("sp")) ||
                ("HUAWEI".equals(brand, ignoreCase = true) && "FIG-LX1".equals(model, ignoreCase = true))
            if (settings.a(ImageCaptureFailedForVideoSnapshotQuirk::class.java, snapshotFailure)) {
                quirks.add(ImageCaptureFailedForVideoSnapshotQuirk())
            }
            val sessionStuck = "motorola".equals(brand, ignoreCase = true) &&
                "moto e20".equals(model, ignoreCase = true) && characteristics.c == "1"
            if (settings.a(CaptureSessionStuckWhenCreatingBeforeClosingCameraQuirk::class.java, sessionStuck)) {
                quirks.add(CaptureSessionStuckWhenCreatingBeforeClosingCameraQuirk())
            }
            val abnormalStream = "samsung".equals(brand, ignoreCase = true) &&
                Build.DEVICE.equals("m55xq", ignoreCase = true)
            if (settings.a(AbnormalStreamWhenImageAnalysisBindWithTemplateRecordQuirk::class.java, abnormalStream)) {
                quirks.add(AbnormalStreamWhenImageAnalysisBindWithTemplateRecordQuirk())
            }
            // The collected quirks are wrapped once, and the text from D3.d_2.v is passed under
            // the "CameraQuirks" tag to C.c_2.B before return.
            val cameraQuirks = D3.d_2(quirks)
            C.c_2.B("CameraQuirks", "camera2 CameraQuirks = " + D3.d_2.v(cameraQuirks))
            return cameraQuirks
        }

        @JvmStatic
        fun findApplication(context: Context): Application {
            if (context is Application) {
                return context
            }
            // Unwraps ContextWrapper layers one baseContext at a time until an Application
            // appears. A chain that ends in a plain Context or a null baseContext leaves the loop
            // and throws.
            var current: Context? = context
            while (current is ContextWrapper) {
                current = current.baseContext
                if (current is Application) {
                    return current
                }
            }
            throw IllegalStateException("Could not find an Application in the given context: $context")
        }

        // 4294967296L is the Sp text unit type.
        @JvmStatic
        fun createDefaultTextStyles(composer: T0.s_2): M_2 {
            // composer.a0 opens at the start and composer.p(false) runs just before return. All
            // four G_2 entries are identical, each sized from the same dimension id converted to
            // dp and packed as sp; 32 px at density 2 becomes 16 sp.
            composer.a0(-17976421)
            val color = o1.s_2.b
            val weight = z_2.h
            val decoration = d2.l.c
            val styles = M_2(
                G_2(
                    color, packTextUnit(4294967296L, dimensionResource(composer, 2131165414)), weight, null, null,
                    null, null, 0L, null, null, null, 0L, decoration, null, 61432
                ),
                G_2(
                    color, packTextUnit(4294967296L, dimensionResource(composer, 2131165414)), weight, null, null,
                    null, null, 0L, null, null, null, 0L, decoration, null, 61432
                ),
                G_2(
                    color, packTextUnit(4294967296L, dimensionResource(composer, 2131165414)), weight, null, null,
                    null, null, 0L, null, null, null, 0L, decoration, null, 61432
                ),
                G_2(
                    color, packTextUnit(4294967296L, dimensionResource(composer, 2131165414)), weight, null, null,
                    null, null, 0L, null, null, null, 0L, decoration, null, 61432
                )
            )
            composer.p(false)
            return styles
        }

        @JvmStatic
        fun mainAxisSize(layoutInfo: w_2): Int {
            // The vertical orientation reads the low 32 bits of e() and any other reads the high
            // 32 bits. A packed (1080, 2000) returns 2000 when vertical and 1080 otherwise.
            return (if (layoutInfo.e == n0.w0_2.Vertical) {
                layoutInfo.e() and 0xffffffffL
            } else {
                layoutInfo.e() shr 32
            }).toInt()
        }

        /**
         * The double is narrowed to float before packing, so digits beyond float precision are
         * lost.
         */
        @JvmStatic
        fun doubleToSp(value: Double): Long = packTextUnit(4294967296L, value.toFloat())

        /**
         * 14 packs as packTextUnit(4294967296L, 14f), which is 0x141600000.
         */
        @JvmStatic
        fun intToSp(value: Int): Long = packTextUnit(4294967296L, value.toFloat())
    }
}
