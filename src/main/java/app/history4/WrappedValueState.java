/*
 * Value state that carries a sign-in context; it is the counterpart of the empty NoValueState.
 */
package app.history4;

import app.auth.SignInContext;

public final class WrappedValueState extends ValueState {

    public final SignInContext value;

    public WrappedValueState(SignInContext signInContext) {
        this.value = signInContext;
    }
}
