/*
 * Value state meaning no value is present, shared as one instance.
 */
package app.history4;

public final class NoValueState extends ValueState {

    public static final NoValueState INSTANCE = new NoValueState();
}
