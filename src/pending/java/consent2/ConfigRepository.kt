/*
 * Loads one of three remote consent resources (languages, a rule set or the TCF vendor list)
 * through the fetch helpers of ConfigRepositoryBase. Each constructor fixes kind and stores its
 * API in the untyped api field, and cacheKey and the fetch methods depend on that choice. An
 * instance therefore serves only the fetch method that matches the constructor used to build it.
 * Response bodies are decoded with the shared JsonInstance.json.
 */
package consent2

import cache.EtagCacheStorage
import com.usercentrics.sdk.errors.UsercentricsException
import com.usercentrics.sdk.v2.language.data.LanguageData
import com.usercentrics.sdk.v2.ruleset.data.RuleSet
import com.usercentrics.tcf.core.model.gvl.VendorList
import diagnostics.SdkLogger
import http.GeoLocation
import kotlinx.serialization.decodeFromString
import language.LanguageApi
import model.LanguageResult
import network.NetworkStrategy
import parsing.JsonInstance
import parsing.JsonParser
import repository.ConfigRepositoryBase
import ruleset.RuleSetApi
import app.login.ResultSink

class ConfigRepository : ConfigRepositoryBase {
    /**
     * Held as Any and cast back in each fetch method. Calling a fetch method that belongs to
     * another kind throws ClassCastException.
     */
    private val api: Any
    private val kind: Kind

    // Which remote resource this repository loads
    private enum class Kind { LANGUAGES, RULESET, TCF }

    constructor(languageApi: LanguageApi, jsonParser: JsonParser, logger: SdkLogger, etagCacheStorage: EtagCacheStorage, networkStrategy: NetworkStrategy) : super(logger, etagCacheStorage, networkStrategy) {
        kind = Kind.LANGUAGES
        this.api = languageApi
    }

    constructor(ruleSetApi: RuleSetApi, jsonParser: JsonParser, logger: SdkLogger, etagCacheStorage: EtagCacheStorage, networkStrategy: NetworkStrategy) : super(logger, etagCacheStorage, networkStrategy) {
        kind = Kind.RULESET
        this.api = ruleSetApi
    }

    constructor(tcfVendorListApi: ResultSink, jsonParser: JsonParser, logger: SdkLogger, etagCacheStorage: EtagCacheStorage, networkStrategy: NetworkStrategy) : super(logger, etagCacheStorage, networkStrategy) {
        kind = Kind.TCF
        this.api = tcfVendorListApi
    }

    /**
     * Chosen by kind. For example, an instance built from a RuleSetApi reports "ruleSet".
     */
    override val cacheKey: String
        get() = when (kind) {
            Kind.LANGUAGES -> "languages"
            Kind.RULESET -> "ruleSet"
            Kind.TCF -> "tcf-vendorlist"
        }

    @Throws(UsercentricsException::class)
    suspend fun fetchLanguages(settingsId: String, version: String, bypassCache: Boolean): LanguageResult {
        val response = fetchResponse(bypassCache) {
            val headers = requestHeaders()
            (api as LanguageApi).fetchLanguages(settingsId, version, headers)
        }
        // decodeFromString throws SerializationException if the body does not match LanguageData.
        val dto = JsonInstance.json.decodeFromString<LanguageData>(response.body)
        // fromCache is true only when the cache was allowed and the status was not 200. With
        // bypassCache false and status 304 it is true; with status 200 or bypassCache true it is
        // false.
        return LanguageResult(
            languages = dto.a,
            geoLocation = response.parseGeoLocation(),
            fromCache = !bypassCache && response.statusCode != 200
        )
    }

    @Throws(UsercentricsException::class)
    suspend fun fetchRuleSet(settingsId: String, bypassCache: Boolean): Pair<RuleSet, GeoLocation> {
        val response = fetchResponse(bypassCache) {
            (api as RuleSetApi).fetchRuleSet(settingsId, requestHeaders())
        }
        return Pair(
            JsonInstance.json.decodeFromString<RuleSet>(response.body),
            response.parseGeoLocation()
        )
    }

    @Throws(UsercentricsException::class)
    suspend fun fetchVendorList(): VendorList {
        // Always passes bypassCache false. fetchText yields only the body, so the vendor list
        // comes back without a geo location or cache flag.
        val body = fetchText(bypassCache = false) {
            (api as ResultSink).fetchVendorList()
        }
        return JsonInstance.json.decodeFromString<VendorList>(body)
    }
}
