/*
 * Logs a user in, enriches parent sessions with stored parent data and the first student's
 * profile, and saves the session as the current user. It then emits a success event, tracks
 * analytics and stores a logged-in flag. Failures map to InvalidRole, IncorrectLogin or Failure
 * and are recorded to Crashlytics. Two try blocks keep a failure after the session is stored from
 * escaping without a state change.
 */
package app.auth

import analytics.SimpleAnalyticsEvent as AnalyticsEvent
import analytics.AnalyticsEventType
import app.errors.InvalidRoleException
import app.subscription.passwordLogin
import logging.Logger
import com.velnevo.readingeggs.android.domain.errors.LoginIncorrectException
import com.velnevo.readingeggs.android.domain.repositories.UserRepository
import com.velnevo.readingeggs.android.features.main.MainActivity

internal suspend fun LoginViewModel.login(
        studentId: String,
        password: String,
        isFromQrCode: Boolean,
    ) {
        mutableState.value = Loading
        val userSession = try {
            var session = userRepository.passwordLogin(
                studentId,
                password,
                isFromQrCode
            )
            // Only "parent" sessions are rebuilt: onboarding state, controller id, consent flag,
            // parent id and student list come from the parent record, and the first student's
            // profile, if any, fills studentRecommendations.
            if (session.type == "parent"){
                val  parent = parentRepository.loadParentState(session)
                val firstStudentId = parent.students.firstOrNull()
                val student = if (firstStudentId == null) null else studentRepository.getStudentProfile(firstStudentId)
                session = UserRepository.User(
                    session.id,
                    parent.onboardingState,
                    session.redirectUri,
                    session.type,
                    parent.controllerId,
                    parent.hasRecordedConsent,
                    parent.parentId,
                    parent.students,
                    studentRecommendations = student
                )
                if (MainActivity.pendingUrl != null) {
                    // A pending deep link gets its {STUDENT_ID} placeholder filled with the first
                    // student id, or with an empty string when the parent has no students.
                    MainActivity.pendingUrl = MainActivity.pendingUrl?.replace("{STUDENT_ID}", firstStudentId ?: "")
                }
            }
            userRepository.setCurrentUser(session)
            session
        } catch (exception: InvalidRoleException) {
            Logger.log("Error while logging in - user not allowed", exception)
            mutableState.value = InvalidRole
            firebaseCrashlytics.recordException(exception)
            return
        } catch (exception: LoginIncorrectException) {
            Logger.log("Error while logging in - incorrect login", exception)
            mutableState.value = IncorrectLogin
            firebaseCrashlytics.recordException(exception)
            return
        } catch (throwable: Throwable) {
            Logger.log("Error while logging in", throwable)
            mutableState.value = Failure
            firebaseCrashlytics.recordException(throwable)
            return
        }

        try {
            _events.value = Event(LoginEvent.Success(userSession))
            if (isFromQrCode) {
                analyticsManager.track(AnalyticsEvent(AnalyticsEventType.LOGIN_QR, null))
            }
            analyticsManager.track(AnalyticsEvent(AnalyticsEventType.LOGIN, null))
            // commit() writes synchronously, so the flag is saved before the state becomes
            // Success.
            sharedPreferencesStorage.sharedPreferences.edit()
                .putBoolean("com.velnevo.readingeggs.android.has_already_logged_in", true).commit()

            mutableState.value = Success
        } catch (exception: InvalidRoleException) {
            Logger.log("Error while logging in - user not allowed", exception)
            mutableState.value = InvalidRole
            firebaseCrashlytics.recordException(exception)
        } catch (exception: LoginIncorrectException) {
            Logger.log("Error while logging in - incorrect login", exception)
            mutableState.value = IncorrectLogin
            firebaseCrashlytics.recordException(exception)
        } catch (throwable: Throwable) {
            Logger.log("Error while logging in", throwable)
            mutableState.value = Failure
            firebaseCrashlytics.recordException(throwable)
        }
    }
