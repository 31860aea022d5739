/*
 * Holds a receiver, context and intent until invoked, then passes the same pair back to the
 * receiver's handleIntent and returns Unit.
 */
package com.seldezo.ui;

import android.content.Context;
import android.content.Intent;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Deferred call that hands a captured intent to the PTT button receiver again.
 */
public final class PttButtonAction implements Function0<Unit> {
    
    public final Context context;
    public final Intent intent;
    public final PttButtonReceiver receiver;
    
    public PttButtonAction(PttButtonReceiver receiver, Context context, Intent intent) {
        this.receiver = receiver;
        this.context = context;
        this.intent = intent;
    }
    
    @Override
    public final Unit invoke() {
        // Each invoke repeats the call with the same objects, so invoking twice handles the intent
        // twice.
        this.receiver.handleIntent(this.context, this.intent);
        return Unit.INSTANCE;
    }
}
