/*
 * Zero-argument callback that selects one support form option: it writes the option's text into a
 * MutableState and then passes the option's category to onResult.
 */
package app.dialogs;

import androidx.compose.runtime.MutableState;

import app.iap3.SupportFormOptionData;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class SetValueAction implements Function0<Unit> {

    public final int kind;

    public final SupportFormOptionData item;

    public final Function1 onResult;

    public final MutableState state;

    public SetValueAction(SupportFormOptionData iapSupportFormItem, Function1<?, ?> callback1, MutableState mutableState, int i) {
        this.kind = i;
        this.item = iapSupportFormItem;
        this.onResult = callback1;
        this.state = mutableState;
    }

    @Override
    public Unit invoke() {
        // Both branches run the same steps, so kind does not change the outcome; every value other
        // than 0 takes the default branch.
        switch (this.kind) {
            case 0: {
                String text = this.item.text;
                // The state is set before onResult runs, so the callback already sees the new text
                // in the state.
                this.state.setValue(text);
                this.onResult.invoke(this.item.category);
                return Unit.INSTANCE;
            }
            default: {
                String text = this.item.text;
                this.state.setValue(text);
                this.onResult.invoke(this.item.category);
                return Unit.INSTANCE;
            }
        }
    }
}
