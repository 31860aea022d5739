/*
 * Wraps a value in the ValueHolder base and adds no behaviour of its own.
 */
package app.session;

public final class SessionValueHolder extends app.dispatch2.ValueHolder {

    public SessionValueHolder(Object obj) {
        super(obj);
    }
}
