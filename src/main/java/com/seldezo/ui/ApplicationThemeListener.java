/*
 * Reacts to configuration entry changes for the application, chosen by type. Type 0 reapplies the
 * light or dark style from the appearance setting and then hands task 0 to the notification
 * manager. Any other type only hands over task 1. The changed entry passed in is not read.
 */
package com.seldezo.ui;

import app.dispatch2.ConfigEntry;
import app.dispatch2.EntryObserver;
import app.resources.StyleIds;
import app.clock.ChannelState;

public final class ApplicationThemeListener implements EntryObserver {
    public final SeldezoApplication application;
    public final int type;

    public ApplicationThemeListener(SeldezoApplication seldezoApplication, int type) {
        this.type = type;
        this.application = seldezoApplication;
    }

    @Override
    public final void onEntryChanged(ConfigEntry entry) {
        switch (this.type) {
            case 0:
                SeldezoApplication application = this.application;

                // The setting's value must be a ChannelState or the cast throws; isLightTheme true
                // picks StyleIds.White, false picks StyleIds.Black.
                Object value = application.appearanceSetting.getValue();
                application.setTheme(((ChannelState) value).isLightTheme() ? StyleIds.White : StyleIds.Black);
                application.notificationManager.execute(new SeldezoApplicationTask(application, 0));
                return;
            default:
                SeldezoApplication application2 = this.application;
                application2.notificationManager.execute(new SeldezoApplicationTask(application2, 1));
                return;
        }
    }
}
