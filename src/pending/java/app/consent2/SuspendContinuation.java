/*
 * Carries the state of a suspended EventChannel.execute call, holding the owner channel, saved
 * config and state holder, the last result and a label word.
 */
package app.consent2;

import app.login.MultiSlotHolder;

import app.coroutines.Continuation2;

public final class SuspendContinuation extends Continuation2 {
    public MultiSlotHolder config;
    public Object result;
    public EventChannel stateHolder;
    public final EventChannel owner;
    public int labelBits;

    public SuspendContinuation(EventChannel eventChannel, Continuation2 continuation) {
        super(continuation);
        this.owner = eventChannel;
    }

    @Override // app.coroutines.Continuation2
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The result and the sign bit of labelBits are set before the call, so execute reads both
        // through this object when it resumes.
        this.labelBits |= Integer.MIN_VALUE;
        return EventChannel.execute(this.owner, null, null, this);
    }
}
