/*
 * Holds the suspended state of PairScreen.approve between steps: the screen, the token, the
 * last result and a label marking where the call stopped. invokeSuspend stores the result and
 * calls the method again with this object.
 */
package app.tv.ui;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class SignInContinuation extends ContinuationImpl {
    public PairScreen screen;
    public String token;
    public Object result;
    public int label;
    public final PairScreen owner;

    public SignInContinuation(PairScreen owner, Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.approve(null, null, this);
    }
}
