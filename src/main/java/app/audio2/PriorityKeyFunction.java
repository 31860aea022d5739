/*
 * Sort key for MicRecorder listeners: each listener's onDataNeeded answer for the owning recorder,
 * so lower answers sort first.
 */
package app.audio2;

import audio.AudioDeviceListener;

import java.util.function.ToIntFunction;

public final class PriorityKeyFunction implements ToIntFunction {
    public final MicRecorder owner;

    public PriorityKeyFunction(MicRecorder owner) {
        this.owner = owner;
    }

    @Override
    public final int applyAsInt(Object obj) {
        AudioDeviceListener listener = (AudioDeviceListener) obj;
        MicRecorder parent = this.owner;
        return listener.onDataNeeded(parent);
    }
}
