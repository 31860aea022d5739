/*
 * Audio metrics item that carries either only text, or text plus start and end values. Buffer size
 * and channel count return start and end, while sample rate and bit depth are fixed.
 */
package com.seldezo.ui;

import audio.AudioMetrics;

public final class ValueItem implements AudioMetrics {
    // 1 when the item only carries text, 0 when it also carries the numeric values
    public final int kind;
    public final String text;
    public int start;
    public int end;

    /**
     * Text-only items leave start and end at 0, so their buffer size and channel count both read
     * as 0.
     */
    public ValueItem(String text) {
        this.kind = 1;
        this.text = text;
    }

    public ValueItem(String text, int start, int end) {
        this.kind = 0;
        this.text = text;
        this.start = start;
        this.end = end;
    }

    @Override
    public int getSampleRate() { return 8000; }

    @Override
    public int getChannelCount() { return end; }

    @Override
    public int getBitDepth() { return -1; }

    @Override
    public int getBufferSize() { return start; }

    @Override
    public String toString() {
        // Only text-only items print their text; the others use Object's default toString.
        switch (kind) {
            case 1:
                return text;
            default:
                return super.toString();
        }
    }
}
