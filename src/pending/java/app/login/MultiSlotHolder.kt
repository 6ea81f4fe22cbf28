/*
 * Gives one class several unrelated roles through three untyped slots: consent banner flows with
 * disclosure entries and switch maps, camera output size selection, an image keep-queue, surface
 * linking and provider setup or shutdown, layout node sets, a typeface cache, a cached locale
 * list, loudness codec tracking, stream extractor selection and IME action handling. Each
 * constructor fills primary, secondary and tertiary in a fixed order, and each method casts the
 * slots back to the types its own constructor stored. A method called on an instance built for
 * another role fails at its first cast. Some roles need calls in order: resolveCardState before
 * attachCallbacks, and initExtractor before getTimestamp.
 */
package app.login

import android.content.Context
import android.media.LoudnessCodecController
import android.media.MediaCodec
import android.net.Uri
import android.os.Handler
import android.os.LocaleList
import android.os.Looper
import android.support.v4.media.session.a_2
import android.util.Rational
import android.util.Size
import android.view.View
import androidx.camera.core.impl.utils.InterruptedRuntimeException
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.datastore.preferences.protobuf.L_2
import androidx.lifecycle.J_2
import androidx.media3.exoplayer.source.UnrecognizedInputFormatException
import androidx.work.impl.WorkDatabase_Impl
import cache.PermanentMap
import cache.ValueCache
import callbacks.EdgeLinkCallback
import camera.CameraX
import camera.ImageProxy
import camera.Logger2
import camera.RequestCancelledException
import camera.ShutdownResolver
import camera.TransformationInfo
import cameraimpl.AeState
import cameraimpl.AfState
import cameraimpl.AwbState
import cameraimpl.CameraInfoInternal
import cameraimpl.CameraInternal
import cameraimpl.CounterState
import cameraimpl.ImageOutputConfig
import cameraimpl.Observable
import cameraimpl.Observer
import cameraimpl.ObserverNotifier
import cameraimpl.UseCaseConfig
import cameraprovider.ProviderState
import cancel.CancellationTask
import collect.ImmutableSeqs
import collect.Transforms
import com.usercentrics.sdk.models.settings.ServicesIdStrategy
import com.usercentrics.sdk.ui.PredefinedUIResponse
import com.usercentrics.sdk.v2.settings.data.ConsentDisclosureObject
import com.usercentrics.sdk.v2.settings.data.ConsentDisclosureType
import com.usercentrics.tcf.core.model.gvl.Purpose
import common.HeaderSettings
import common.StateOrdinals
import consent.InteractionEvent
import consent.SdkErrors
import consent.TcfSettings
import consentui.CardUI
import consentui.CookieInformationLabels
import consentui.CustomizationModel
import consentui.DisclosureEntry
import consentui.LanguageModel
import consentui.SwitchSettings
import consentui.SwitchStateGroup
import encoding.ByteStrings
import extract.DefaultInput
import extract.ExtractorsFactory
import extractor.ExtractorNameFunction
import extractor.ExtractorOutput
import focus.FocusManager
import focus.FocusManagerImpl
import font.CachedTypeface
import font.FontCacheKey
import font.FontSpec
import footer.FooterSettings
import futures.CallbackListener
import futures.FutureCallback
import futures.Futures
import futures.ImmediateFuture
import http.MultipartTypes
import ime.ImeActions
import interaction.InteractionType
import intl.AppLocale
import intl.AppLocaleList
import keyboard.DefaultKeyboardController
import keyboard.KeyboardController
import layout.InvalidationKind
import layout.LayoutNode
import listeners.ItemToggleListener
import network.RestClient
import nodes.NodeSet
import observers.StreamObserver
import output.OutputConfig
import platform.DefaultLoudnessListener
import platform.LoudnessApi
import platform.LoudnessListener
import platform.TypefaceLoader
import processing.OutputSurfaceFunction
import processing.SurfaceEdge
import processing.SurfaceProcessorInternal
import provider.ServiceProvider
import app.camera.AreaComparator
import app.camera.AspectRatios
import registry.EntryRegistry
import render.RenderHost
import resolution.CaptureResultImageInfo
import resolution.LegacySizeSelector
import resolver.NetworkResolver
import selector.ResolutionSelector
import selector.ResolutionStrategy
import shutdown.ProviderShutdownTask
import sizes.SizeUtil
import sorting.RatioDistanceComparator
import support.Preconditions2
import support.ScheduledCompleterHolder
import sync.SyncLock
import tasks.RunnablePair
import tcf.TcfLayer
import tcf.TcfService
import tcf.VendorExclusions
import text.Joiner
import textfield.KeyboardActions
import textfield.OwnerCallback
import threading.PendingFuture
import threading.Threads
import toggle.EntryToggleListener
import toggle.Toggle
import toggle.ToggleState
import upstream.DataReader
import variant.BannerDesignStrategy
import vendors.VendorLists
import java.io.EOFException
import java.util.ArrayDeque
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import java.util.HashSet
import java.util.LinkedHashMap
import java.util.LinkedHashSet
import java.util.Locale
import java.util.UUID
import java.util.concurrent.Callable
import java.util.concurrent.CancellationException
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit

/**
 * Holder whose three slots mean something different for each [kind]; every member below
 * reads the slots the way the kind that set them up stored them.
 */
class MultiSlotHolder : FutureCallback<Any?>, Observable<Any?>, CallbackToFutureAdapter.Resolver<Any?> {
    /** Selects the role of this instance. */
    val kind: Int

    /** Slot 1. */
    var primary: Any? = null

    /** Slot 2. */
    var secondary: Any? = null

    /** Slot 3. */
    var tertiary: Any? = null

    /**
     * Leaves all three slots null, so a method has to cope with empty slots, as whenError and
     * whenFailed do by parking their block while primary holds no Result yet.
     */
    constructor(marker: Char, kind: Int) {
        this.kind = kind
    }

    /**
     * Sets only primary and leaves the other slots null; for the extractor role a null secondary
     * is what makes initExtractor sniff for an extractor instead of reusing one.
     */
    constructor(primary: Any?, kind: Int) {
        this.kind = kind
        this.primary = primary
    }

    /**
     * Here the caller supplies the kind and all three slots. For kind 3 the FutureCallback methods
     * expect a PendingFuture in primary, a Completer in secondary and a String label in tertiary.
     * For other kinds onSuccess expects a ProviderState, a CameraX and a Context in that order.
     */
    constructor(primary: Any?, secondary: Any?, tertiary: Any?, kind: Int) {
        this.kind = kind
        this.primary = primary
        this.secondary = secondary
        this.tertiary = tertiary
    }

    constructor(customization: CustomizationModel, language: LanguageModel, labels: LabelsHolder) {
        kind = 18
        primary = customization
        secondary = language
        tertiary = labels
    }

    /**
     * The slot order differs from the parameter order: primary gets the resolver and secondary the
     * client.
     */
    constructor(restClient: RestClient, networkResolver: NetworkResolver, appId: String) {
        kind = 6
        primary = networkResolver
        secondary = restClient
        tertiary = appId
    }

    /**
     * The slot order matches what getDisclosureEntries casts: the storage object in primary, the
     * labels in secondary, and purposes keyed by purpose id as a string in tertiary.
     */
    constructor(
        deviceStorage: ConsentDisclosureObject,
        cookieInformationLabels: CookieInformationLabels,
        purposes: Map<String, Purpose>
    ) {
        kind = 17
        primary = deviceStorage
        secondary = cookieInformationLabels
        tertiary = purposes
    }

    constructor(sdks: Map<*, *>, granularSDKs: List<*>, adjust: LabelsHolder) {
        kind = 14
        primary = sdks
        secondary = granularSDKs
        tertiary = adjust
    }

    /**
     * This role is read by saveDecisions, acceptAll and denyAll. The ordinal of the variant in
     * secondary picks their branch, and the controller id in tertiary goes into every
     * PredefinedUIResponse they return.
     */
    constructor(usercentricsSDK: TcfSettings, variant: BannerDesignStrategy, controllerId: String) {
        kind = 26
        primary = usercentricsSDK
        secondary = variant
        tertiary = controllerId
    }

    constructor(vendorsOutsideEU: String, nonTCFLabels: LabelsHolder, cookieInformation: CookieInformationLabels) {
        kind = 24
        primary = vendorsOutsideEU
        secondary = nonTCFLabels
        tertiary = cookieInformation
    }

    /**
     * The owner callback receives this holder while tertiary is still null, because tertiary is
     * the field being assigned.
     */
    constructor(host: RenderHost?) {
        kind = 19
        primary = EntryRegistry(0)
        secondary = CounterState(7)
        tertiary = OwnerCallback(26, this, host)
    }

