/*
 * Builds one service per numeric id, so the container can wrap each instance in a Kotlin lazy and
 * create it on first access. Each branch pulls its collaborators from the container's lazies and
 * getters, so building one service can first build others, such as the HTTP requester, logger and
 * JSON parser. The id 2 branch also brings persisted settings up to storage version 8 before it
 * returns the migrator. That first access therefore runs the migrations synchronously and can
 * throw.
 */
package app.injection

import app.network3.ApiClient
import apiclient.LoggingApiClient
import com.usercentrics.sdk.services.deviceStorage.migrations.MigrationException
import common.ConfigClient
import app.login.ResultSink
import consent2.ConfigRepository
import app.consent.settings.SettingsController
import controller.SettingsState
import core.CoreServiceProvider
import dispatch.ConsentDispatcher
import app.consent2.TimeoutGuard
import eviction.EvictSchedulerFactory
import factory.ConsentHandlerFactory
import translation.LegalBasisLocalizationLoader
import localstorage.LocalStorage
import migrations.IndexedMigration
import migrations.InitialMigration
import migrations.JsonMigration
import migrations.LegacyStorageKey
import migrations.LocalStorageMigration
import migrations.Migration
import remote.RemoteClient
import repository.AggregatorRepository
import repository.ApiRepository
import scheduler.Scheduler
import settings.SettingsHolder
import snapshot.SdkSettingsSnapshot
import storage.DeviceStorage
import storage.StorageMigrator
import storage.UiSettingsStore
import consent.tcf.TcfManager
import tcfdata.TcfData
import tcfstate.TcfState
import tcfsupport.TcfSupport

/**
 * Implements () -> Any so an instance can be passed straight to lazy; ids not matched by 0 to 6
 * fall through to the eviction scheduler factory.
 */
