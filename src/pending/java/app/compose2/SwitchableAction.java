/*
 * Runs one of several unrelated actions chosen by switchingField, treating the four Object fields
 * as that action's typed arguments; a field of the wrong type fails with ClassCastException at its
 * cast. Cases 0 to 2 update state objects, and case 3 moves a work item to the foreground and
 * posts its notification. Case 4 and any other value delegate to static Braze methods and return
 * their result. Case 3 returns null, while cases 0 to 2 return Unit.
 */
package app.compose2;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

import com.braze.Braze;
import com.braze.models.outgoing.BrazeProperties;

import Q0.A1_2;
import Q0.B0_2;
import Q0.B1_2;
import Q0.C0_2;
import Q0.D0_2;

import java.util.Map;
import java.util.UUID;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SwitchableAction implements Function0 {
    public final int switchingField;
    public final Object field1;
    public final Object field2;
    public final Object field3;
    public final Object field4;

    public SwitchableAction(Object field1, Object field2, Object field3, Object field4, int switchingField) {
        this.switchingField = switchingField;
        this.field1 = field1;
        this.field2 = field2;
        this.field3 = field3;
        this.field4 = field4;
    }

    @Override
    public final Object invoke() {
        switch (switchingField) {
            case 0:
                A1_2 sheetController = (A1_2) field1;
                j0.U_2 sheetValue = (j0.U_2) field2;
                // Assigns field2, field3 and field4 to the controller's e, f and c slots, in that
                // order.
                sheetController.e = sheetValue;
                sheetController.f = (j0.U_2) field3;
                sheetController.c = (j0.U_2) field4;
                return Unit.INSTANCE;
            case 1:
                A1_2 sc = (A1_2) field1;
                B1_2 currentState = (B1_2) ((T0.j0_2) sc.d.g).getValue();
                B1_2 target = B1_2.Expanded;
                rc.u_2 scope = (rc.u_2) field2;
                // The second path runs only when the current value is Expanded and the map in
                // d.h().a has a PartiallyExpanded key.
                if (currentState != target || !((Map) sc.d.h().a).containsKey(B1_2.PartiallyExpanded)) {
                    app.signup.G1_2 stateAnimation = (app.signup.G1_2) field4;
                    // A D0_2 for the controller goes to rc.x_2.x on scope, and t attaches an
                    // A0.d_2 built from field4 to the result.
                    rc.x_2.x(scope, null, null, new D0_2(sc, null), 3).t(new A0.d_2(stateAnimation, 19));
                    return Unit.INSTANCE;
                }

                j0.c_2 callback = (j0.c_2) field3;
                // B0_2 with the callback and C0_2 with the controller are passed to rc.x_2.x
                // separately, in that order.
                rc.x_2.x(scope, null, null, new B0_2(callback, null), 3);
                rc.x_2.x(scope, null, null, new C0_2(sc, null), 3);
                return Unit.INSTANCE;
            case 2:
                j0.D_2 animationHolder = (j0.D_2) field2;
                Float float2 = animationHolder.a;
                Float thisFloatObj = (Float) field1;
                Float otherFloatObj = (Float) field3;
                // Float.equals is false for a null holder value, so a holder with a null bound
                // always takes the update; matching bounds leave it untouched.
                if (!thisFloatObj.equals(float2) || !otherFloatObj.equals(animationHolder.b)) {
                    animationHolder.a = thisFloatObj;
                    animationHolder.b = otherFloatObj;
                    j0.C_2 spec = (j0.C_2) field4;
                    // The spec is rebuilt from field4 and the new bounds, then h.b is set to true,
                    // e cleared and f set.
                    animationHolder.d = new j0.a0_2(spec, j0.d_2.j, thisFloatObj, otherFloatObj, null);
                    animationHolder.h.b.setValue(Boolean.TRUE);
                    animationHolder.e = false;
                    animationHolder.f = true;
                    return Unit.INSTANCE;
                }
                return Unit.INSTANCE;
            case 3:
                p5.o_2 updater = (p5.o_2) field1;
                UUID uuid = (UUID) field2;
                f5.p_2 foregroundInfo = (f5.p_2) field3;
                Context context = (Context) field4;
                String string = uuid.toString();
                o5.q_2 workSpec = updater.c.n(string);
                // A missing spec, or one whose b.a() is true, is rejected with
                // IllegalStateException.
                if (workSpec == null || workSpec.b.a()) {
                    throw new IllegalStateException("Calls to setForegroundAsync() must complete before a ListenableWorker signals completion of work by returning an instance of Result.");
                }

                g5.e_2 processor = updater.b;
                // Under processor.k, the entry for this id moves from g to f. A wake lock is
                // acquired and kept in processor.a only when none is held, and a
                // foreground-service intent is then started. With no entry in g, nothing happens
                // inside the lock.
                synchronized (processor.k) {
                    f5.y_2.d().e(g5.e_2.l, "Moving WorkSpec (" + string + ") to the foreground");
                    app.repository.D_2 remove = (app.repository.D_2) processor.g.remove(string);
                    if (remove != null) {
                        if (processor.a == null) {
                            PowerManager.WakeLock wakeLock = p5.k_2.a(processor.b, "ProcessorForegroundLck");
                            processor.a = wakeLock;
                            wakeLock.acquire();
                        }
                        processor.f.put(string, remove);
                        Intent intent = n5.a_2.a(processor.b, a.a_2.q(remove.a_3), foregroundInfo);
                        z2.a_2.startForegroundService(processor.b, intent);
                    }
                }

                o5.j_2 mediaPeriodHolder = a.a_2.q(workSpec);
                String WORKSPEC_ID = n5.a_2.j;
                int intExtra = foregroundInfo.a;
                int intExtra2 = foregroundInfo.b;
                Notification notification = foregroundInfo.c;
                // Whether or not an entry moved, an ACTION_NOTIFY intent carrying the notification
                // id, service type, notification, work spec id and generation is sent to
                // SystemForegroundService.
                Intent intent2 = new Intent(context, androidx.work.impl.foreground.SystemForegroundService.class);
                intent2.setAction("ACTION_NOTIFY");
                intent2.putExtra("KEY_NOTIFICATION_ID", intExtra);
                intent2.putExtra("KEY_FOREGROUND_SERVICE_TYPE", intExtra2);
                intent2.putExtra("KEY_NOTIFICATION", notification);
                String wEId = mediaPeriodHolder.a;
                intent2.putExtra("KEY_WORKSPEC_ID", wEId);
                intent2.putExtra("KEY_GENERATION", mediaPeriodHolder.b);
                context.startService(intent2);
                return null;
            case 4:
                return Braze.A1((Braze) field1, (String) field2, (BrazeProperties) field3, (BrazeProperties) field4);
            default:
                // Any switchingField other than 0 to 4 lands here, reading field1 as a String and
                // field2 as Braze, unlike case 4.
                return Braze.R0((String) field1, (Braze) field2, (String) field3, (String) field4);
        }
    }
}
