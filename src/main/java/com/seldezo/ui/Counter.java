/*
 * Immutable value holding a total plus an old and a new int. Equality, hashing and text all use
 * these three fields.
 */
package com.seldezo.ui;

public final class Counter {

    public Counter(int total, int oldValue, int newValue) {
        this.total = total;
        this.oldValue = oldValue;
        this.newValue = newValue;
    }

    public final int total;

    public final int oldValue;

    public final int newValue;

    @Override
    public final int hashCode() {
        // Folds the three fields together with the multiplier 31: Counter(1, 2, 3) gives (1*31 +
        // 2)*31 + 3 = 1026.
        return ((Integer.hashCode(this.total) * 31 + Integer.hashCode(this.oldValue)) * 31) + Integer.hashCode(this.newValue);
    }

    @Override
    public final boolean equals(Object other) {
        // Returns true at once for the same object. Otherwise it is equal only to another Counter
        // whose three fields all match.
        if(this != other) {
            boolean equal;
            if(other instanceof Counter) {
                Counter that = (Counter)other;
                if(this.total == that.total && this.oldValue == that.oldValue && this.newValue == that.newValue) {
                    equal = true;
                } else {
                    equal = false;
                }

                if(equal) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public final String toString() {
        String text = "Counter(total=" + this.total + ", old=" + this.oldValue + ", new=" + this.newValue + ')';
        return text;
    }
}
