/*
 * Maps an integer id to one newly built service, reading every collaborator it needs from the
 * container at the moment invoke runs. Ids 0 to 28 each pick a fixed recipe, and any other id
 * builds a SettingsHolder. Several recipes first assemble small intermediate objects, such as API
 * clients, adapters or cached repositories, and then hand them to the service that wraps them.
 * Because collaborators are looked up at call time, the container must be able to supply them by
 * then. Branch 15 is the only branch that keeps and reuses an instance it built on an earlier
 * call.
 */
package app.injection

import adapter.ServiceAdapter
import api.RemoteApi
import cache.CacheStorage
import com.usercentrics.sdk.UsercentricsDomains
import consent.ConsentManager
import consents.ConsentsRepositoryImpl
import consentsapi.FetchConsentsApi
import consentsapi.SaveConsentsApi
import core.CoreService
import endpoint.EndpointApi
import endpointservice.EndpointService
import environment.EnvironmentInspector
import facade.RemoteDataFacade
import gpp.Gpp
import gpp.GppService
import http.HttpClient
import keyvalue.KeyValueStore
import kotlin.jvm.internal.Lambda
import lifecycle.LifecycleCallback
import lifecycle.LifecycleListener
import loading.SettingsLoader
import localization.TranslationService
import logging.DefaultLogger
import network.NetworkResolver
import network.SessionApi
import output.LogWriter
import persisted.PersistedDataService
import persistence.PersistenceRepository
import remoteconfig.ConfigService
import remotedata.RemoteDataService
import repository.CachedRepository
import rest.RestClient
import session.SessionRepository
import settingsholder.SettingsHolder
import storage.UiSettingsStore
import storagecheck.StorageChecker
import support.ConfigApi
import support.CustomizationResolver
import support.DependencyHolder
import support.StorageHelper
import sync.SyncService
import translation.AggregatorRepository
import dispatch.Dispatcher
import upgrade.StorageUpgrader

/**
 * Builds the dependency selected by [id] from the services held by [container].
 */
