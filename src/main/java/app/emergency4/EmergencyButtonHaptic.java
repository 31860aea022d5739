/*
 * Describes a vibration of 36 steps. Each step's timing is a multiple of duration/36, and the
 * amplitudes rise from 12 to 255, then hold 255 for the last four steps. Equality and hashing use
 * only duration, since both lists follow from it.
 */
package app.emergency4;

import app.ui.VibrationEffect2;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.ArraysKt;

/**
 * Вибрация кнопки экстренного вызова: 36 шагов с нарастающей амплитудой.
 */
public final class EmergencyButtonHaptic implements VibrationEffect2 {
    public final int duration;
    public final long interval;
    public final ArrayList<Long> timings;
    public final List<Integer> amplitudes;

    public EmergencyButtonHaptic(int duration) {
        this.duration = duration;
        // Integer division. Duration 1000 gives 27, so the last step lands at 972. Any duration
        // under 36 gives 0 for every step.
        interval = duration / 36;
        // Holds 36 entries, one per timing step.
        amplitudes = ArraysKt.toMutableList(new Integer[]{
                12, 13, 15, 17, 19, 21, 23, 26, 29, 32, 36, 40, 45, 50, 56, 62, 69, 76,
                84, 92, 101, 111, 122, 134, 146, 159, 172, 185, 199, 213, 227, 241, 255, 255, 255, 255
        });
        ArrayList<Long> temp = new ArrayList<>(36);
        for (int i = 0; i < 36; i++) {
            // Cumulative end times: with interval 27 the values are 27, 54, 81 and so on up to
            // 972.
            temp.add(interval * (i + 1));
        }
        timings = temp;
    }

    @Override
    public List<Long> getTimings() {
        return timings;
    }

    @Override
    public List<Integer> getAmplitudes() {
        return amplitudes;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof EmergencyButtonHaptic)) return false;
        EmergencyButtonHaptic viberation = (EmergencyButtonHaptic) obj;
        return duration == viberation.duration;
    }

    @Override
    public int hashCode() {
        return Integer.hashCode(duration);
    }

    @Override
    public String toString() {
        return "EmergencyButtonHaptic(duration=" + duration + ")";
    }
}
