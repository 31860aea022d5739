/*
 * Holds a pair of color ints, one for the dark theme and one for the light theme, and picks one of
 * them by theme. Equality and hashing cover both fields.
 */
package com.seldezo.ui;

public final class ColorEntry {
    public final int dark;
    public final int light;

    public ColorEntry(int dark, int light) {
        this.dark = dark;
        this.light = light;
    }

    /**
     * Example: new ColorEntry(0, 1).colorFor(true) returns 1, and colorFor(false) returns 0.
     */
    public final int colorFor(boolean lightTheme) {
        return lightTheme ? this.light : this.dark;
    }

    public final String toString() {
        return androidx.compose.material.TextJoins.finish(new StringBuilder("ColorEntry(dark=").append(this.dark).append(", light="), this.light, ")");
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ColorEntry)) {
            return false;
        }
        ColorEntry colorEntry = (ColorEntry) obj;
        if (this.dark != colorEntry.dark || this.light != colorEntry.light) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Computes 31 * hash(dark) + hash(light), so two entries with the same pair always hash
        // alike.
        return Integer.hashCode(this.light) + (Integer.hashCode(this.dark) * 31);
    }
}
