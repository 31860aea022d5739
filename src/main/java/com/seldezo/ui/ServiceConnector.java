/*
 * Drives the Svc service. signIn starts it in the foreground, disconnect stops it, connect binds
 * to it and signOut unbinds. The bound and connecting flags record the binding, and isConnected
 * reports whether the service field is set; this class only ever clears that field. Changes are
 * reported to a single listener through notifyListener.
 */
package com.seldezo.ui;

import android.content.Context;
import android.content.Intent;

import androidx.core.content.ContextCompat;

import java.lang.ref.WeakReference;

import common.ServiceBinder;
import app.ui.LogSink;
import logging.AppUtils;

public final class ServiceConnector implements ServiceController {
    public ServiceController.ServiceListener connectionListener;
    public Intent intent;
    public final LogSink deps;
    public ServiceBinder service;
    public boolean connecting;
    public boolean bound;
    public WeakReference contextRef;
    public final PttServiceConnection connection;

    public ServiceConnector(LogSink deps) {
        this.deps = deps;
        this.service = null;
        this.connecting = false;
        this.bound = false;
        this.contextRef = null;
        this.connection = new PttServiceConnection(this);
    }

    @Override
    public void signIn(Context context, boolean disableAutoSignIn) {

        // A new intent is built on every sign-in and kept in the field. It is dropped again if
        // starting the service fails.
        Intent newIntent = this.intent = new Intent(context, Svc.class);

        if (disableAutoSignIn) {
            newIntent.putExtra("disableAutoSignIn", true);
        }

        // requireForegroundCheck is always added, and disableAutoSignIn only when asked for.
        this.intent.putExtra("requireForegroundCheck", true);

        try {
            ContextCompat.startForegroundService(context, this.intent);

        } catch (Throwable e) {
            // On failure the intent is cleared, the listener is notified and the error is logged.
            // No exception leaves this method.
            this.intent = null;
            notifyListener();
            AppUtils.logError("Failed to start foreground service", e);
        }

    }

    @Override
    public void signOut(Context context) {

        // Unbinds only after a successful bind. Flags and references are cleared before
        // unbindService, so the listener already sees the unbound state.
        if (bound) {
            bound = false;
            this.contextRef = null;
            this.service = null;

            context.unbindService(connection);
            notifyListener();
        }
    }

    @Override
    public void connect(Context context) {

        if (!bound) {

            // connecting is raised and the listener notified before binding, then notified again
            // with the result. For example, if bindService returns false, bound stays false and
            // connecting drops back to false.
            this.connecting = true;
            this.contextRef = new WeakReference<>(context);

            notifyListener();

            try {
                // If bindService throws, bound keeps false and the check below also clears
                // connecting.
                bound = context.bindService(new Intent(context, Svc.class), this.connection, Context.BIND_AUTO_CREATE);
            } catch (Throwable e) {
                connecting = false;
                AppUtils.logError("Failed to bind the service", e);
            }
            if (!bound) {
                connecting = false;
            }
            notifyListener();
        }
    }

    @Override
    public void setListener(ServiceController.ServiceListener l) {
        connectionListener = l;
    }

    @Override
    public void disconnect(Context context) {
        // Stops the service without unbinding; signOut handles the binding separately.
        this.intent = new Intent(context, Svc.class);

        context.stopService(this.intent);
    }

    public final void notifyListener() {
        final ServiceController.ServiceListener l = connectionListener;

        if (l != null) {
            l.onServiceAvailable(this);
        }
    }

    @Override
    public boolean isConnected() {
        return (this.service != null);
    }

    @Override
    public boolean isConnecting() {
        return connecting;
    }
}
