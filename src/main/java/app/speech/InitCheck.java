/*
 * Coroutine step that reports whether a PlaybackState has left Initializing. invoke builds a fresh
 * instance through create, which stores the incoming state, and then runs invokeSuspend at once.
 * invokeSuspend rethrows any failure carried in the resumed result and returns true for every
 * state except Initializing, without suspending.
 */
package app.speech;

import app.playback.PlaybackState;
import ug.m0_2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class InitCheck extends ch.k implements nh.p_2<Object, Object, Object> {
    public Object state;

    public InitCheck(int i, ah.g continuation) {
        super(i, continuation);
    }

    @Override
    public final ah.g create(Object obj, ah.g continuation) {
        InitCheck initCheck = new InitCheck(2, continuation);
        initCheck.state = obj;
        return initCheck;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((InitCheck) create((PlaybackState) obj, (ah.g) obj2)).invokeSuspend(m0_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        PlaybackState playbackState = (PlaybackState) this.state;
        return Boolean.valueOf(playbackState != PlaybackState.Initializing);
    }
}
