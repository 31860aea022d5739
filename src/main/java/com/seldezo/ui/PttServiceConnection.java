/*
 * Relays Android service binding callbacks into a ServiceConnector, updating its bound, connecting
 * and service fields and then calling notifyListener. On connect it stores the in-process
 * PttInterface when the binder has one, or else a BinderWrapper around the binder. On disconnect
 * it clears the service. On a dead binding it also tries to rebind with the context held through
 * the connector's Reference.
 */
package com.seldezo.ui;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;

import app.resources.BinderWrapper;
import resources.PttInterface;

import java.lang.ref.Reference;

public final class PttServiceConnection implements ServiceConnection {
    public final ServiceConnector pttController;

    public PttServiceConnection(ServiceConnector serviceConnector) {
        this.pttController = serviceConnector;
    }

    @Override
    public final void onBindingDied(ComponentName componentName) {
        // A dead binding leaves service set, unlike onServiceDisconnected, and listeners are
        // notified before any rebind starts.
        ServiceConnector connector = this.pttController;
        connector.deps.info("(SVC) Service binding died");
        connector.bound = false;
        connector.connecting = false;
        connector.notifyListener();
        Reference contextRef = connector.contextRef;
        // Rebinds only while the saved context is still reachable; if it was cleared, the
        // connector stays unbound.
        if (contextRef != null) {
            Context context = (Context) contextRef.get();
            if (context != null) {
                connector.deps.info("(SVC) Rebinding using old context");
                connector.connect(context);
                return;
            }
        }
        connector.deps.info("(SVC) Not rebound");
    }

    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        ServiceConnector connector = this.pttController;
        connector.deps.info("(SVC) Service connected");
        PttInterface service;
        // A null binder leaves service null but still ends the connecting state.
        if (iBinder == null) {
            service = null;
        } else {
            // queryLocalInterface yields an object only for a binder in this process registered
            // under this descriptor.
            IInterface local = iBinder.queryLocalInterface("com.seldezo.IPtt");
            if (local != null && local instanceof PttInterface) {
                service = (PttInterface) local;
            } else {
                // Remote service: talk to it through a proxy around the binder
                BinderWrapper wrapper = new BinderWrapper();
                wrapper.remote = iBinder;
                service = wrapper;
            }
        }
        connector.service = service;
        connector.connecting = false;
        connector.notifyListener();
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentName) {
        ServiceConnector connector = this.pttController;
        connector.deps.info("(SVC) Service disconnected");
        connector.service = null;
        connector.bound = false;
        connector.connecting = false;
        connector.notifyListener();
    }
}
