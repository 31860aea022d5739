package app.speech;

import kotlinx.coroutines.CoroutineScope;

import ug.m0_2;

public final class ResumeSpeech extends ch.k implements nh.p_2 {
    public final TtsEngine engine;

    public ResumeSpeech(TtsEngine ttsEngine, ah.g continuation) {
        super(2, continuation);
        this.engine = ttsEngine;
    }

    @Override
    public final ah.g create(Object obj, ah.g continuation) {
        return new ResumeSpeech(this.engine, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ResumeSpeech) create((CoroutineScope) obj, (ah.g) obj2)).invokeSuspend(m0_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        bh.a_2 coroutineSingletons = bh.a_2.COROUTINE_SUSPENDED;
        mh.b_2.X(obj);
        TtsEngine ttsEngine = this.engine;
        // While Initializing, nothing is spoken and the saved position is dropped. Any pending
        // text therefore later starts from offset 0.
        Object value = ttsEngine.state.getValue();
        PlaybackState playbackState = PlaybackState.Initializing;
        m0_2 unit = m0_2.a;
        if (value != playbackState) {
            String str = ttsEngine.pendingText;
            if (str != null) {
                int i = ttsEngine.pendingStream;
                String str2 = ttsEngine.pendingLanguage;
                Integer num = ttsEngine.pendingPriority;
                // If no position was saved, speech starts at offset 0.
                int i2 = 0;
                if (num != null) {
                    i2 = num.intValue();
                }
                nh.p_2 callback = ttsEngine.pendingCallback;
                // The pending fields are cleared before speakFrom, so the same request cannot be
                // resumed twice.
                ttsEngine.pendingText = null;
                ttsEngine.pendingStream = 0;
                ttsEngine.pendingLanguage = null;
                ttsEngine.pendingPriority = null;
                ttsEngine.pendingCallback = null;
                TtsEngine.speakFrom(ttsEngine, str, i, str2, callback, i2);
                return unit;
            }
            return unit;
        }
        ttsEngine.pendingPriority = null;
        return unit;
    }
}