    /**
     * A WorkEntityAdapter is built against the database but not stored; secondary and tertiary
     * hold two WorkStatement objects bound to the same database.
     */
    constructor(database: WorkDatabase_Impl) {
        kind = 0
        primary = database
        WorkEntityAdapter(database, 4)
        secondary = WorkStatement(database, 2)
        tertiary = WorkStatement(database, 3)
    }

    constructor(headerSettings: HeaderSettings, footerSettings: FooterSettings, contentSettings: List<*>) {
        kind = 22
        primary = headerSettings
        secondary = footerSettings
        tertiary = contentSettings
    }

    /**
     * Sets up the image queue used by onImageCaptured and pollLast. The deque's initial capacity
     * is three, matching the limit onImageCaptured keeps, and secondary is a plain object used
     * only as the lock. A non-null tertiary is what makes evicted images get closed.
     */
    constructor(removeCallback: RemoveCallback?) {
        kind = 15
        secondary = Any()
        primary = ArrayDeque<Any?>(3)
        tertiary = removeCallback
    }

    /**
     * secondary is a lazy value computed on first access without synchronization
     * (LazyThreadSafetyMode.NONE), so it is meant to be read from a single thread.
     */
    constructor(view: View) {
        kind = 27
        primary = view
        secondary = lazy(LazyThreadSafetyMode.NONE, ServiceProvider(this, 21))
        tertiary = SoftKeyboardCompat(view)
    }

    /**
     * The Byte argument only selects this overload. The when fills slots for kinds 5, 8, 9, 11, 25
     * and 29, and any other kind gets the codec set and the default loudness listener.
     */
    constructor(kind: Int, marker: Byte) {
        this.kind = kind
        when (kind) {
            5 -> {
                // Backs the consent switch logic. primary maps a group card id to its member card
                // ids, secondary holds group switches, and tertiary holds item switches; both
                // switch maps are keyed by card id and then switch id.
                primary = LinkedHashMap<String, List<String>>()
                secondary = LinkedHashMap<String, MutableMap<String, Toggle>>()
                tertiary = LinkedHashMap<String, MutableMap<String, Toggle>>()
            }
            8 -> {
                // Provides the three node sets read by scheduleNode, hasPendingChanges and
                // hasAnyState.
                primary = NodeSet(21)
                secondary = NodeSet(21)
                tertiary = NodeSet(21)
            }
            9 -> {
                // secondary maps each observer to the executor it was registered with, for
                // addListener and removeListener; tertiary stays null.
                primary = J_2()
                secondary = HashMap<Observer<Any?>, Executor>()
            }
            11 -> {
                // A random UUID string, encoded as UTF-8 bytes, gives each instance its own
                // boundary; it is paired with the mixed multipart type and an empty list of parts.
                val boundary = UUID.randomUUID().toString()
                primary = ByteStrings.encodeUtf8(boundary)
                secondary = MultipartTypes.MIXED
                tertiary = ArrayList<Any?>()
            }
            25 -> {
                // Backs runCached and putCachedTypeface: a ValueCache constructed with 16 for
                // non-null results, a PermanentMap for null results, and a lock guarding both.
                primary = ValueCache(16)
                secondary = PermanentMap()
                tertiary = SyncLock()
            }
            // Needs only the lock; primary and secondary start null, which currentLocaleList
            // treats as nothing cached yet.
            29 -> tertiary = SyncLock()
            else -> {
                // primary tracks the codecs registered for loudness handling, and tertiary stays
                // null until resetLoudness creates a controller.
                val listener = DefaultLoudnessListener.INSTANCE
                primary = HashSet<MediaCodec>()
                secondary = listener
            }
        }
    }

    /**
     * The full field-of-view ratio comes from the given size when there is one, otherwise from the
     * maximum supported resolution under AreaComparator(false).
     */
    constructor(cameraInfo: CameraInfoInternal, size: Size?) {
        kind = 13
        primary = cameraInfo
        cameraInfo.getLensFacing()
        cameraInfo.getSensorRotationDegrees()
        val rational: Rational?
        if (size != null) {
            // For example, a 4032x3024 size gives a Rational equal to 4/3.
            rational = Rational(size.width, size.height)
        } else {
            val sizes = cameraInfo.getSupportedResolutions(256)
            // With no size given and no supported resolutions, the ratio stays null;
            // getSupportedOutputSizes then treats the sensor as landscape.
            if (sizes.isEmpty()) {
                rational = null
            } else {
                val largest = Collections.max(sizes, AreaComparator(false))
                rational = Rational(largest.width, largest.height)
            }
        }
        secondary = rational
        // tertiary is the selector that getSupportedOutputSizes uses on its legacy path, when no
        // ResolutionSelector is configured.
        tertiary = LegacySizeSelector(cameraInfo, rational)
    }

    /**
     * The slots are swapped relative to the parameters: linkOutput reads the camera from
     * secondary.
     */
    constructor(cameraInternal: CameraInternal?, surfaceProcessor: SurfaceProcessorInternal?) {
        kind = 16
        secondary = cameraInternal
        primary = surfaceProcessor
    }

    /**
     * Backs attachCompleter: tertiary holds the completer holder, and secondary holds the callable
     * whose text becomes the future's label.
     */
    constructor(completerHolder: ScheduledCompleterHolder?, handler: Handler?, callable: Callable<*>?) {
        kind = 12
        tertiary = completerHolder
        primary = handler
        secondary = callable
    }

    constructor(processingLocationTitle: String, thirdPartyCountriesTitle: String, thirdPartyCountriesDescription: String) {
        kind = 21
        primary = processingLocationTitle
        secondary = thirdPartyCountriesTitle
        tertiary = thirdPartyCountriesDescription
    }

    /**
     * Three parallel arrays with count entries each, all starting null.
     */
    constructor(count: Int) {
        kind = 20
        primary = arrayOfNulls<Array<String>>(count)
        secondary = arrayOfNulls<IntArray>(count)
        tertiary = arrayOfNulls<IntArray>(count)
    }

    /** Builds one titled entry with its detail lines for every disclosure of the device storage. */
    fun getDisclosureEntries(): ArrayList<DisclosureEntry> {
        // Builds one entry per disclosure, in order; the capacity matches the disclosure count.
        val disclosures = (primary as ConsentDisclosureObject).a
        val list = ArrayList<DisclosureEntry>(disclosures.size)
        for (disclosure in disclosures) {
            val lines = ArrayList<String>()
            val type = disclosure.b
            val labels = secondary as CookieInformationLabels
            // The type line appears only when a type is set. It uses the lowercase enum name in
            // the root locale, so the text does not depend on the device locale; for example
            // COOKIE becomes cookie.
            if (type != null) {
                val typeName = type.name.lowercase(Locale.ROOT)
                lines.add(labels.typeLabel + ": " + typeName)
            }
            val no = labels.no
            val yes = labels.yes
            if (disclosure.b == ConsentDisclosureType.COOKIE) {
                // A missing or non-positive max age prints "-" instead of a formatted duration;
                // for example, null becomes 0 and shows "-".
                val maxAge = disclosure.d ?: 0L
                val age = if (maxAge > 0L) labels.formatDuration(maxAge) else "-"
                lines.add(labels.maximumAgeLabel + ": " + age)
                val refresh = if (disclosure.e) yes else no
                lines.add(labels.cookieRefreshLabel + ": " + refresh)
            }
            var title = ""
            val domain = disclosure.g
            var domainText = domain ?: ""
            // A blank or null domain skips the domain line. Exactly "*" is replaced by the
            // any-domain label, and any other value containing "*", such as "*.a.b", by the
            // multiple-subdomains label.
            if (!domainText.isBlank()) {
                if (domain == "*") {
                    domainText = labels.anyDomain
                } else if (domainText.contains("*")) {
                    domainText = labels.multipleSubdomains
                }
                lines.add(labels.domainLabel + ": " + domainText)
            }
            val purposeNames = ArrayList<String>()
            // Purpose ids are looked up by their string form; ids missing from the map, or mapped
            // to a purpose without a name, are skipped.
            for (purposeId in disclosure.f) {
                val purpose = (tertiary as Map<String, Purpose>)[purposeId.toString()]
                val name = purpose?.c
                if (name != null) {
                    purposeNames.add(name)
                }
            }
            // joinToString uses its default ", " separator, so two names a and b give "a, b".
            val purposesText = purposeNames.joinToString(transform = { it })
            if (!purposesText.isBlank()) {
                lines.add(labels.purposesLabel + ": " + purposesText)
            }
            val listText = disclosure.i.joinToString(transform = { it.toString() })
            if (!listText.isBlank()) {
                lines.add(labels.listLabel + ": " + listText)
            }
            val description = disclosure.h
            if (description != null && !description.isBlank()) {
                lines.add(labels.descriptionLabel + ": " + description)
            }
            val flag = disclosure.j
            if (flag != null) {
                lines.add(labels.flagLabel + ": " + (if (flag) yes else no))
            }
            // The title prefers a non-blank identifier, then the name even if it is blank, and
            // otherwise stays empty; the identifier label prefix is always added.
            val identifier = disclosure.a
            if (identifier != null && !identifier.isBlank()) {
                title = identifier
            } else {
                val name = disclosure.c
                if (name != null) {
                    title = name
                }
            }
            list.add(DisclosureEntry(labels.identifierLabel + ": " + title, lines))
        }
        return list
    }

