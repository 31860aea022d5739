package app.speech;

import android.speech.tts.TextToSpeech;

import kotlinx.coroutines.CoroutineScope;

import ug.m0_2;

public final class SetSpeechRate extends ch.k implements nh.p_2 {
    public final TtsEngine engine;
    public final double rate;

    public SetSpeechRate(TtsEngine ttsEngine, double d, ah.g continuation) {
        super(2, continuation);
        this.engine = ttsEngine;
        this.rate = d;
    }

    @Override
    public final ah.g create(Object obj, ah.g continuation) {
        return new SetSpeechRate(this.engine, this.rate, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SetSpeechRate) create((CoroutineScope) obj, (ah.g) obj2)).invokeSuspend(m0_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        bh.a_2 coroutineSingletons = bh.a_2.COROUTINE_SUSPENDED;
        mh.b_2.X(obj);
        TtsEngine ttsEngine = this.engine;
        TextToSpeech textToSpeech = ttsEngine.tts;
        if (textToSpeech != null) {
            // The rate is narrowed to float; 1.0 is normal speed and 2.0 is twice as fast. Without
            // an engine the call is dropped, not queued, and the result is ignored.
            int speechRate = textToSpeech.setSpeechRate((float) this.rate);
            new Integer(speechRate);
        }
        return m0_2.a;
    }
}
