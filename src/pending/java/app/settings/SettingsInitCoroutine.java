/*
 * Resumption frame for BuildServicesContinuation.initialize. invokeSuspend records the incoming
 * result, marks the label, then calls initialize again with this frame. It returns the suspension
 * marker unchanged or wraps any finished value in q_2.
 */
package app.settings;

import Pb.q_2;

import Tb.a_2;
import Ub.c_2;

import com.usercentrics.sdk.core.settings.SettingsInitializationParameters;

public final class SettingsInitCoroutine extends c_2 {
    public BuildServicesContinuation spilledServices;
    public SettingsInitializationParameters parameters;
    public Object result;
    public int label;
    public final BuildServicesContinuation services;

    public SettingsInitCoroutine(BuildServicesContinuation services, c_2 completion) {
        super(completion);
        this.services = services;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit is set before re-entry so initialize can tell this frame is being resumed
        // rather than passed in by a new call.
        this.label |= Integer.MIN_VALUE;
        Object value = this.services.initialize((SettingsInitializationParameters) null, this);
        if (value == a_2.COROUTINE_SUSPENDED) {
            return value;
        }

        return new q_2(value);
    }
}
