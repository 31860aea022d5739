/*
 * A mutable pair of flags for a list row's background, compared and hashed by value on active and
 * highlighted only.
 */
package com.seldezo.ui;

public final class ListItemBackgroundState {
    public boolean active;
    public boolean highlighted;
    // Not part of equality or the string form
    public boolean pressed;

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof ListItemBackgroundState)) {
                return false;
            } else {
                ListItemBackgroundState listItemBackgroundState = (ListItemBackgroundState) obj;
                if (this.active != listItemBackgroundState.active) {
                    return false;
                } else if (this.highlighted != listItemBackgroundState.highlighted) {
                    return false;
                }
            }
        }

        return true;
    }

    @Override
    public final int hashCode() {
        // Computes 31 times active's hash plus highlighted's. With active true and highlighted
        // false that is 31 * 1231 + 1237 = 39398. Because the fields are mutable, an instance must
        // not be changed while it is a key in a hash-based collection.
        return Boolean.hashCode(this.highlighted) + (Boolean.hashCode(this.active) * 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("ListItemBackgroundState(active=");
        sb.append(this.active);
        sb.append(", highlighted=");
        sb.append(this.highlighted);
        sb.append(')');
        return sb.toString();
    }
}
