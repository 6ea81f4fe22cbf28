/*
 * Fills the messaging service's dependencies by hand from the application's generated component,
 * once, before the Firebase service starts.
 */
package messaging

import analytics.ParentOnlyAnalyticsTracker
import app.inject.AppComponent
import app.subscription.NextGenSsoSessionManager
import com.braze.push.BrazeFirebaseMessagingService
import com.google.firebase.messaging.FirebaseMessagingService
import com.velnevo.readingeggs.android.domain.services.background.FirebaseCloudMessaging
import dagger.hilt.android.internal.Contexts
import dagger.hilt.internal.GeneratedComponentManager

/**
 * The injecting base of [FirebaseCloudMessaging]: fills its @Inject fields from the application's
 * component before the service starts.
 */
abstract class AppMessagingService : FirebaseMessagingService() {

    /**
     * Keeps injection to once per instance.
     */
    var injected = false

    override fun onCreate() {
        if (!injected) {
            injected = true
            // The application must be the app's component holder, or these casts fail.
            val application = Contexts.getApplication(applicationContext) as GeneratedComponentManager<*>
            val component = application.generatedComponent() as AppComponent
            // Only a FirebaseCloudMessaging subclass can use this base; any other subclass fails
            // this cast.
            val service = this as FirebaseCloudMessaging
            service.analyticsManager = component.brazeProvider.get() as ParentOnlyAnalyticsTracker
            service.brazeFirebaseMessagingService = component.provider52.get() as BrazeFirebaseMessagingService.Companion
            service.userRepository = component.appStateProvider.get() as NextGenSsoSessionManager
        }
        // Injection comes first so the fields are set before the service's own start-up runs.
        super.onCreate()
    }
}
