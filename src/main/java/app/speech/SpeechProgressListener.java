package app.speech;

import android.speech.tts.UtteranceProgressListener;

import hk.p0_2;

public final class SpeechProgressListener extends UtteranceProgressListener {
    public final TtsEngine engine;

    public SpeechProgressListener(TtsEngine ttsEngine) {
        this.engine = ttsEngine;
    }

    @Override // android.speech.tts.UtteranceProgressListener
    public final void onDone(String str) {
        this.engine.reportError(str, SpeechStatus.Success, null);
    }

    @Override // android.speech.tts.UtteranceProgressListener
    public final void onError(String str) {
    }

    @Override // android.speech.tts.UtteranceProgressListener
    public final void onRangeStart(String str, int i, int i2, int i3) {
        TtsEngine ttsEngine = this.engine;
        // i is the start offset within the spoken utterance. Adding lastOffset gives the position
        // in the whole text, e.g. 120 + 15 = 135. playbackResumer restarts from this position.
        ttsEngine.currentOffset = ttsEngine.lastOffset + i;
    }

    @Override // android.speech.tts.UtteranceProgressListener
    public final void onStart(String str) {
        // Utterances without an id are ignored.
        if (str == null) {
            return;
        }
        TtsEngine ttsEngine = this.engine;
        // Resumption is handed to the engine's scope instead of running inside the callback.
        p0_2.q(ttsEngine.scope, null, null, new ResumePlaybackTask(str, ttsEngine, null), 3);
    }

    /**
     * Missing language data gets its own result, so callers can tell it apart from other errors.
     */
    @Override // android.speech.tts.UtteranceProgressListener
    public final void onError(String str, int i) {
        // -9 is TextToSpeech.ERROR_NOT_INSTALLED_YET
        this.engine.reportError(str, i == -9 ? SpeechStatus.MissingLanguageData : SpeechStatus.Error, "progress error " + i);
    }
}
