/*
 * Reacts to a config entry change according to kind. Kind 0 posts a DispatchRunnable2 for the home
 * tabs page to the main activity's UI thread. Any other kind refreshes the audio route controller
 * and then clears the store's reset flag if it is set.
 */
package com.seldezo.ui;

import app.dispatch2.ConfigEntry;
import app.dispatch2.ConfigStore;
import app.dispatch2.EntryObserver;
import app.session.AudioRouteController;

public final class ActionListener implements EntryObserver {
    public final Object first;
    public final int kind;
    public final Object second;

    public ActionListener(int kind, Object first, Object second){
        this.kind = kind;
        this.first = first;
        this.second = second;

    }

    @Override
    public final void onEntryChanged(ConfigEntry entry){

        switch(kind){
            case 0:
                DispatchRunnable2 action = new DispatchRunnable2((HomeTabsPage) first, 1);
                ((MainActivity) second).runOnUiThread(action);
                return;
        default:
            ((AudioRouteController) first).refresh();
            ConfigStore store = (ConfigStore) second;
            // The flag value is cast and unboxed, so a null value throws here. Only a true flag is
            // written back as false.
            if ((Boolean) store.getResetFlag().getValue()){
                store.getResetFlagState().setValue(Boolean.FALSE);
                }
            return;
      }
  }
}
