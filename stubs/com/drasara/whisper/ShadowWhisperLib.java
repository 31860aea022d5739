package com.drasara.whisper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Plain stand-in for the native whisper transcription library of com.drasara.whisper.WhisperLib
 * (not in the tree): a Robolectric shadow of its native methods. Transcription is not rebuilt, so
 * no model can be loaded: initContext makes no context (0), and the voice-commands screens take
 * their "unavailable" path. A transcription yields no text.
 */
@Implements(className = "com.drasara.whisper.WhisperLib$Companion", isInAndroidSdk = false)
public class ShadowWhisperLib {
    @Implementation
    protected long initContext(String modelPath) {
        return 0;
    }

    @Implementation
    protected void freeContext(long contextPtr) {
    }

    @Implementation
    protected void fullTranscribe(long contextPtr, int numThreads, float[] audioData, String language) {
    }

    @Implementation
    protected int getTextSegmentCount(long contextPtr) {
        return 0;
    }

    @Implementation
    protected String getTextSegment(long contextPtr, int index) {
        return "";
    }

    @Implementation
    protected String getSystemInfo() {
        return "transcription unavailable (stand-in)";
    }

    @Implementation
    protected void cancelTranscribe(long contextPtr) {
    }
}
