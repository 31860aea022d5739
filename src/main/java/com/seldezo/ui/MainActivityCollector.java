/*
 * Flow collector whose mode picks the value type. Mode 0 takes strings and shows each non-empty
 * one as a toast; any other mode takes Booleans and navigates with a MessageCompleteEvent when
 * false arrives.
 */
package com.seldezo.ui;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;
import navigation.MessageCompleteEvent;
import app.context.Navigator2;

public final class MainActivityCollector implements FlowCollector {
    public final int mode;
    public final MainActivity activity;

    public MainActivityCollector(MainActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final Object emit(Object value, Continuation cont) {
        if (mode == 0) {
            String text = (String) value;
            if (text.length() > 0) {
                activity.showToastDefault(text);
            }
        } else {
            Boolean loading = (Boolean) value;
            // Both null and true are ignored; only an explicit false navigates.
            if (loading != null && !loading) {
                // getMainFlag's result is cast to a Provider and asked for a navigator on each
                // emission.
                Navigator2 navigator = (Navigator2) ((javax.inject.Provider) this.activity.getMainFlag()).get();
                MessageCompleteEvent event = new MessageCompleteEvent();
                navigator.navigateTo(event, null);
            }
        }
        return Unit.INSTANCE;
    }
}
