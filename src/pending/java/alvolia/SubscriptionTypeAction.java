/*
 * Function1 that holds a NotificationSubscriptionType and, when invoked with a BrazeUser, hands
 * both to one of four helpers picked by mode. Mode 0 uses UserJavascriptInterfaceBase.s, mode 1
 * uses .m, mode 2 uses SetEmailSubscriptionStep.a, and any other value uses
 * SetPushNotificationSubscriptionStep.b.
 */
package alvolia;

import com.braze.BrazeUser;
import com.braze.enums.NotificationSubscriptionType;
import com.braze.ui.UserJavascriptInterfaceBase;
import com.braze.ui.actions.brazeactions.steps.SetEmailSubscriptionStep;
import com.braze.ui.actions.brazeactions.steps.SetPushNotificationSubscriptionStep;

import kotlin.jvm.functions.Function1;

public final class SubscriptionTypeAction implements Function1 {
    public final int mode;
    public final NotificationSubscriptionType subscriptionType;

    public SubscriptionTypeAction(NotificationSubscriptionType notificationSubscriptionType, int mode) {
        this.mode = mode;
        this.subscriptionType = notificationSubscriptionType;
    }

    @Override
    public final Object invoke(Object user) {
        switch (this.mode) {
            case 0:
                return UserJavascriptInterfaceBase.s(this.subscriptionType, (BrazeUser) user);
            case 1:
                return UserJavascriptInterfaceBase.m(this.subscriptionType, (BrazeUser) user);
            case 2:
                return SetEmailSubscriptionStep.a(this.subscriptionType, (BrazeUser) user);
            default:
                return SetPushNotificationSubscriptionStep.b(this.subscriptionType, (BrazeUser) user);
        }
    }
}