    /** Runs [block] with the stored failure, or keeps it until a result arrives. */
    fun whenError(block: (Throwable) -> Unit) {
        // primary holds a Result once one is stored. Until then the block is parked in secondary,
        // replacing any block parked earlier.
        val result = primary as Result<*>?
        if (result != null) {
            val error = result.exceptionOrNull()
            // A successful result never runs this block.
            if (error != null) {
                block(error)
            }
        } else {
            secondary = block
        }
    }

    /** Runs [block] with the stored value if it succeeded, or keeps it until a result arrives. */
    fun whenFailed(block: (Any?) -> Unit) {
        // Until a Result is stored, the block is parked in tertiary, replacing any earlier one; a
        // stored failure skips the block.
        val result = primary as Result<*>?
        if (result != null) {
            if (result.isSuccess) {
                block(result.getOrNull())
            }
        } else {
            tertiary = block
        }
    }

    /**
     * Only a codec this holder was tracking is detached from the controller. With no controller
     * yet, dropping it from the set is enough, because resetLoudness hands only codecs still in
     * the set to a new controller.
     */
    fun removeCodec(codec: MediaCodec) {
        if ((primary as HashSet<MediaCodec>).remove(codec)) {
            val controller = tertiary as LoudnessCodecController?
            controller?.removeMediaCodec(codec)
        }
    }

    /**
     * The first chain only validates the action. Each listed action reads keyboardActions, which
     * throws when secondary is null, and any value other than these or actions 0 and 1 throws
     * IllegalStateException.
     */
    fun handleImeAction(imeAction: Int): Boolean {
        if (ImeActions.isAction(imeAction, 7)) {
            getKeyboardActions()
        } else if (ImeActions.isAction(imeAction, 2)) {
            getKeyboardActions()
        } else if (ImeActions.isAction(imeAction, 6)) {
            getKeyboardActions()
        } else if (ImeActions.isAction(imeAction, 5)) {
            getKeyboardActions()
        } else if (ImeActions.isAction(imeAction, 3)) {
            getKeyboardActions()
        } else if (ImeActions.isAction(imeAction, 4)) {
            getKeyboardActions()
        } else if (!ImeActions.isAction(imeAction, 1) && !ImeActions.isAction(imeAction, 0)) {
            throw IllegalStateException("invalid ImeAction")
        }

        // Action 6 moves focus with argument 1 and action 5 with argument 2, and both return true.
        // Action 7 hides the keyboard and returns true, or returns false when no controller is
        // stored; every other action returns false.
        if (ImeActions.isAction(imeAction, 6)) {
            // tertiary holds the focus manager; a null one throws the same way an uninitialized
            // lateinit property would.
            val focusManager = tertiary as FocusManager?
                ?: throw UninitializedPropertyAccessException("lateinit property focusManager has not been initialized")
            (focusManager as FocusManagerImpl).moveFocus(1, true)
        } else if (ImeActions.isAction(imeAction, 5)) {
            val focusManager = tertiary as FocusManager?
                ?: throw UninitializedPropertyAccessException("lateinit property focusManager has not been initialized")
            (focusManager as FocusManagerImpl).moveFocus(2, true)
        } else {
            if (!ImeActions.isAction(imeAction, 7)) {
                return false
            }
            val keyboardController = primary as KeyboardController? ?: return false
            (keyboardController as DefaultKeyboardController).hide()
        }
        return true
    }

    /** Returns the cached typeface result for [font], loading and caching it on a miss. */
    suspend fun runCached(font: FontSpec, loader: TypefaceLoader, producer: suspend () -> Any?): Any? {
        // There are two separate locked sections, and the lock is not held while producer runs.
        // Two callers missing the same key may therefore both run it, and the later write stays in
        // the cache.
        val key = FontCacheKey(font)
        synchronized(tertiary as SyncLock) {
            // The ValueCache is checked first, then the PermanentMap, which only receives null
            // results here. A cached null is therefore returned without calling producer again.
            val cached = (primary as ValueCache).get(key) as CachedTypeface?
                ?: (secondary as PermanentMap).get(key) as CachedTypeface?
            if (cached != null) {
                return cached.value
            }
        }
        val result = producer()
        synchronized(tertiary as SyncLock) {
            // A null result goes to the PermanentMap and a non-null result to the ValueCache,
            // matching putCachedTypeface.
            if (result == null) {
                (secondary as PermanentMap).set(key, CachedTypeface(null))
            } else {
                (primary as ValueCache).put(key, CachedTypeface(result))
            }
        }
        return result
    }

    fun saveDecisions(fromLayer: TcfLayer, userDecisions: ArrayList<*>): PredefinedUIResponse {
        userDecisions.isEmpty()
        // The variant ordinal picks the path. Ordinals 0 and 1 only save service decisions;
        // ordinal 2 first pushes TCF decisions when TCF is ready, then saves service decisions
        // too.
        val variant = (secondary as BannerDesignStrategy).ordinal
        val sdk = primary as TcfSettings
        val list = when (variant) {
            0 -> {
                val serviceDecisions = ServicesIdStrategy.userDecisionsGDPR(userDecisions)
                sdk.saveServiceDecisions(serviceDecisions)
            }
            1 -> {
                val serviceDecisions = ServicesIdStrategy.userDecisionsGDPR(userDecisions)
                sdk.saveServiceDecisions(serviceDecisions)
            }
            2 -> {
                val tcfDecisions = ServicesIdStrategy.userDecisionsTCF(userDecisions)
                val serviceDecisions = ServicesIdStrategy.userDecisionsGDPR(userDecisions)
                val container = sdk.container
                // When TCF is not ready, only an error is logged, and service decisions are still
                // saved below.
                if (sdk.isTcfReady()) {
                    if (container.acmConfig.value.isEnabled()) {
                        // Only ad-tech providers with consent are passed on, by id.
                        val acceptedIds = tcfDecisions.adTechProviders.mapNotNull { if (!it.consent) null else it.id }
                        container.acmService.value.setConsents(acceptedIds)
                    }
                    val tcf = sdk.getTcf() as TcfService
                    // Any exception in the TCF update is caught and logged, so service decisions
                    // are still saved afterwards.
                    val result = runCatching {
                        val settings = tcf.getTcfSettings()!!
                        val resolved = tcf.resolveDecisions(tcfDecisions)
                        val purposes = resolved.purposes
                        if (purposes != null) {
                            tcf.updatePurposes(purposes)
                        }
                        val specialFeatures = resolved.specialFeatures
                        if (specialFeatures != null) {
                            tcf.updateSpecialFeatures(specialFeatures)
                        }
                        val vendors = resolved.vendors
                        if (vendors != null) {
                            tcf.updateVendors(vendors)
                        }
                        // Vendor settings are applied after the category updates, from a snapshot
                        // of the current vendors.
                        tcf.applyVendorSettings(tcf.getTcfSettings()!!, VendorLists.snapshot(tcf.getVendors()))
                        // When settings flag A is set, both legitimate-interest sets are cleared
                        // before the changes are committed.
                        if (settings.A) {
                            tcf.tcModel!!.vendorLegitimateInterests.clear()
                            tcf.tcModel!!.purposeLegitimateInterests.clear()
                        }
                        tcf.commitChanges()
                        // Choices are persisted for the layer only if at least one of purposes,
                        // special features or vendors was present in the resolved decisions.
                        if (purposes != null || specialFeatures != null || vendors != null) {
                            tcf.persistChoices(fromLayer)
                        }
                    }
                    val error = result.exceptionOrNull()
                    if (error != null) {
                        tcf.logger.error("Something went wrong with TCF updateChoices method: $error", error)
                    }
                } else {
                    container.getLogger().error(SdkErrors.messageFor("saveDecisionsForTCF"), null)
                }
                sdk.saveServiceDecisions(serviceDecisions)
            }
            else -> throw NoWhenBranchMatchedException()
        }
        // Any layer other than FIRST_LAYER is recorded as the second layer; the response is typed
        // GRANULAR.
        sdk.trackInteraction(
            if (fromLayer == TcfLayer.FIRST_LAYER) InteractionEvent.SAVE_FIRST_LAYER else InteractionEvent.SAVE_SECOND_LAYER
        )
        return PredefinedUIResponse(InteractionType.GRANULAR, list, tertiary as String)
    }

