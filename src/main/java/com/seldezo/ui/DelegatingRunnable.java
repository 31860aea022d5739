/*
 * For kind 0, refreshes the widget updater's widgets; for any other kind, takes the Alerter from
 * its colorProvider and calls refresh(null) on it.
 */
package com.seldezo.ui;

public final class DelegatingRunnable implements Runnable {

    public final int kind;

    public final WidgetUpdater widgetUpdater;

    public DelegatingRunnable(WidgetUpdater widgetUpdater, int kind) {
        this.kind = kind;
        this.widgetUpdater = widgetUpdater;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                this.widgetUpdater.refreshWidgets();
                break;
            default:
                ((services.Alerter) this.widgetUpdater.colorProvider.get()).refresh(null);
                break;
        }
    }
}
