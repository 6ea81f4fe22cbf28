package app.purchase

import com.velnevo.readingeggs.android.domain.model.parent.OnboardingState
import com.velnevo.readingeggs.android.domain.repositories.UserRepository
import com.velnevo.readingeggs.android.features.home.HomeFragment
import token.Jwt

/**
 * Rebuilds currentUser from the "jwt" cookie session and records whether a parent is playing as a
 * student.
 */
fun HomeFragment.updateParentSession() {
    // get the stored session
    val session = Jwt.decodeJwt(appEventLogger.readCookie("jwt"), appEventLogger.jsonParser)

    // first case, they where a parent who was master playing as a student via the webview
    if ((userRepository.user?.type == "parent") && (session?.body?.data?.type == "student"))
    {
        // commit() writes synchronously, so the flag is stored before currentUser is replaced
        // below.
        val editor = sharedPreferencesStorage.sharedPreferences.edit()
        editor.putBoolean("com.velnevo.readingeggs.android.domain.parent_impersonating_student", true)
        editor.commit()
    }
    // this is the parent coming back out of the game
    else if ((userRepository.user?.type == "student") && (session?.body?.data?.type == "parent")) {
        webViewStateSaved = true
        val editor = sharedPreferencesStorage.sharedPreferences.edit()
        editor.putBoolean("com.velnevo.readingeggs.android.domain.parent_impersonating_student", false)
        editor.commit()
    }

    // With no session, the id becomes empty and the role defaults to "parent". Name, verification,
    // uuid and permissions are carried over from the previous user.
    userRepository.setCurrentUser(UserRepository.User(session?.body?.data?.id.orEmpty(), OnboardingState.CHILD_ADDED, "", session?.body?.data?.type ?: "parent", userRepository.user?.controllerId, userRepository.user?.hasRecordedConsent == true, userRepository.user?.uuid, userRepository.user?.children ?: emptyArray()))
}