    fun resetLoudness(sessionId: Int) {
        // Closes any previous controller first, so the holder keeps at most one.
        val current = tertiary as LoudnessCodecController?
        if (current != null) {
            current.close()
            tertiary = null
        }

        // The new controller reports to a LoudnessListener built with this holder.
        val controller = LoudnessApi.createController(sessionId, LoudnessListener(this))
        tertiary = controller

        // drop codecs the new controller does not accept
        val iterator = (primary as HashSet<MediaCodec>).iterator()
        // Removal goes through the iterator, because removing from the set directly while
        // iterating would throw ConcurrentModificationException.
        while (iterator.hasNext()) {
            if (!controller.addMediaCodec(iterator.next())) {
                iterator.remove()
            }
        }
    }

    fun setItemState(cardUIId: String, switchId: String, enabled: Boolean) {
        // On first use this creates the card's map and the switch. A new switch gets an
        // ItemToggleListener carrying the card and switch ids, and its state is set afterwards
        // even when the new switch already holds that value.
        val items = tertiary as LinkedHashMap<String, MutableMap<String, Toggle>>
        val map = items.getOrPut(cardUIId) { LinkedHashMap() }
        var state = map[switchId]
        if (state == null) {
            val created = ToggleState(enabled)
            state = created
            created.listener = ItemToggleListener(this, cardUIId, switchId, 1)
            map[switchId] = state
        }
        (state as ToggleState).currentState = enabled
    }

    override fun addListener(executor: Executor, listener: Observer<Any?>) {
        // The map also serves as the lock for both addListener and removeListener.
        val listeners = secondary as HashMap<Observer<Any?>, Executor>
        synchronized(listeners) {
            val wasEmpty = listeners.isEmpty()
            listeners[listener] = executor
            // Going from no observers to one runs ObserverNotifier(this, 1), and removeListener
            // runs ObserverNotifier(this, 0) when the map becomes empty. Any later observer
            // instead gets a RunnablePair on its own executor; adding an existing observer again
            // replaces its executor.
            if (wasEmpty) {
                a_2.C().execute(ObserverNotifier(this, 1))
            } else {
                // Because of this cast, an observer joining a non-empty map has to be a
                // StreamObserver.
                executor.execute(RunnablePair(20, this, listener as StreamObserver))
            }
        }
    }

    override fun removeListener(listener: Observer<Any?>) {
        val listeners = secondary as HashMap<Observer<Any?>, Executor>
        synchronized(listeners) {
            // Removing an observer that is not registered, while the map is empty, still runs the
            // empty-map notifier.
            listeners.remove(listener)
            if (listeners.isEmpty()) {
                a_2.C().execute(ObserverNotifier(this, 0))
            }
        }
    }

    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any? {
        // The cancellation listener is registered before the completer is published to the holder.
        // The returned value is only a label built from the callable's toString.
        completer.addCancellationListener(CancellationTask(this, 6), a_2.l())
        (tertiary as ScheduledCompleterHolder).completerRef.set(completer)
        return "HandlerScheduledFuture-" + (secondary as Callable<*>).toString()
    }

    fun acceptAll(fromLayer: TcfLayer): PredefinedUIResponse {
        // Ordinal 0 accepts all services and 1 applies the opt-out with false. Ordinal 2 also sets
        // every TCF consent when TCF is ready, then accepts all services; the response is typed
        // ACCEPT_ALL.
        val variant = (secondary as BannerDesignStrategy).ordinal
        val sdk = primary as TcfSettings
        val list = when (variant) {
            0 -> sdk.acceptAllServices()
            1 -> sdk.applyOptOut(false)
            2 -> {
                val container = sdk.container
                if (sdk.isTcfReady()) {
                    if (container.acmConfig.value.isEnabled()) {
                        container.acmService.value.acceptAll()
                    }
                    val tcf = sdk.getTcf() as TcfService
                    val result = runCatching {
                        val model = tcf.tcModel!!
                        // A LinkedHashSet keeps purpose ids unique, in first-seen order, across
                        // vendors that share purposes.
                        val purposeIds = LinkedHashSet<Int>()
                        val consentedVendors = ArrayList<Int>()
                        val otherVendors = ArrayList<Int>()
                        val allVendors = ArrayList<Int>()
                        val legitimateInterestPurposeIds = LinkedHashSet<Int>()
                        val vendors = tcf.getVendors()
                        val excluded = VendorExclusions.ids
                        // Excluded vendor ids are skipped entirely. A vendor with a non-empty i
                        // list gets consent and contributes those purpose ids, while the others
                        // have consent unset. Every remaining vendor gets legitimate interest and
                        // contributes its f purpose ids.
                        for (vendor in vendors) {
                            val id = vendor.d
                            if (excluded.contains(id)) {
                                continue
                            }
                            if (!vendor.i.isEmpty()) {
                                consentedVendors.add(id)
                                purposeIds.addAll(vendor.i.map { it.id })
                            } else {
                                otherVendors.add(id)
                            }
                            allVendors.add(id)
                            legitimateInterestPurposeIds.addAll(vendor.f.map { it.id })
                        }
                        tcf.applyVendorSettings(tcf.getTcfSettings()!!, VendorLists.snapshot(vendors))
                        model.vendorConsents.set(consentedVendors)
                        model.vendorConsents.unset(otherVendors)
                        model.vendorLegitimateInterests.set(allVendors)
                        model.vendorLegitimateInterests.unset(ArrayList<Int>())
                        val allowedPurposes = tcf.vendorList.purposeIds
                        // Both purpose sets pass through TcfService.filterIds with the vendor
                        // list's purpose ids before being set.
                        model.purposeConsents.set(TcfService.filterIds(purposeIds, allowedPurposes))
                        model.purposeLegitimateInterests.set(TcfService.filterIds(legitimateInterestPurposeIds, allowedPurposes))
                        // As in saveDecisions, flag A clears both legitimate-interest sets, here
                        // after they were just filled.
                        if (tcf.getTcfSettings()!!.A) {
                            model.vendorLegitimateInterests.clear()
                            model.purposeLegitimateInterests.clear()
                        }
                        model.specialFeatureOptins.set(tcf.getSpecialFeatureIds())
                        tcf.persistChoices(fromLayer)
                    }
                    val error = result.exceptionOrNull()
                    if (error != null) {
                        tcf.logger.error("Something went wrong with TCF acceptAllDisclosed method: $error", error)
                    }
                } else {
                    container.getLogger().error(SdkErrors.messageFor("acceptAllForTCF"), null)
                }
                // Services are accepted even when TCF is not ready or its update threw.
                sdk.acceptAllServices()
            }
            else -> throw NoWhenBranchMatchedException()
        }
        sdk.trackInteraction(
            if (fromLayer == TcfLayer.FIRST_LAYER) InteractionEvent.ACCEPT_ALL_FIRST_LAYER else InteractionEvent.ACCEPT_ALL_SECOND_LAYER
        )
        return PredefinedUIResponse(InteractionType.ACCEPT_ALL, list, tertiary as String)
    }

    /** Adds [node] to the sets that the given invalidation affects. */
    fun scheduleNode(node: LayoutNode, invalidation: InvalidationKind) {
        // Ordinals 0 and 1 add the node to primary or secondary respectively, and always to
        // tertiary. Ordinals 2 and 3 add it only to tertiary when it has a lookahead root, and
        // otherwise to primary or secondary respectively.
        val ordinal = invalidation.ordinal
        val first = primary as NodeSet
        val third = tertiary as NodeSet
        when (ordinal) {
            0 -> {
                first.add(node)
                third.add(node)
            }
            1 -> {
                (secondary as NodeSet).add(node)
                third.add(node)
            }
            2 -> if (node.lookaheadRoot != null) third.add(node) else first.add(node)
            3 -> if (node.lookaheadRoot != null) third.add(node) else (secondary as NodeSet).add(node)
            else -> throw NoWhenBranchMatchedException()
        }
    }

