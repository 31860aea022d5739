package com.seldezo.ui;

import android.content.Context;
import android.content.Intent;

import functions.Callback;
import lang.Unit;

/**
 * Deferred call that hands a captured intent to the PTT button receiver.
 */
public final class PttButtonAction implements Callback {
    
    public final Context context;
    public final Intent intent;
    public final PttButtonReceiver receiver;
    
    public PttButtonAction(PttButtonReceiver receiver, Context context, Intent intent) {
        this.receiver = receiver;
        this.context = context;
        this.intent = intent;
    }
    
    @Override
    public final Object invoke() {
        String[] actions = PttButtonReceiver.ACTIONS;
        // Context and intent are the ones captured at construction.
        this.receiver.handleIntent2(this.context, this.intent);
        return Unit.INSTANCE;
    }
}
