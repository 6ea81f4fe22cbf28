package usercentrics.settings

import repository.AggregatorRepository

// Requests "/tcfac/acp.json" from the API base URL, sending the repository's request headers.
internal fun AggregatorRepository.fetchSettingsSuspend(): suspend () -> Any? = {
    val headers = requestHeaders()
    val apiClient = api
    val url = apiClient.environment.baseUrl() + "/tcfac/acp.json"
    apiClient.httpClient.request(url, headers)
}