    /**
     * Replaces the listener of every switch that exists now, with mode 0 for group switches and
     * mode 1 for item switches. Switches created later by getOrCreateSwitch get no listener from
     * here, so this belongs after the cards are registered.
     */
    fun attachCallbacks() {
        for (entry in (secondary as LinkedHashMap<String, MutableMap<String, Toggle>>).entries) {
            for (entry1 in entry.value.entries) {
                val listener = EntryToggleListener(this, entry, entry1, 0)
                (entry1.value as ToggleState).listener = listener
            }
        }
        for (entry in (tertiary as LinkedHashMap<String, MutableMap<String, Toggle>>).entries) {
            for (entry1 in entry.value.entries) {
                val listener = EntryToggleListener(this, entry, entry1, 1)
                (entry1.value as ToggleState).listener = listener
            }
        }
    }

    fun hasPendingChanges(node: LayoutNode): Boolean {
        // True only for a node with a lookahead root that sits in primary or secondary; tertiary
        // is not consulted.
        val noLookaheadRoot = node.lookaheadRoot == null
        val scheduled = (primary as NodeSet).set.contains(node) ||
                (secondary as NodeSet).set.contains(node)
        return !noLookaheadRoot && scheduled
    }

    fun linkOutput(input: SurfaceEdge, entry: Map.Entry<OutputConfig, SurfaceEdge>) {
        val output = entry.value
        Logger2.debug(
            "SurfaceProcessorNode",
            "     -> outputEdge = $output"
        )
        val resolution = input.streamSpec.resolution
        val cropRect = entry.key.cropRect
        // The camera goes into the transformation info only when the input edge carries a camera
        // transform.
        val camera = if (input.hasCameraTransform) secondary as CameraInternal? else null
        val rotationDegrees = entry.key.rotationDegrees
        val mirroring = entry.key.mirroring
        val info = TransformationInfo(
            resolution, cropRect,
            camera, rotationDegrees, mirroring
        )
        val format = entry.key.format
        // Must run on the main thread, on an open edge, and only once per output edge. hasConsumer
        // is set right after the check, so a second call fails the precondition.
        Threads.checkMainThread()
        output.checkNotClosed()
        Preconditions2.checkState(!output.hasConsumer, "Consumer can only be linked once.")
        output.hasConsumer = true
        val surface = output.settableSurface

        // Once the settable surface's future completes, it is transformed into the output surface
        // asynchronously. The outcome reaches EdgeLinkCallback through a listener on the executor
        // from a_2.C().
        val future = Futures.transformAsync(
            surface.getSurface(),
            OutputSurfaceFunction(output, surface, format, info, null),
            a_2.C()
        )

        val callback = EdgeLinkCallback(8, this, output, false)
        val executor = a_2.C()
        future.addListener(CallbackListener(0, future, callback), executor)
    }

    fun denyAll(fromLayer: TcfLayer, list: ArrayList<*>): PredefinedUIResponse {
        // Ordinal 0 denies services with the GDPR decisions keyed by their a field, and 1 applies
        // the opt-out with true. Ordinal 2 also withdraws TCF consents when TCF is ready, then
        // denies services; the response is typed DENY_ALL.
        val variant = (secondary as BannerDesignStrategy).ordinal
        val sdk = primary as TcfSettings
        val list1 = when (variant) {
            0 -> {
                val decisions = ServicesIdStrategy.userDecisionsGDPR(list).associate { it.a to it.b }
                sdk.denyAllServices(decisions)
            }
            1 -> sdk.applyOptOut(true)
            2 -> {
                val purposes = ServicesIdStrategy.userDecisionsTCF(list).purposes
                // Only decisions with a non-null consent go into the purpose and vendor maps; a
                // null decision list gives a null map.
                val purposeMap = purposes?.filter { it.consent != null }?.associate { it.id to it.consent!! }
                val vendors = ServicesIdStrategy.userDecisionsTCF(list).vendors
                val vendorMap = vendors?.filter { it.consent != null }?.associate { it.id to it.consent!! }
                val decisions = ServicesIdStrategy.userDecisionsGDPR(list).associate { it.a to it.b }
                val container = sdk.container
                if (sdk.isTcfReady()) {
                    if (container.acmConfig.value.isEnabled()) {
                        val acmService = container.acmService.value
                        // ACM consents are emptied only when ACM is enabled and its service is
                        // active.
                        if (acmService.isActive()) {
                            acmService.setConsents(emptyList())
                        }
                    }
                    val tcf = sdk.getTcf() as TcfService
                    val result = runCatching {
                        val model = tcf.tcModel!!
                        model.vendorConsents.clear()
                        model.purposeConsents.unset(tcf.getPurposeIds())
                        val settings = tcf.getTcfSettings()
                        // With k0 set, the user's purpose and vendor maps are applied. With null
                        // settings or k0 false, vendor legitimate interests are reset to the
                        // service's legitimate-interest vendor ids, and purpose legitimate
                        // interests are unset.
                        if (settings != null && settings.k0) {
                            tcf.applyDecisionMaps(model, purposeMap, vendorMap)
                        } else {
                            model.vendorLegitimateInterests.clear()
                            model.vendorLegitimateInterests.set(tcf.legitimateInterestVendorIds)
                            model.purposeLegitimateInterests.unset(tcf.getPurposeIds())
                        }
                        model.specialFeatureOptins.unset(tcf.getSpecialFeatureIds())
                        tcf.applyVendorSettings(tcf.getTcfSettings()!!, VendorLists.snapshot(tcf.getVendors()))
                        tcf.commitChanges()
                        tcf.persistChoices(fromLayer)
                    }
                    val error = result.exceptionOrNull()
                    if (error != null) {
                        tcf.logger.error("Something went wrong with TCF denyAllDisclosed method: $error", error)
                    }
                } else {
                    container.getLogger().error(SdkErrors.messageFor("denyAllForTCF"), null)
                }
                // Services are denied whatever the TCF step did.
                sdk.denyAllServices(decisions)
            }
            else -> throw NoWhenBranchMatchedException()
        }
        sdk.trackInteraction(
            if (fromLayer == TcfLayer.FIRST_LAYER) InteractionEvent.DENY_ALL_FIRST_LAYER else InteractionEvent.DENY_ALL_SECOND_LAYER
        )
        return PredefinedUIResponse(InteractionType.DENY_ALL, list1, tertiary as String)
    }

    fun pollLast(): Any? {
        // Removes the tail, which is the oldest image because onImageCaptured adds at the head,
        // and throws NoSuchElementException on an empty deque. The monitor is re-entrant, so
        // calling this from inside onImageCaptured's block on the same lock does not block.
        synchronized(secondary!!) {
            return (primary as ArrayDeque<Any?>).removeLast()
        }
    }

    /** Keeps images whose capture result is focused and converged; closes all others. */
    fun onImageCaptured(image: ImageProxy) {
        val imageInfo = image.getImageInfo()
        var removed: Any? = null
        val captureResult = if (imageInfo is CaptureResultImageInfo) imageInfo.captureResult else null
        // An image is closed unless AF is locked or passively focused and both AE and AWB have
        // converged; an image without a capture result is closed too.
        if (captureResult == null ||
            ((captureResult.getAfState() != AfState.LOCKED_FOCUSED && captureResult.getAfState() != AfState.PASSIVE_FOCUSED) ||
                    (captureResult.getAeState() != AeState.CONVERGED || captureResult.getAwbState() != AwbState.CONVERGED))
        ) {
            image.close()
        } else {
            synchronized(secondary!!) {
                // At most three images are kept. With three held, the oldest is evicted before the
                // new one goes to the head; for example, holding [C, B, A] and capturing D gives
                // [D, C, B] and evicts A.
                if ((primary as ArrayDeque<Any?>).size >= 3) {
                    removed = pollLast()
                }
                (primary as ArrayDeque<Any?>).addFirst(image)
            }
            // The evicted image is closed outside the lock, and only when a remove callback is
            // set.
            if (tertiary != null && removed != null) {
                (removed as ImageProxy).close()
            }
        }
    }

    fun currentLocaleList(): AppLocaleList {
        val platformList = LocaleList.getDefault()
        // Caches the wrapped list together with the platform LocaleList it came from. The identity
        // check (!==) rebuilds the wrapper for any new list object, even one with equal contents.
        val cached = synchronized(tertiary as SyncLock) {
            val current = secondary as AppLocaleList?
            if (current == null || platformList !== primary) {
                val size = platformList.size()
                val locales = ArrayList<AppLocale>(size)
                for (i in 0 until size) {
                    locales.add(AppLocale(platformList.get(i)))
                }
                val wrapped = AppLocaleList(locales)
                primary = platformList
                secondary = wrapped
                // Returns from inside the synchronized block, so both slots are updated under the
                // lock.
                return wrapped
            }
            current
        }
        return cached
    }

    fun getTimestamp(): Long {
        // Reports the input's current read position, or -1 before initExtractor has created an
        // input.
        val input = tertiary as DefaultInput?
        return if (input != null) input.position else -1L
    }

