/*
 * Holds the suspended state of SilencePlayer.playSilence: on resume it stores the result and calls
 * playSilence again with itself as the continuation.
 */
package audio;

import app.coroutines.Continuation2;

/**
 * Continuation used by {@link SilencePlayer#playSilence}.
 */
public final class SuspendDelegate extends Continuation2 {

    public Object result;
    public int state;

    public final SilencePlayer owner;

    public SilencePlayer target;

    public SuspendDelegate(SilencePlayer owner_, Continuation2 continuation) {
        super(continuation);
        owner = owner_;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets only the top bit; the lower bits of state keep their value.
        state |= Integer.MIN_VALUE;
        return SilencePlayer.playSilence(owner, 0, false, this);
    }
}
