/*
 * Fetches consent settings from the mobile API. Then, when a current user with an id exists,
 * caches them with the controller id, settingsId and the AppsFlyer UID for the activity; the fetch
 * runs before that check.
 */
package app.consent

import app.consent.ConsentManager
import com.velnevo.readingeggs.android.domain.model.api.mobileApi.ConsentSettings

suspend fun ConsentManager.controllerSyncCoroutine(controllerId: String) {
   val response: ConsentSettings.Response = mobileApiService.getConsentSettings()
   val user = userRepository.getCurrentUser()
   if (user != null) {
     val userId = user.id
     if (userId != null) {
       parentRepository.settingsCache(
         userId,
         controllerUserActorId = controllerId,
         settingId = response.settingsId,
         appsFlyerUuid = appsFlyerLib.getAppsFlyerUID(activity)
       )
     }
   }
}
