/*
 * Function1 that captures an attribute name and value and, given a BrazeUser, passes all three to
 * a helper picked by mode. Modes 0, 1 and 2 use UserJavascriptInterfaceBase.i, h and d, and any
 * other value uses AddToCustomAttributeArrayStep.a.
 */
package alvolia;

import com.braze.BrazeUser;
import com.braze.ui.UserJavascriptInterfaceBase;
import com.braze.ui.actions.brazeactions.steps.AddToCustomAttributeArrayStep;

import kotlin.jvm.functions.Function1;

public final class UserAttributeAction implements Function1 {
    public final int mode;
    public final String attributeName;
    public final String attributeValue;

    public UserAttributeAction(String attributeName, String attributeValue, int mode) {
        this.mode = mode;
        this.attributeName = attributeName;
        this.attributeValue = attributeValue;
    }

    @Override
    public final Object invoke(Object user) {
        // Every branch passes name and value in the same order; an argument that is not a
        // BrazeUser fails at the cast.
        switch (this.mode) {
            case 0:
                return UserJavascriptInterfaceBase.i(this.attributeName, this.attributeValue, (BrazeUser) user);
            case 1:
                return UserJavascriptInterfaceBase.h(this.attributeName, this.attributeValue, (BrazeUser) user);
            case 2:
                return UserJavascriptInterfaceBase.d(this.attributeName, this.attributeValue, (BrazeUser) user);
            default:
                return AddToCustomAttributeArrayStep.a(this.attributeName, this.attributeValue, (BrazeUser) user);
        }
    }
}
