/*
 * Long-click handler for a talk screen that forwards the screen's contact to the main activity's
 * contact menu handler, with a menu id chosen by kind. Kind 0 asks to send an image and passes the
 * navigation state's subchannel and selection data; any other kind sends the default alert with no
 * extras. Both kinds return true, so the long click is consumed.
 */
package com.seldezo.ui;

import android.view.View;
import app.clock.Strings;
import app.contacts.ChannelNavigator;
import app.contacts.Contact;
import resources.MenuStrings;

public final class PersonLongClickListener implements View.OnLongClickListener {
    public final int kind;
    public final TalkScreen navigator;
    public final MainActivity activity;

    public PersonLongClickListener(TalkScreen talkScreen, MainActivity mainActivity, int kind) {
        this.kind = kind;
        this.navigator = talkScreen;
        this.activity = mainActivity;
    }

    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        MainActivity mainActivity = this.activity;
        TalkScreen talkScreen = this.navigator;
        switch (this.kind) {
            case 0: {
                Contact contact = talkScreen.contact;
                int i = MenuStrings.menu_send_image;
                ChannelNavigator navigationState = talkScreen.navigationState;
                // Subchannel and data are read from the selection state at click time, not when
                // the listener was built.
                String strF = navigationState.getSelectionState().getSubchannel();
                Strings instance = Strings.instance;
                mainActivity.onContactMenuItem(contact, i, (String) io.valnetra.d_2.w(strF), navigationState.getSelectionState().getData());
                return true;
            }
            default:
                mainActivity.onContactMenuItem(talkScreen.contact, MenuStrings.menu_send_default_alert, null, null);
                return true;
        }
    }
}
