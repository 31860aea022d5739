/*
 * Consumer for service events with three modes that share one Svc. Modes 0 and 2 take an Integer,
 * ignore its value and rebuild the service notification. Mode 1 takes a Boolean connection flag
 * that either initialises or releases the model loader.
 */
package com.seldezo.ui;

import java.util.function.Consumer;

import app.core2.ModelLoader;

public final class ServiceEventConsumer implements Consumer {

    public final int mode;

    public final Svc service;

    public ServiceEventConsumer(int mode, Svc svc) {
        this.mode = mode;
        this.service = svc;
    }

    @Override
    public final void accept(Object obj) {
        Svc service;
        switch (mode) {
            case 0:
                Integer integer = (Integer) obj;
                service = this.service;
                int notificationId = Svc.statusNotificationId;
                service.updateServiceNotification();
                return;
            case 1:
                Boolean connected = (Boolean) obj;
                service = this.service;
                // True calls init with false and false calls release; a null Boolean would throw
                // on unboxing.
                if (connected.booleanValue()) {
                    ((ModelLoader) service.modelLoader.get()).init(false);
                } else {
                    ((ModelLoader) service.modelLoader.get()).release();
                }
                return;
            default:
                Integer integer2 = (Integer) obj;
                service = this.service;
                int notificationId2 = Svc.statusNotificationId;
                service.updateServiceNotification();
                return;
        }
    }
}
