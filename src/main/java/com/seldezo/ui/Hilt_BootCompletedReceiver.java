/*
 * Injects BootCompletedReceiver's dependencies on its first onReceive, using the received context.
 * A volatile flag checked outside and inside the lock makes concurrent broadcasts inject only
 * once. The flag is set after injection, so a failed attempt is retried on the next broadcast.
 */
package com.seldezo.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

@di.HiltGenerated
public abstract class Hilt_BootCompletedReceiver extends BroadcastReceiver {
    public volatile boolean injected = false;
    public final Object lock = new Object();

    @Override
    public void onReceive( Context context, Intent intent ) {
        if( !injected ) {
            synchronized( lock ) {
                if( !injected ) {
                    (( BootReceiverComponent ) com.facebook.internal.j0_2.generatedComponent( context ) ).inject( ( BootCompletedReceiver ) this );
                    injected = true;
                }
            }
        }
    }
}
