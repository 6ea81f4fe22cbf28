/*
 * Holds each SDK service as a Kotlin lazy wrapping a factory plus an id, so services are built on
 * first access and reused afterwards. Factories fetch their own dependencies back through this
 * container's fields and getters, so build order follows the dependency graph, not declaration
 * order. Getters cast the untyped lazy values, so a factory returning the wrong type fails only on
 * that first call.
 */
package app.injection

import android.content.Context
import cache.Cache
import com.usercentrics.sdk.UsercentricsOptions
import usercentrics.ui.ContextualFactory
import app.consent.settings.SettingsController
import app.consent2.EventChannel
import app.network.HttpRequester
import json.JsonParser
import app.consent.logging.Logger2
import naming.EventNameBuilder

class ServiceContainer(
    val options: UsercentricsOptions,
    context: Context,
) {

    /**
     * Uses the builder's result unless it is null, then falls back to the other options value.
     */
    val effectiveId: String = EventNameBuilder.build(options.f) ?: options.a

    val configOption = options.j

    /**
     * Lazies made from BuildServicesContinuation entries get no reference to this container.
     */
    val repositoryContext = lazy(BuildServicesContinuation.REPOSITORY_CONTEXT)

    val uiFlagHolder = lazy(ModuleFactory(this, context, 1))

    val providedOption = lazy(DependencyFactory(this, 5))

    val contextService2 = lazy(ContextualFactory(context, 2))

    /**
     * Each id from 0 to 29 is passed to exactly one CacheBypassResolver field in this class.
     */
    val bypassService15 = lazy(CacheBypassResolver(this, 15))

    val settingsHolder = lazy(CacheBypassResolver(this, 25))

    val httpRequesterLazy = lazy(CacheBypassResolver(this, 16))

    val loggerLazy = lazy(CacheBypassResolver(this, 24))

    val bypassService2 = lazy(CacheBypassResolver(this, 2))

    val bypassService19 = lazy(CacheBypassResolver(this, 19))

    val settingsControllerLazy = lazy(DependencyFactory(this, 1))

    val scheduler = lazy(CacheBypassResolver(this, 7))

    val legalBasisLocalizationLoader = lazy(DependencyFactory(this, 6))

    val bypassService28 = lazy(CacheBypassResolver(this, 28))

    val settingsState = lazy(BuildServicesContinuation.SETTINGS_STATE)

    val tcfSupport = lazy(CacheBypassResolver(this, 6))

    val bypassService17 = lazy(CacheBypassResolver(this, 17))

    val evictSchedulerFactory = lazy(DependencyFactory(this, 7))

    val bypassService20 = lazy(CacheBypassResolver(this, 20))

    val bypassService4 = lazy(CacheBypassResolver(this, 4))

    val primaryStorage = lazy(CacheBypassResolver(this, 10))

    val secondaryStorage = lazy(CacheBypassResolver(this, 8))

    /**
     * First access runs the storage migrations, so it can be slow and can throw a migration
     * exception.
     */
    val deviceStorage = lazy(DependencyFactory(this, 2))

    val bypassService3 = lazy(CacheBypassResolver(this, 3))

    val bypassService18 = lazy(CacheBypassResolver(this, 18))

    val tcfData = lazy(CacheBypassResolver(this, 23))

    val bypassService21 = lazy(CacheBypassResolver(this, 21))

    val bypassService22 = lazy(CacheBypassResolver(this, 22))

    val bypassService29 = lazy(CacheBypassResolver(this, 29))

    val continuationService3 = lazy(BuildServicesContinuation.CONTINUATION_3)

    val cacheLazy = lazy(CacheBypassResolver(this, 9))

    val bypassService5 = lazy(CacheBypassResolver(this, 5))

    val consentDispatcher = lazy(DependencyFactory(this, 4))

    /**
     * Resolving this forces device storage first, so its migrations run before the TCF manager
     * exists.
     */
    val tcfManager = lazy(DependencyFactory(this, 3))

    val bypassService14 = lazy(CacheBypassResolver(this, 14))

    val bypassService13 = lazy(CacheBypassResolver(this, 13))

    val jsonParserLazy = lazy(BuildServicesContinuation.JSON_PARSER)

    val continuationService5 = lazy(BuildServicesContinuation.CONTINUATION_5)

    val continuationService2 = lazy(BuildServicesContinuation.CONTINUATION_2)

    val eventChannelLazy = lazy(CacheBypassResolver(this, 11))

    /**
     * Built from the Android context instead of the container.
     */
    val localStorage = lazy(ContextualFactory(context, 1))

    val bypassService1 = lazy(CacheBypassResolver(this, 1))

    val contentSource = lazy(BuildServicesContinuation.CONTENT)

    val uiFlagResolver = lazy(CacheBypassResolver(this, 26))

    val sdkSettingsSnapshot = lazy(CacheBypassResolver(this, 12))

    val coreServiceProvider = lazy(DependencyFactory(this, 0))

    val bypassService27 = lazy(CacheBypassResolver(this, 27))

    val processingCompany = lazy(ModuleFactory(this, context, 0))

    val tcfState = lazy(CacheBypassResolver(this, 0))

    /**
     * Each getter forces its lazy and casts; the first call may build a chain of dependencies, and
     * later calls return the cached instance.
     */
    fun getSettingsController(): SettingsController = settingsControllerLazy.value as SettingsController

    fun getLogger(): Logger2 = loggerLazy.value as Logger2

    fun getEventChannel(): EventChannel = eventChannelLazy.value as EventChannel

    fun getCache(): Cache = cacheLazy.value as Cache

    fun getJsonParser(): JsonParser = jsonParserLazy.value as JsonParser

    fun getHttpRequester(): HttpRequester = httpRequesterLazy.value as HttpRequester
}
