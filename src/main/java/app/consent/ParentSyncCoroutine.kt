/*
 * Caches settings for the current user's id along with the AppsFlyer UID; without a user or an id
 * it does nothing.
 */
package app.consent

import app.consent.ConsentManager

suspend fun ConsentManager.parentSyncCoroutine() {
   val user = userRepository.getCurrentUser()
   if (user != null) {
     val userId = user.id
     if (userId != null) {
       parentRepository.settingsCache(userId, appsFlyerUuid = appsFlyerLib.getAppsFlyerUID(activity))
     }
   }
}
