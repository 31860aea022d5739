/*
 * Config-entry observer that, on any change, posts follow-up work for its Svc to the service's UI
 * runner. Kinds 0 and 1 post ServiceTask kinds 0 and 2, kind 2 posts a widget refresh on the
 * contact cache, and any other kind posts ServiceTask kind 1. The changed entry itself does not
 * affect which task is posted.
 */
package com.seldezo.ui;

public final class ServiceEventHandler implements app.dispatch2.EntryObserver {

    public final int kind;

    public final Svc svc;

    public ServiceEventHandler(int kind, Svc svc) {
        this.kind = kind;
        this.svc = svc;
    }

    @Override // app.dispatch2.EntryObserver
    public final void onEntryChanged(app.dispatch2.ConfigEntry entry) {
        switch (this.kind) {
            case 0:
                Svc svc = this.svc;
                // Posting defers the work to the UI runner instead of running it inside this
                // callback.
                svc.uiRunner.post(new ServiceTask(0, svc));
                break;
            case 1:
                Svc svc2 = this.svc;
                svc2.uiRunner.post(new ServiceTask(2, svc2));
                break;
            case 2:
                Svc svc3 = this.svc;
                app.clock.UiRunner uiRunner = svc3.uiRunner;
                WidgetUpdater widgetUpdater = svc3.contactCache;
                // DelegatingRunnable kind 0 calls refreshWidgets on the contact cache.
                uiRunner.post(new DelegatingRunnable(widgetUpdater, 0));
                break;
            default:
                Svc svc4 = this.svc;
                svc4.uiRunner.post(new ServiceTask(1, svc4));
                break;
        }
    }
}
