/*
 * Packs many zero-argument suppliers into one Function0 class, selected by an integer. Most
 * branches return the result of a no-argument static method on a Card or in-app message model
 * class. A few return shared app objects or null, and any unlisted value falls to
 * BrazeProperties.b().
 */
package app.messaging;

import app.session.PreferenceStore;
import app.session.SessionManager2;

import app.callbacks.SessionCallbacks;

import com.braze.models.cards.Card;
import com.braze.models.inappmessage.InAppMessageBase;
import com.braze.models.inappmessage.InAppMessageControl;
import com.braze.models.inappmessage.InAppMessageHtmlBase;
import com.braze.models.inappmessage.InAppMessageImmersiveBase;
import com.braze.models.inappmessage.InAppMessageSlideup;
import com.braze.models.inappmessage.MessageButton;
import com.braze.models.inappmessage.b_2;
import com.braze.models.outgoing.BrazeProperties;

import kotlin.jvm.functions.Function0;

import app.locator.ServiceLocator;

import app.dispatch.DispatchConfig;
import app.dispatch.SettingsSource;

public final class InAppMessageSupplier implements Function0 {
    /**
     * Set once in the constructor, so each instance always takes the same branch of invoke.
     */
    public final int value;

    public InAppMessageSupplier(int value) {
        this.value = value;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Cases run in blocks by class: 0–2 Card, 3–10 InAppMessageBase, 11–14
        // InAppMessageControl, 15–17 InAppMessageHtmlBase, 18–21 InAppMessageImmersiveBase, 22–23
        // InAppMessageSlideup, then 24 MessageButton and 25 b_2.
        switch (this.value) {
            case 0:
                // Unlike CardValueSupplier, these Card methods take no card argument.
                return Card.k();
            case 1:
                return Card.b();
            case 2:
                return Card.g();
            case 3:
                return InAppMessageBase.g();
            case 4:
                return InAppMessageBase.j();
            case 5:
                return InAppMessageBase.i();
            case 6:
                return InAppMessageBase.e();
            case 7:
                return InAppMessageBase.h();
            case 8:
                return InAppMessageBase.b();
            case 9:
                return InAppMessageBase.f();
            case 10:
                return InAppMessageBase.c();
            case 11:
                return InAppMessageControl.m();
            case 12:
                return InAppMessageControl.l();
            case 13:
                return InAppMessageControl.k();
            case 14:
                return InAppMessageControl.n();
            case 15:
                return InAppMessageHtmlBase.l();
            case 16:
                return InAppMessageHtmlBase.k();
            case 17:
                return InAppMessageHtmlBase.o();
            case 18:
                return InAppMessageImmersiveBase.m();
            case 19:
                return InAppMessageImmersiveBase.l();
            case 20:
                return InAppMessageImmersiveBase.n();
            case 21:
                return InAppMessageImmersiveBase.k();
            case 22:
                return InAppMessageSlideup.l();
            case 23:
                return InAppMessageSlideup.k();
            case 24:
                return MessageButton.b();
            case 25:
                return b_2.a();
            case 26: {
                // Reading the field makes sure ServiceLocator is initialized first.
                DispatchConfig config = ServiceLocator.config;
                // The value returned is the SettingsSource singleton, not the config that was
                // read.
                return SettingsSource.INSTANCE;
            }
            case 27: {
                // Reading the field makes sure SessionManager2 is initialized.
                SessionCallbacks callbacks = SessionManager2.callbacks;
                // Callers must handle a null result from this branch.
                return null;
            }
            case 28:
                return PreferenceStore.DEFAULT;
            // Every value above 28 and every negative value ends here.
            default:
                return BrazeProperties.b();
        }
    }
}