    /** Registers the switches of [cardUI]; a card with dependent switches gets a group switch. */
    fun resolveCardState(cardUI: CardUI): Toggle? {
        // A card without switch settings gets no switch and returns null. A card with dependents
        // registers each dependent's item switch, records their ids under the card id (replacing
        // any earlier list) and returns its group switch. Any other card returns its own item
        // switch.
        val switchSettings = cardUI.switchSettings ?: return null
        val dependents = cardUI.dependentSwitches
        val cardId = cardUI.id
        if (dependents != null && !dependents.isEmpty()) {
            val ids = ArrayList<String>()
            for (dependent in dependents) {
                getOrCreateItemSwitch(dependent.id, dependent.switchSettings)
                ids.add(dependent.id)
            }
            (primary as LinkedHashMap<String, List<String>>)[cardId] = ids
            return getOrCreateSwitch(secondary as LinkedHashMap<String, MutableMap<String, Toggle>>, cardId, switchSettings)
        }
        return getOrCreateItemSwitch(cardId, switchSettings)
    }

    override fun onFailure(t: Throwable) {
        when (kind) {
            3 -> {
                // A cancellation becomes a RequestCancelledException whose message joins the label
                // from tertiary and " cancelled.", and the completer must accept it. Any other
                // failure completes the completer with null.
                val completer = secondary as CallbackToFutureAdapter.Completer<Any?>
                if (t is CancellationException) {
                    Preconditions2.checkState(
                        completer.setException(
                            RequestCancelledException(L_2.n(StringBuilder(), tertiary as String, " cancelled."), t)
                        ),
                        null
                    )
                } else {
                    completer.set(null)
                }
            }
            else -> {
                // Other kinds respond to a failure by shutting the provider down. The shutdown
                // task runs on the main thread, directly if already there, and otherwise posted
                // and waited for.
                val provider = primary as ProviderState
                val shutdownTask = ProviderShutdownTask(provider, 2)
                if (Threads.isMainThread()) {
                    shutdownTask.run()
                } else {
                    // Waits up to 30000 ms for the posted task. A timeout throws
                    // IllegalStateException, and an interrupt is rethrown unchecked as
                    // InterruptedRuntimeException.
                    val latch = CountDownLatch(1)
                    Preconditions2.checkState(
                        Handler(Looper.getMainLooper()).post(RunnablePair(25, shutdownTask, latch)),
                        "Unable to post to main thread"
                    )
                    try {
                        if (!latch.await(30000L, TimeUnit.MILLISECONDS)) {
                            throw IllegalStateException("Timeout to wait main thread execution")
                        }
                    } catch (e: InterruptedException) {
                        throw InterruptedRuntimeException(e)
                    }
                }
                val cameraX = provider.cameraX as CameraX?
                val shutdownFuture: PendingFuture? = if (cameraX != null) {
                    // Pending retries are dropped under CameraX's init lock. State ordinal 0
                    // becomes 5 and yields an immediate null future, while 1 throws. Ordinals 2
                    // and 3 become 5, cancel the pending init and build a new shutdown future; any
                    // other ordinal returns the stored shutdown future.
                    synchronized(cameraX.initializeLock) {
                        cameraX.schedulerHandler.removeCallbacksAndMessages("retry_token")
                        val state = StateOrdinals.ordinalOf(cameraX.initState)
                        if (state != 0) {
                            if (state == 1) {
                                throw IllegalStateException("CameraX could not be shutdown when it is initializing.")
                            }
                            if (state == 2 || state == 3) {
                                cameraX.initState = 5
                                CameraX.cancelPendingInit(cameraX.pendingInit)
                                cameraX.shutdownFuture = FutureAdapters.getFuture(ShutdownResolver(cameraX, 0))
                            }
                            cameraX.shutdownFuture
                        } else {
                            cameraX.initState = 5
                            ImmediateFuture.NULL_FUTURE
                        }
                    }
                } else {
                    ImmediateFuture.NULL_FUTURE
                }
                val future = shutdownFuture!!
                // The provider's futures and camera lists are reset under its own lock; the
                // CameraX and context references are then cleared outside it.
                synchronized(provider.lock) {
                    provider.initializeFuture = null
                    provider.shutdownFuture = future
                    provider.registeredCameras.clear()
                    provider.cameraInfos.clear()
                }
                provider.cameraX = null
                provider.context = null
            }
        }
    }

    override fun onSuccess(result: Any?) {
        when (kind) {
            // Kind 3 forwards the outcome of the pending future in primary to the completer. Other
            // kinds store the CameraX and the application context derived from the Context in
            // tertiary.
            3 -> Futures.propagate(
                primary as PendingFuture,
                secondary as CallbackToFutureAdapter.Completer<Any?>
            )
            else -> {
                val cameraX = secondary as CameraX
                val provider = primary as ProviderState
                provider.cameraX = cameraX
                provider.context = Logger2.toApplicationContext(tertiary as Context)
            }
        }
    }

    fun getKeyboardActions(): KeyboardActions {
        // Mirrors lateinit behaviour: a null secondary throws
        // UninitializedPropertyAccessException.
        return secondary as KeyboardActions?
            ?: throw UninitializedPropertyAccessException("lateinit property keyboardActions has not been initialized")
    }

    fun getOrCreateItemSwitch(id: String, switchSettings: SwitchSettings): Toggle {
        // Item switches live in tertiary, apart from the group switches in secondary, so the same
        // card id can have both.
        return getOrCreateSwitch(tertiary as LinkedHashMap<String, MutableMap<String, Toggle>>, id, switchSettings)
    }

