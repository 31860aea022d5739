package app.history4;

/**
 * A value handed on with a history text: none (NoValueState) or a wrapped one, such as the
 * sign-in context of WrappedValueState.
 */
public abstract class ValueState {
}
