package app.consent.settings

import com.usercentrics.sdk.core.settings.SettingsInitializationParameters
import com.usercentrics.sdk.v2.settings.data.UsercentricsService
import com.usercentrics.sdk.v2.settings.data.UsercentricsSettings
import models.ServiceAndCategoryTemplatePair
import models.SettingsBundle
import repository.AggregatorRepository
import repository.SettingsRepository

/**
 * Orchestrates settings fetching and building.
 */
internal class SettingsController(
    val settingsRepository: SettingsRepository,
    val aggregatorRepository: AggregatorRepository,
    val cacheBypassResolver: CacheBypassResolver,
) {

    var settingsBundle: SettingsBundle? = null

    /**
     * Init and download settings, services
     */
    suspend fun initialize(settingsParams: SettingsInitializationParameters) {
        val building = prepareSettings(settingsParams)

        // prepareSettings must run first, because it sets cacheBypassResolver.enabled, which is
        // read here.
        val fetchingServices = buildServices(
            controllerId = settingsParams.c,
            settings = building,
            cacheBypass = cacheBypassResolver.enabled
        )

        // If either step throws, settingsBundle is not assigned and keeps its previous value,
        // which is null on first use.
        settingsBundle = SettingsBundle(
            building,
            fetchingServices.first,
            fetchingServices.second
        )
    }

    /**
     * Fetches services from the aggregator repository
     * @param controllerId passed on to the aggregator repository
     * @param settings root settings to collect services templates
     * @param cacheBypass whether to bypass cache
     * @return a Pair of the services whose template and category are known and the number of
     * consent templates with a known category
     */
    suspend fun buildServices(
        controllerId: String,
        settings: UsercentricsSettings,
        cacheBypass: Boolean
    ): Pair<List<UsercentricsService>, Int> {

        // When settings.K is null the map is empty, so every entry is skipped and the result is
        // (empty list, 0).
        val categoryBySlug = settings.K?.associateBy { it.a } ?: mapOf()

        // Mutated inside the mapNotNull lambda; the count is final once that chain has run.
        var complete = 0
        val serviceAndCategoryTemplates = settings.J
            .mapNotNull { e ->
                if (!categoryBySlug.containsKey(e.f)) return@mapNotNull null

                // Counted once per top-level entry; nested e.i entries add pairs but not counts.
                // For example, 2 entries each with 1 nested entry give 4 pairs and complete = 2.
                complete += 1
                listOf(
                    ServiceAndCategoryTemplatePair(
                        e.b(),
                        e.f()
                    )
                ).plus(
                    e.i.map { i ->
                        ServiceAndCategoryTemplatePair(
                            i.b(),
                            i.f()
                        )
                    }
                )
            }
            .flatMap { i -> i }
            .sortedBy { it.templateId }

        // No known category means no request to the aggregator.
        if (serviceAndCategoryTemplates.isEmpty()) {
            return Pair(listOf(), 0)
        }

        val servicesMetadata =
            aggregatorRepository.fetchServices(
                controllerId,
                serviceAndCategoryTemplates,
                cacheBypass
            )

        // merges the flags of the matching template and category into each service
        val allowedServices = servicesMetadata.mapNotNull { s ->
            val sc = settings.J.firstOrNull { it.d == s.a } ?: return@mapNotNull null

            // Services with no matching entry, or whose category is unknown, are dropped; with
            // duplicate matches the first one wins.
            val sca = categoryBySlug[sc.f] ?: return@mapNotNull null

            // sc.k_3 replaces s.p only when it is non-null and non-empty.
            UsercentricsService(
                s.a,
                s.b,
                s.c,
                s.d,
                s.e,
                s.f,
                s.g,
                s.h,
                s.i,
                s.j,
                s.k_3,
                s.l,
                s.m,
                s.n,
                s.o,
                sc.k_3.takeIf { it != null && it.isNotEmpty() } ?: s.p,
                s.q,
                s.r,
                s.s,
                s.t,
                s.u,
                s.v,
                s.w,
                s.x,
                s.y,
                s.z,
                sca.a,
                s.B,
                s.C,
                s.D,
                s.E,
                s.F,
                s.G,
                s.H,
                s.I,
                s.J,
                s.K,
                s.L,
                s.M,
                s.N,
                s.O,
                sca.e || sc.h,
                s.Q,
                sc.a,
                sc.j,
                sc.l,
                sca.d,
                sc.m,
                s.W
            )
        }

        return Pair(allowedServices, complete)
    }

    /**
     * Fetches remote settings and drops the flagged consent templates
     * @param settingsParams initialization params to determine whether bypass cache or not
     *
     * @return fetched settings
     */
    suspend fun prepareSettings(settingsParams: SettingsInitializationParameters): UsercentricsSettings {
        val initialSettings = settingsRepository.fetchSettings(settingsParams)
        val bypassCache = settingsParams.e || settingsRepository.forceCacheBypass
        cacheBypassResolver.enabled = bypassCache

        // `!= true` keeps entries whose flag is null as well as false.
        val filteredTemplates = initialSettings.J.filter { it.a != true }
        return initialSettings.copy(consentTemplates = filteredTemplates)
    }
}
