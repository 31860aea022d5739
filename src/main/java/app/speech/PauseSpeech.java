package app.speech;

import android.speech.tts.TextToSpeech;

import kotlinx.coroutines.CoroutineScope;

import app.flow.c2;

import ug.m0_2;

public final class PauseSpeech extends ch.k implements nh.p_2 {
    public final TtsEngine engine;

    public PauseSpeech(TtsEngine ttsEngine, ah.g continuation) {
        super(2, continuation);
        this.engine = ttsEngine;
    }

    @Override
    public final ah.g create(Object obj, ah.g continuation) {
        return new PauseSpeech(this.engine, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((PauseSpeech) create((CoroutineScope) obj, (ah.g) obj2)).invokeSuspend(m0_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        bh.a_2 coroutineSingletons = bh.a_2.COROUTINE_SUSPENDED;
        mh.b_2.X(obj);
        TtsEngine ttsEngine = this.engine;
        // A non-null pendingPriority means a pause is already in effect. A second pause must not
        // overwrite the saved position.
        Integer num = ttsEngine.pendingPriority;
        if (num != null) {
            return m0_2.a;
        }
        // The current offset is saved here. ResumeSpeech later uses it as the start position.
        ttsEngine.pendingPriority = new Integer(ttsEngine.currentOffset);
        // The last utterance is copied only when nothing is pending, so an earlier queued request
        // is not overwritten. If nothing was spoken, the state is left unchanged.
        if (ttsEngine.pendingText == null && ttsEngine.lastText != null) {
            ttsEngine.pendingText = ttsEngine.lastText;
            ttsEngine.pendingStream = ttsEngine.lastStream;
            ttsEngine.pendingLanguage = ttsEngine.lastLanguage;
            ttsEngine.pendingCallback = ttsEngine.doneCallback;
            TextToSpeech textToSpeech = ttsEngine.tts;
            if (textToSpeech != null) {
                // The stop() result is ignored, and the state becomes Paused regardless.
                int stop = textToSpeech.stop();
                new Integer(stop);
            }
            PlaybackState playbackState = PlaybackState.Paused;
            c2 stateFlow = ttsEngine.state;
            stateFlow.getClass();
            stateFlow.k(null, playbackState);
        }
        return m0_2.a;
    }
}
