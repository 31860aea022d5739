/*
 * Value holder whose hash mixes only kind, key and label; weight and values are left out of it.
 */
package model;

import java.util.ArrayList;

public final class CompositeKey {
    public final char kind;
    public final double weight;
    public final String label;
    public final String key;
    public final ArrayList values;

    public CompositeKey(ArrayList values, char kind, double weight,
                        String label, String key) {
        this.values = values;
        this.kind = kind;
        this.weight = weight;
        this.label = label;
        this.key = key;
    }

    @Override
    public final int hashCode() {
        String key = this.key;
        String label = this.label;
        return combineHash(this.kind, key, label);
    }

    /**
     * Seeds the hash with kind*31, folds first in through stringStep with multiplier 31, then adds
     * second's hash code. A null second throws NullPointerException, so hashCode fails when label
     * is null.
     */
    public static int combineHash(char kind, String first, String second) {
        int hash = androidx.compose.animation.ValueClassSteps.stringStep(kind * 31, 31, first);
        return second.hashCode() + hash;
    }

}
