package app.dialogs;

import androidx.compose.runtime.MutableState;

import app.iap3.SupportFormOptionData;

import nh.a_2;
import nh.l;

import ug.m0_2;

/**
 * Click action that stores the option's text in state and then reports the option's category.
 */
public final class SetValueAction implements a_2 {

    public final int kind;

    public final SupportFormOptionData item;

    public final l onResult;

    public final MutableState state;

    public SetValueAction(SupportFormOptionData iapSupportFormItem, l callback1, MutableState mutableState, int i) {
        this.kind = i;
        this.item = iapSupportFormItem;
        this.onResult = callback1;
        this.state = mutableState;
    }

    @Override
    public Object invoke() {
        switch (this.kind) {
            case 0: {
                String text = this.item.text;
                // State is set before onResult runs, so the callback already sees the chosen text.
                this.state.setValue(text);
                this.onResult.invoke(this.item.category);
                return m0_2.a;
            }
            default: {
                String text = this.item.text;
                this.state.setValue(text);
                this.onResult.invoke(this.item.category);
                return m0_2.a;
            }
        }
    }
}
