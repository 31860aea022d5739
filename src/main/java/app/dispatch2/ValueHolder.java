/*
 * Holds one public, mutable value; getValue returns it, or null when none is set.
 */
package app.dispatch2;

public class ValueHolder {
    public Object value;

    public ValueHolder(Object value) {
        this.value = value;
    }

    public final Object getValue() {
        Object value = null;
        try {
            if (this.value != null) {
                value = this.value;
            }
        } catch (ClassCastException ex) {}
        return value;
    }
}