    /** Lists the output sizes for [useCaseConfig], ordered by how well they fit its settings. */
    fun getSupportedOutputSizes(useCaseConfig: UseCaseConfig): ArrayList<Size> {
        val outputConfig = useCaseConfig as ImageOutputConfig
        // A custom-ordered resolution list wins outright and is returned as a copy, skipping all
        // filtering and ordering.
        val customOrdered = outputConfig.retrieveOption(ImageOutputConfig.OPTION_CUSTOM_ORDERED_RESOLUTIONS, null) as List<Size>?
        val customOrderedCopy = if (customOrdered != null) ArrayList(customOrdered) else null
        if (customOrderedCopy != null) {
            return customOrderedCopy
        }
        val resolutionSelector = outputConfig.retrieveOption(ImageOutputConfig.OPTION_RESOLUTION_SELECTOR, null) as ResolutionSelector?
        val supportedResolutions =
            outputConfig.retrieveOption(ImageOutputConfig.OPTION_SUPPORTED_RESOLUTIONS, null) as List<android.util.Pair<Int, Array<Size>>>?
        val format = useCaseConfig.getInputFormat()
        var formatSizes: Array<Size>? = null
        // Sizes configured for the input format take precedence over the camera's reported
        // resolutions; only the first pair with a matching format is used.
        if (supportedResolutions != null) {
            for (pair in supportedResolutions) {
                if (pair.first == format) {
                    formatSizes = pair.second
                    break
                }
            }
        }
        val configuredSizes = formatSizes?.asList()
        val sizes = configuredSizes ?: (primary as CameraInfoInternal).getSupportedResolutions(format)
        var candidates = ArrayList(sizes)
        // Candidates are sorted with AreaComparator(true) before either path, and the legacy path
        // treats the first element as the largest.
        Collections.sort(candidates, AreaComparator(true))
        // An empty list is only logged: the legacy path then returns it empty, and the selector
        // path builds an empty result from it.
        if (candidates.isEmpty()) {
            Logger2.warn(
                "SupportedOutputSizesCollector",
                "The retrieved supported resolutions from camera info internal is empty. Format is $format."
            )
        }
        // Without a ResolutionSelector, the legacy rules apply, driven by the LegacySizeSelector
        // in tertiary.
        if (resolutionSelector == null) {
            val legacySelector = tertiary as LegacySizeSelector
            if (!candidates.isEmpty()) {
                val sorted = ArrayList(candidates)
                Collections.sort(sorted, AreaComparator(true))
                val filtered = ArrayList<Size>()
                val configuredMax = outputConfig.retrieveOption(ImageOutputConfig.OPTION_MAX_RESOLUTION, null) as Size?
                val largest = sorted[0]
                // The configured max applies only when its area does not exceed the largest
                // candidate's. For example, largest 4000x3000 (12,000,000) with max 1920x1080
                // (2,073,600) gives 1920x1080, while a max of 8000x6000 falls back to 4000x3000.
                val maxSize = if (configuredMax == null ||
                    SizeUtil.getArea(largest) < configuredMax.height * configuredMax.width
                ) largest else configuredMax
                var targetSize = legacySelector.getTargetSize(outputConfig)
                val defaultMin = SizeUtil.DEFAULT_MIN_SIZE
                val defaultArea = SizeUtil.getArea(defaultMin)
                // The minimum is zero when even the max is smaller than the default minimum area.
                // It is the target size when a target exists and is smaller than that area, and
                // otherwise the default minimum.
                val minSize = if (SizeUtil.getArea(maxSize) < defaultArea) {
                    SizeUtil.ZERO_SIZE
                } else if (targetSize != null && targetSize.height * targetSize.width < defaultArea) {
                    targetSize
                } else {
                    defaultMin
                }
                // Keeps sizes whose area lies between the minimum and maximum inclusive, drops
                // duplicates and preserves the sorted order.
                for (size in sorted) {
                    if (SizeUtil.getArea(size) <= maxSize.height * maxSize.width) {
                        if (size.height * size.width >= SizeUtil.getArea(minSize) && !filtered.contains(size)) {
                            filtered.add(size)
                        }
                    }
                }
                // If nothing survives, the settings exclude every size, and the exception lists
                // the min, the max and the initial list.
                if (filtered.isEmpty()) {
                    throw IllegalArgumentException(
                        "All supported output sizes are filtered out according to current resolution selection settings. \nminSize = " +
                                minSize + "\nmaxSize = " + maxSize + "\ninitial size list: " + sorted
                    )
                }
                val aspectRatio: Rational?
                if (outputConfig.containsOption(ImageOutputConfig.OPTION_TARGET_ASPECT_RATIO)) {
                    aspectRatio = getTargetAspectRatio(
                        outputConfig.retrieveOption(ImageOutputConfig.OPTION_TARGET_ASPECT_RATIO) as Int,
                        legacySelector.isSensorLandscape
                    )
                } else {
                    val target = legacySelector.getTargetSize(outputConfig)
                    aspectRatio = if (target != null) {
                        processOutputSizes(filtered).firstOrNull { AspectRatios.isSupportedRatio(it, target) }
                            ?: Rational(target.width, target.height)
                    } else {
                        null
                    }
                }
                // Without a target size, the default resolution option becomes the point the
                // candidates are ordered around.
                if (targetSize == null) {
                    targetSize = outputConfig.retrieveOption(ImageOutputConfig.OPTION_DEFAULT_RESOLUTION, null) as Size?
                }
                candidates = ArrayList()
                HashMap<Rational, List<Size>>()
                // Without a ratio, all filtered sizes are ordered around the target size. With
                // one, sizes are grouped by ratio and each group is ordered around the target.
                // Groups are then ordered by distance to the chosen ratio and concatenated without
                // duplicates, since a size can match several groups.
                if (aspectRatio == null) {
                    candidates.addAll(filtered)
                    if (targetSize != null) {
                        sortClosestHigherFirst(candidates, targetSize, true)
                    }
                } else {
                    val groups = groupSizesByAspectRatio(filtered)
                    if (targetSize != null) {
                        for (ratio in groups.keys) {
                            sortClosestHigherFirst(groups[ratio]!!, targetSize, true)
                        }
                    }
                    val ratios = ArrayList(groups.keys)
                    Collections.sort(ratios, RatioDistanceComparator(aspectRatio, legacySelector.fullFovRatio))
                    for (ratio in ratios) {
                        for (size in groups[ratio]!!) {
                            if (!candidates.contains(size)) {
                                candidates.add(size)
                            }
                        }
                    }
                }
            }
            return candidates
        }
        // Selector path: each ratio group is cut to the max resolution, groups are ordered by
        // distance to 4:3 or 3:4 depending on the full-FOV orientation, and the strategy reorders
        // each group.
        val maxResolution = outputConfig.retrieveOption(ImageOutputConfig.OPTION_MAX_RESOLUTION, null) as Size?
        outputConfig.getTargetRotation(0)
        if (!(useCaseConfig.retrieveOption(UseCaseConfig.OPTION_HIGH_RESOLUTION_DISABLED, false) as Boolean)) {
            useCaseConfig.getInputFormat()
        }
        Logger2.debug("SupportedOutputSizesCollector", "useCaseConfig = $useCaseConfig, candidateSizes = $candidates")
        val selector = outputConfig.retrieveOption(ImageOutputConfig.OPTION_RESOLUTION_SELECTOR) as ResolutionSelector
        val groups = groupSizesByAspectRatio(candidates)
        val fullFovRatio = secondary as Rational?
        val isLandscape = fullFovRatio == null || fullFovRatio.numerator >= fullFovRatio.denominator
        val preferredRatio = getTargetAspectRatio(0, isLandscape)
        val ratios = ArrayList(groups.keys)
        Collections.sort(ratios, RatioDistanceComparator(preferredRatio, fullFovRatio))
        // The LinkedHashMap keeps the sorted ratio order for the final concatenation. It holds the
        // same list objects as groups, so filtering them in place below also updates the map.
        val ordered = LinkedHashMap<Rational, MutableList<Size>>()
        for (ratio in ratios) {
            ordered[ratio] = groups[ratio]!!
        }
        if (maxResolution != null) {
            // Sizes above the max area are removed in place within each group, so a group can end
            // up empty.
            val maxArea = maxResolution.height * maxResolution.width
            for (ratio in ordered.keys) {
                val group = ordered[ratio]!!
                val kept = ArrayList<Size>()
                for (size in group) {
                    if (SizeUtil.getArea(size) <= maxArea) {
                        kept.add(size)
                    }
                }
                group.clear()
                group.addAll(kept)
            }
        }
        val strategy = selector.resolutionStrategy
        if (strategy != null) {
            for (ratio in ordered.keys) {
                val group = ordered[ratio]!!
                // Empty groups, and every group under HIGHEST_AVAILABLE, keep their current order.
                if (group.isEmpty() || strategy == ResolutionStrategy.HIGHEST_AVAILABLE) {
                    continue
                }
                val fallbackRule = strategy.fallbackRule
                val boundSize = strategy.boundSize
                // 0 keeps only the exact bound size; 1..4 reorder around it, optionally keeping the rest
                when (fallbackRule) {
                    0 -> {
                        val contains = group.contains(boundSize)
                        group.clear()
                        if (contains) {
                            group.add(boundSize)
                        }
                    }
                    // For example, with a group sorted largest first as [4000x3000, 1920x1440,
                    // 640x480] and a bound of 1280x960, rule 1 gives [1920x1440, 4000x3000,
                    // 640x480], and rule 2 gives the same without 640x480.
                    1 -> sortClosestHigherFirst(group, boundSize, true)
                    2 -> sortClosestHigherFirst(group, boundSize, false)
                    // With the same group and bound, rule 3 gives [640x480, 1920x1440, 4000x3000]
                    // and rule 4 gives only [640x480].
                    3 -> sortClosestLowerFirst(group, boundSize, true)
                    4 -> sortClosestLowerFirst(group, boundSize, false)
                }
            }
        }
        // Groups are concatenated in ratio order, skipping any size already added from an earlier
        // group.
        val result = ArrayList<Size>()
        for (group in ordered.values) {
            for (size in group) {
                if (!result.contains(size)) {
                    result.add(size)
                }
            }
        }
        return result
    }

    fun getStateValue(): ArrayList<SwitchStateGroup> {
        // Snapshots each card's item switches as switch id to current state, in card insertion
        // order; group switches in secondary are not included.
        val items = tertiary as LinkedHashMap<String, MutableMap<String, Toggle>>
        val list = ArrayList<SwitchStateGroup>(items.size)
        for ((key, value) in items) {
            val states = ArrayList<Pair<String, Boolean>>(value.size)
            for ((switchId, toggle) in value) {
                val state = (toggle as ToggleState).currentState
                states.add(Pair(switchId, state))
            }
            val map = states.toMap()
            list.add(SwitchStateGroup(key, map))
        }
        return list
    }

    /** Turns the group switches of [groupId] on when any of its member switches is on. */
    fun updateGroupState(groupId: String) {
        val groupSwitches = (secondary as LinkedHashMap<String, MutableMap<String, Toggle>>)[groupId]
        val members = (primary as LinkedHashMap<String, List<String>>)[groupId]
        // A group with no member list turns its group switches off, because groupOn stays null and
        // only true turns them on. Members without item switches are skipped.
        var groupOn: Boolean? = null
        if (members != null) {
            var anyEnabled = false
            for (memberId in members) {
                val memberSwitches = (tertiary as LinkedHashMap<String, MutableMap<String, Toggle>>)[memberId]
                    ?: continue
                if (memberSwitches.values.any { (it as ToggleState).currentState }) {
                    anyEnabled = true
                    break
                }
            }
            groupOn = anyEnabled
        }
        if (groupSwitches != null) {
            for (toggle in groupSwitches.values) {
                (toggle as ToggleState).currentState = groupOn == true
            }
        }
    }