class ServiceFactory(
    val container: ServiceContainer,
    val id: Int
) : Lambda<Any>(0), () -> Any {

    /**
     * Each call runs only the branch for id, so repeated calls return new objects, except for the
     * HTTP client in branch 15. Ids outside 0 to 28, including negative ones, fall through to the
     * SettingsHolder branch.
     */
    override fun invoke(): Any {
        return when (id) {
            0 -> {
                // The translation stack puts the REST client and network resolver into a
                // DependencyHolder. That holder becomes the aggregator repository's first
                // argument, alongside JSON parsing, logging, cache storage and fetch policy. The
                // resulting service also gets device storage.
                val restClient = container.restClient()
                val networkResolver = container.networkResolver.value
                val translationApi = DependencyHolder()
                translationApi.primary = restClient
                translationApi.secondary = networkResolver
                val translationRepository = AggregatorRepository(
                    translationApi,
                    container.json(),
                    container.logger(),
                    container.cacheStorage.value,
                    container.fetchPolicy.value
                )
                TranslationService(translationRepository, container.deviceStorage.value, container.logger())
            }

            1 -> {
                val networkResolver = container.networkResolver.value
                val restClient = container.restClient()
                // The SDK version is read from client info on every call and goes into ConfigApi.
                // The config service then combines that API with the settings service and
                // dispatcher.
                val sdkVersion = container.clientInfoProvider.value.clientInfo().sdkVersion
                val configApi = ConfigApi(restClient, networkResolver, sdkVersion)
                ConfigService(configApi, container.settingsService(), container.dispatcher(), container.logger())
            }

            2 -> {
                val restClient = container.restClient()
                val networkResolver = container.networkResolver.value
                // Branch 2 builds its SessionApi from the same three inputs that branch 1 gives
                // ConfigApi.
                val sdkVersion = container.clientInfoProvider.value.clientInfo().sdkVersion
                SessionApi(restClient, networkResolver, sdkVersion)
            }

            3 -> SessionRepository(
                container.dispatcher(),
                container.deviceStorage.value,
                container.sessionApi.value,
                container.logger()
            )

            // The callback ties the session repository to the session tracker, and branch 20 wraps
            // container.lifecycleCallback in a LifecycleListener.
            4 -> LifecycleCallback(container.sessionRepository.value, container.sessionTracker.value)

            5 -> {
                val deviceStorage = container.deviceStorage.value
                StorageChecker(container.logger(), deviceStorage)
            }

            6 -> {
                // The save API needs the session tracker and the fetch API needs client info. Both
                // are also built over the REST client, resolver and JSON parser before going into
                // the repository.
                val saveConsentsApi = SaveConsentsApi(
                    container.restClient(),
                    container.networkResolver.value,
                    container.json(),
                    container.sessionTracker.value
                )
                val fetchConsentsApi = FetchConsentsApi(
                    container.restClient(),
                    container.networkResolver.value,
                    container.json(),
                    container.clientInfoProvider.value
                )
                ConsentsRepositoryImpl(
                    container.dispatcher(),
                    container.logger(),
                    saveConsentsApi,
                    fetchConsentsApi,
                    container.deviceStorage.value,
                    container.settingsService(),
                    container.settingsHolder.value
                )
            }

            7 -> {
                // Two ServiceAdapter layers are built here. The inner one wraps the REST client
                // and the outer one adds the JSON parser on top of it. Only the outer one reaches
                // SyncService.
                val restAdapter = ServiceAdapter(container.restClient())
                val jsonAdapter = ServiceAdapter(restAdapter, container.json())
                SyncService(
                    container.dispatcher(),
                    container.syncScheduler.value,
                    jsonAdapter,
                    container.settingsHolder.value
                )
            }

            8 -> {
                val contextProvider = container.contextProvider.value
                // The !! throws NullPointerException if the context provider has no context yet,
                // so this branch requires the context to be set before it runs. Branch 10 has the
                // same requirement.
                val context = contextProvider.context!!
                // This opens the preferences file named usercentrics, while branch 10 opens the
                // app's default file. The two branches therefore produce UiSettingsStore objects
                // over different data. Mode 0 is Context.MODE_PRIVATE.
                val sharedPreferences = context.getSharedPreferences("usercentrics", 0)
                UiSettingsStore(sharedPreferences)
            }

            // The gpp value is cast without a null check, so a null or differently typed value
            // throws here. Branch 13 checks for null first and throws a NullPointerException
            // naming the expected type.
            9 -> ConsentManager(
                container.consentsRepository.value,
                container.settingsHolder.value,
                container.settingsService(),
                container.deviceStorage.value,
                container.frameworkService.value,
                container.gpp.value as Gpp,
                container.translationService.value,
                container.logger()
            )

            10 -> {
                val context = container.contextProvider.value.context!!
                // The app's default shared preferences file.
                val sharedPreferences = context.getSharedPreferences(context.packageName + "_preferences", 0)
                UiSettingsStore(sharedPreferences)
            }

            // The background dispatcher is passed first and the main dispatcher second.
            11 -> Dispatcher(container.backgroundDispatcher.value, container.mainDispatcher.value)

            12 -> CacheStorage(container.fileStorage.value, container.dispatcher())

            13 -> {
                val value = container.gpp.value
                    ?: throw NullPointerException("null cannot be cast to non-null type com.usercentrics.sdk.services.gpp.Gpp")
                GppService(value as Gpp, container.persistedDataService.value, container.logger())
            }

            14 -> Gpp(container.logger(), container.deviceStorage.value)

            15 -> {
                // The timeout is widened to Long, but it and the dispatcher only matter on the
                // first call. Once holder.httpClient is set, later calls return that client and
                // ignore both values, so changing requestTimeout afterwards has no effect on it.
                val timeout = container.requestTimeout.value.toLong()
                val dispatcher = container.dispatcher()
                // One HTTP client is shared process-wide and created on first use.
                var holder = HttpClientHolder.instance
                // Holder and client are created in two separate null checks. A holder that already
                // exists without a client still gets a client on this call.
                if (holder == null) {
                    holder = HttpClientHolder()
                    HttpClientHolder.instance = holder
                }
                var httpClient = holder.httpClient
                if (httpClient == null) {
                    httpClient = HttpClient(timeout, dispatcher)
                    holder.httpClient = httpClient
                }
                httpClient
            }

            16 -> RestClient(container.httpClient.value, container.clientInfoProvider.value, container.dispatcher())

            17 -> {
                val storageUpgrader = StorageUpgrader(
                    container.logger(),
                    container.deviceStorage.value,
                    container.storageChecker.value
                )
                // This second DependencyHolder carries the logger and device storage, not the REST
                // client and resolver it holds in branch 0.
                val dependencyHolder = DependencyHolder()
                dependencyHolder.primary = container.logger()
                dependencyHolder.secondary = container.deviceStorage.value
                val storageHelper = StorageHelper(container.logger(), container.deviceStorage.value)
                // CoreService gets a newly built upgrader, holder and helper on every call. All
                // its other arguments come from the container.
                CoreService(
                    container.coreDependencies(),
                    container.deviceStorage.value,
                    container.settingsHolder.value,
                    container.persistedDataService.value,
                    container.frameworkService.value,
                    storageUpgrader,
                    dependencyHolder,
                    storageHelper,
                    container.sessionTracker.value,
                    container.translationService.value,
                    container.logger()
                )
            }

            18 -> RemoteDataFacade(container.remoteDataService.value)

            19 -> {
                // Remote data here and endpoint data in branch 27 follow the same pattern. An API
                // object over the REST client and resolver is wrapped in a CachedRepository with
                // the JSON parser, logger, cache storage and fetch policy, then handed to a
                // service.
                val remoteApi = RemoteApi(container.restClient(), container.networkResolver.value, 0)
                val repository = CachedRepository(
                    remoteApi,
                    container.json(),
                    container.logger(),
                    container.cacheStorage.value,
                    container.fetchPolicy.value
                )
                RemoteDataService(repository, container.deviceStorage.value, container.logger())
            }

            20 -> LifecycleListener(container.lifecycleCallback.value)

            21 -> KeyValueStore(container.uiSettingsStore.value)

            22 -> PersistenceRepository(container.keyValueStore.value, container.json())

            23 -> PersistedDataService(container.persistenceRepository.value)

            24 -> DefaultLogger(container.options.logLevel, LogWriter())

            25 -> {
                // When options give no domains, NetworkResolver receives a UsercentricsDomains of
                // five empty strings instead of null, alongside the network mode.
                val domains = container.options.domains ?: UsercentricsDomains("", "", "", "", "")
                NetworkResolver(container.networkMode, domains)
            }

            26 -> EnvironmentInspector(container.classAvailability.value, container.uiSettingsStore.value)

            27 -> {
                val endpointApi = EndpointApi(container.logger(), container.networkResolver.value, container.restClient(), 0)
                val repository = CachedRepository(
                    endpointApi,
                    container.json(),
                    container.logger(),
                    container.cacheStorage.value,
                    container.fetchPolicy.value
                )
                EndpointService(repository, container.persistedDataService.value)
            }

            28 -> {
                // The settings cache is used twice: once wrapped in a ServiceAdapter and once
                // directly. Both go to the CustomizationResolver together with the init
                // customization from options.
                val settingsAdapter = ServiceAdapter(container.settingsCache.value)
                val customizationResolver = CustomizationResolver(
                    container.logger(),
                    settingsAdapter,
                    container.settingsCache.value,
                    container.options.initCustomization
                )
                SettingsLoader(
                    container.settingsService(),
                    container.legalBasisLoader.value,
                    customizationResolver,
                    container.settingsState.value
                )
            }

            else -> SettingsHolder(container.settingsLoader.value, container.settingsCache.value)
        }
    }
}