class DependencyFactory(
    val container: ServiceContainer,
    val id: Int,
) : () -> Any {

    override fun invoke(): Any = when (id) {
        0 -> CoreServiceProvider(container)
        // Both repositories share the container's parser, logger, snapshot and repository context
        // but get separate clients: an ApiClient with trailing argument 0 and a logging client
        // with 1.
        1 -> SettingsController(
            ApiRepository(
                ApiClient(container.getHttpRequester(), container.settingsHolder.value as SettingsHolder, 0),
                container.getJsonParser(),
                container.getLogger(),
                container.sdkSettingsSnapshot.value as SdkSettingsSnapshot,
                container.repositoryContext.value as RepositoryContext,
            ),
            AggregatorRepository(
                LoggingApiClient(
                    container.getLogger(),
                    container.settingsHolder.value as SettingsHolder,
                    container.getHttpRequester(),
                    1,
                ),
                container.getJsonParser(),
                container.getLogger(),
                container.sdkSettingsSnapshot.value as SdkSettingsSnapshot,
                container.repositoryContext.value as RepositoryContext,
            ),
            container.settingsState.value as SettingsState,
        )
        2 -> {
            // One holder of both settings stores is shared by the migrator and by every step, so
            // all steps read and write the same pair.
            val storageHolder = ResultSink(
                container.primaryStorage.value as UiSettingsStore,
                container.secondaryStorage.value as UiSettingsStore,
            )
            val logger = container.getLogger()
            val jsonParser = container.getJsonParser()
            // Eight steps are registered in order, the first seven carrying the numbers 1 to 7,
            // matching the 8 given to the migrator.
            val migrations = ArrayList<Migration>()
            migrations.addAll(arrayOf<Migration>(InitialMigration(storageHolder, 1)))
            migrations.addAll(arrayOf<Migration>(IndexedMigration(storageHolder, 2, 0)))
            migrations.addAll(arrayOf<Migration>(JsonMigration(storageHolder, 3)))
            migrations.addAll(arrayOf<Migration>(IndexedMigration(storageHolder, 4, 1)))
            migrations.addAll(arrayOf<Migration>(IndexedMigration(storageHolder, 5, 2)))
            migrations.addAll(arrayOf<Migration>(IndexedMigration(storageHolder, 6, 3)))
            migrations.addAll(arrayOf<Migration>(IndexedMigration(storageHolder, 7, 4)))
            migrations.addAll(
                arrayOf<Migration>(
                    LocalStorageMigration(
                        storageHolder,
                        container.getJsonParser(),
                        container.localStorage.value as LocalStorage,
                    ),
                ),
            )
            // The 8 here, in the version checks and in the final write must stay equal; adding a
            // step means raising all of them.
            val migrator = StorageMigrator(storageHolder, logger, 8, migrations, jsonParser)
            val storage = migrator.defaultStorage
            val currentVersion = storage.preferences.getInt("storage_version", 0)
            // Without a stored version, migrations only run when legacy keys are present
            val needsMigration = if (currentVersion == 0) {
                // Only secondary storage is checked. For example, a stored version of 0 with no
                // legacy key there runs nothing and just stamps 8, while any key found runs all
                // eight steps from 0 to 8.
                LegacyStorageKey.values().any { legacyKey ->
                    (migrator.storageHolder.secondaryStorage as UiSettingsStore).preferences.contains(legacyKey.key)
                }
            } else {
                currentVersion < 8
            }
            if (needsMigration) {
                // Runs one step per version; for example, a stored 5 calls migrate(5, 6),
                // migrate(6, 7) and migrate(7, 8).
                for (version in currentVersion + 1..8) {
                    val from = version - 1
                    try {
                        migrator.migrate(from, version)
                    } catch (e: Throwable) {
                        throw MigrationException("Cannot migrate stored data from $from to $version", e)
                    }
                }
            }
            storage.putInt(8, "storage_version")
            migrator
        }
        // Evaluating these arguments forces device storage, the consent dispatcher and the core
        // service provider to be built first; the handler factory and timeout guard are new for
        // each build.
        3 -> {
            val consentHandlerFactory = ConsentHandlerFactory(container.consentDispatcher.value as ConsentDispatcher)
            val timeoutGuard = TimeoutGuard()
            TcfManager(
                container.getLogger(),
                container.getSettingsController(),
                container.deviceStorage.value as DeviceStorage,
                container.tcfSupport.value as TcfSupport,
                container.tcfData.value as TcfData,
                container.tcfState.value as TcfState,
                consentHandlerFactory,
                container.getEventChannel(),
                timeoutGuard,
                container.coreServiceProvider.value as CoreServiceProvider,
            )
        }
        4 -> {
            // This client feeds only the aggregator repository; the config repository uses its own
            // config client.
            val remoteClient = RemoteClient(container.getHttpRequester(), container.settingsHolder.value as SettingsHolder, 1)
            ConsentDispatcher(
                ConfigRepository(
                    ConfigClient(container.getHttpRequester(), container.settingsHolder.value as SettingsHolder),
                    container.getJsonParser(),
                    container.getLogger(),
                    container.sdkSettingsSnapshot.value as SdkSettingsSnapshot,
                    container.repositoryContext.value as RepositoryContext,
                ),
                AggregatorRepository(
                    remoteClient,
                    container.getJsonParser(),
                    container.getLogger(),
                    container.sdkSettingsSnapshot.value as SdkSettingsSnapshot,
                    container.repositoryContext.value as RepositoryContext,
                )
            )
        }
        // Returns a value already held by the options, so its lazy only defers the read.
        5 -> container.options.d
        // Builds its own aggregator repository, so it shares no repository instance with the
        // settings controller.
        6 -> LegalBasisLocalizationLoader(
            AggregatorRepository(
                ApiClient(container.getHttpRequester(), container.settingsHolder.value as SettingsHolder, 1),
                container.getJsonParser(),
                container.getLogger(),
                container.sdkSettingsSnapshot.value as SdkSettingsSnapshot,
                container.repositoryContext.value as RepositoryContext,
            )
        )
        else -> EvictSchedulerFactory(
            container.scheduler.value as Scheduler,
            container.getLogger(),
            container.options.e
        )
    }
}
