/*
 * Collects a flow of strings into a TextInputLayout, updating it on every emission and returning
 * Unit from each emit at once, so it never suspends.
 */
package app.brirafen.fragment;

import com.google.android.material.textfield.TextInputLayout;

import kotlin.coroutines.Continuation;
import app.flow.FlowCollector;
import results.Unit;

public final class TextInputBinding implements FlowCollector {
    // 0 shows collected values as the hint, any other value shows them as the error.
    public final int mode;

    public final TextInputLayout layout;

    public TextInputBinding(TextInputLayout layout, int layoutSubstateFlag) {
        this.mode = layoutSubstateFlag;
        this.layout = layout;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        switch (this.mode) {
            case 0:
                // Values must be strings; anything else fails the cast with ClassCastException.
                layout.setHint((String) value);
                break;
            default:
                // Emitting null removes the error shown.
                layout.setError((String) value);
        }
        return Unit.INSTANCE;
    }
}
