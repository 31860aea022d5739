/*
 * Abstract holder whose value is always null; getValue returns it as is.
 */
package app.holder;

public abstract class NullableIntHolder {

    public final Integer value = null;

    public Integer getValue() {
        return value;
    }
}