    /** Picks the first extractor that recognizes the stream and initializes it with [output]. */
    @Throws(UnrecognizedInputFormatException::class)
    fun initExtractor(
        dataReader: DataReader,
        uri: Uri,
        responseHeaders: Map<*, *>,
        position: Long,
        length: Long,
        output: ExtractorOutput
    ) {
        // The input is replaced on every call, so getTimestamp follows the latest one. An
        // extractor chosen earlier is reused without sniffing and without another init call.
        val input = DefaultInput(dataReader, position, length)
        tertiary = input
        if (secondary != null) {
            return
        }
        // The factory in primary builds the extractor list from the uri and the response headers.
        val extractors = (primary as ExtractorsFactory).createExtractors(uri, responseHeaders)
        val sniffFailures = ImmutableSeqs.builderWithExpectedSize(extractors.size)
        // A single extractor is taken without sniffing.
        if (extractors.size != 1) {
            for (extractor in extractors) {
                try {
                    // Extractors sniff in factory order, and the first that recognizes the stream
                    // wins; failure details are collected from each one that declines.
                    if (extractor.sniff(input)) {
                        secondary = extractor
                        break
                    }
                    sniffFailures.addAll(extractor.getSniffFailureDetails())
                } catch (e: EOFException) {
                    // running out of input only means this extractor does not match
                } finally {
                    // Unless an extractor matched, the read position must still equal the start
                    // after each attempt. The peek position is then reset to 0 so the next
                    // extractor sniffs from the start.
                    Logger2.checkState(secondary != null || input.position == position)
                    input.peekPosition = 0
                }
            }
            // No match throws an exception listing the extractor names, joined with ", ", together
            // with the collected sniff failures.
            if (secondary == null) {
                val joiner = Joiner(", ", 15)
                val names = Transforms.transform(ImmutableSeqs.copyOf(extractors), ExtractorNameFunction(0)).iterator()
                val builder = StringBuilder()
                joiner.appendTo(builder, names)
                val message = "None of the available extractors (" + builder.toString() + ") could read the stream."
                throw UnrecognizedInputFormatException(message, sniffFailures.build())
            }
        } else {
            secondary = extractors[0]
        }
        (secondary as extract.Extractor).init(output)
    }

    fun hasAnyState(): Boolean {
        // True when any of the three node sets is non-empty.
        return !((primary as NodeSet).set.isEmpty() && (tertiary as NodeSet).set.isEmpty() &&
                (secondary as NodeSet).set.isEmpty())
    }

    companion object {
        /**
         * Applies the same write rule as runCached's second locked section, for callers that
         * produced the result themselves.
         */
        @JvmStatic
        fun putCachedTypeface(cache: MultiSlotHolder, font: FontSpec, loader: TypefaceLoader, result: Any?) {
            val key = FontCacheKey(font)
            synchronized(cache.tertiary as SyncLock) {
                if (result == null) {
                    (cache.secondary as PermanentMap).set(key, CachedTypeface(null))
                } else {
                    (cache.primary as ValueCache).put(key, CachedTypeface(result))
                }
            }
        }

        /**
         * Moves the sizes at least as large as [boundSize] to the front, smallest first; the smaller
         * ones follow only when [keepLower] is set.
         */
        @JvmStatic
        fun sortClosestHigherFirst(sizes: MutableList<Size>, boundSize: Size, keepLower: Boolean) {
            // Expects sizes sorted largest first. It scans from the smallest end and stops at the
            // first size covering the bound in both width and height. Smaller sizes are moved out,
            // and the rest is reversed so the nearest covering size leads; removeAll also drops
            // any duplicates of the moved sizes.
            val lower = ArrayList<Size>()
            for (i in sizes.size - 1 downTo 0) {
                val size = sizes[i]
                if (size.width >= boundSize.width && size.height >= boundSize.height) {
                    break
                }
                lower.add(0, size)
            }
            sizes.removeAll(lower)
            Collections.reverse(sizes)
            if (keepLower) {
                sizes.addAll(lower)
            }
        }

        /**
         * Moves the sizes no larger than [boundSize] to the front; the larger ones follow only when
         * [keepHigher] is set.
         */
        @JvmStatic
        fun sortClosestLowerFirst(sizes: MutableList<Size>, boundSize: Size, keepHigher: Boolean) {
            // Scans from the largest end until the first size that fits inside the bound in both
            // dimensions. Each size before it is inserted at index 0, so when they are re-appended
            // they run smallest first.
            val higher = ArrayList<Size>()
            for (i in 0 until sizes.size) {
                val size = sizes[i]
                if (size.width <= boundSize.width && size.height <= boundSize.height) {
                    break
                }
                higher.add(0, size)
            }
            sizes.removeAll(higher)
            if (keepHigher) {
                sizes.addAll(higher)
            }
        }

        /**
         * After storing the item's state, only the first group whose member list contains this
         * card id has its group switch recomputed; a card in no group updates nothing more.
         */
        @JvmStatic
        fun onItemToggled(holder: MultiSlotHolder, cardUIId: String, switchId: String, enabled: Boolean) {
            holder.setItemState(cardUIId, switchId, enabled)
            val groupId = (holder.primary as LinkedHashMap<String, List<String>>).entries
                .firstOrNull { it.value.contains(cardUIId) }?.key
            if (groupId != null) {
                holder.updateGroupState(groupId)
            }
        }

        @JvmStatic
        fun processOutputSizes(
            candidateSizes: ArrayList<Size>
        ): ArrayList<Rational> {
            // Always starts with 4:3 and 16:9. A size adds its own width/height ratio only when it
            // equals none of the collected ratios and isSupportedRatio matches none of them; for
            // example, 1920x1080 equals 16:9 exactly and adds nothing.
            val supportedRatios = ArrayList<Rational>()
            supportedRatios.add(AspectRatios.RATIO_4_3)
            supportedRatios.add(AspectRatios.RATIO_16_9)
            for (size in candidateSizes) {
                val minDenominatorRatio = Rational(size.width, size.height)
                if (!supportedRatios.contains(minDenominatorRatio)) {
                    var isSupported = false
                    for (supportedRatio in supportedRatios) {
                        if (AspectRatios.isSupportedRatio(supportedRatio, size)) {
                            isSupported = true
                            break
                        }
                    }
                    if (!isSupported) {
                        supportedRatios.add(minDenominatorRatio)
                    }
                }
            }
            return supportedRatios
        }

        @JvmStatic
        fun getTargetAspectRatio(
            targetAspectRatio: Int, isLandscape: Boolean
        ): Rational? {
            // A value of -1 means no target, and values other than -1, 0 and 1 are logged as
            // errors and also give null.
            return when (targetAspectRatio) {
                -1 -> null
                0 -> if (isLandscape) AspectRatios.RATIO_4_3 else AspectRatios.RATIO_3_4
                1 -> if (isLandscape) AspectRatios.RATIO_16_9 else AspectRatios.RATIO_9_16
                else -> {
                    Logger2.error(
                        "SupportedOutputSizesCollector",
                        "Undefined target aspect ratio: $targetAspectRatio"
                    )
                    null
                }
            }
        }

        @JvmStatic
        fun getOrCreateSwitch(
            switches: LinkedHashMap<String, MutableMap<String, Toggle>>,
            cardId: String,
            settings: SwitchSettings
        ): Toggle {
            // A new switch starts from settings.checked. An existing one keeps its state, so
            // registering the same ids again does not reset it.
            val existing = switches[cardId]
            if (existing == null) {
                val created = ToggleState(settings.checked)
                switches[cardId] = mutableMapOf<String, Toggle>(settings.id to created)
                return created
            }
            var toggle = existing[settings.id]
            if (toggle == null) {
                toggle = ToggleState(settings.checked)
                existing[settings.id] = toggle
            }
            return toggle
        }

        @JvmStatic
        fun groupSizesByAspectRatio(sizes: ArrayList<Size>): HashMap<Rational, MutableList<Size>> {
            // A size is added to every ratio group it matches, so one size can appear in several
            // groups; both callers skip duplicates when flattening.
            val groups = HashMap<Rational, MutableList<Size>>()
            for (ratio in processOutputSizes(sizes)) {
                groups[ratio] = ArrayList()
            }
            for (size in sizes) {
                for (ratio in groups.keys) {
                    if (AspectRatios.isSupportedRatio(ratio, size)) {
                        groups[ratio]!!.add(size)
                    }
                }
            }
            return groups
        }
    }
}
