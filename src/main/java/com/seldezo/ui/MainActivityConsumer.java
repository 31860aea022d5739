/*
 * Routes an event to MainActivity by kind. Kind 0 takes a String, dismisses popups and callbacks
 * and shows it with showToast using 4000. Kind 1 updates the buttons, kind 2 takes a Boolean, and
 * kinds 3 and 4 update the options menu. Any other kind refreshes the active item.
 */
package com.seldezo.ui;

import java.util.function.Consumer;

public final class MainActivityConsumer implements Consumer {
    public final int kind;
    public final MainActivity activity;

    @Override
    public final void accept(Object obj) {
        MainActivity activity = this.activity;

        switch (kind) {
            case 0: {
                String str = (String) obj;
                activity.dismissPopupAndCallbacks();
                activity.showToast(str, 4000, null);
                return;
            }

            case 1:
                activity.updateButtons();
                return;

            case 2: {
                Boolean show = (Boolean) obj;
                // True hides the badge and false updates the buttons instead. A null Boolean
                // throws when it is unboxed.
                if (show) {
                    activity.setBadgeVisible(false, false);
                } else {
                    activity.updateButtons();
                }
                return;
            }

            case 3:
                activity.updateOptionsMenu();
                return;

            case 4:
                activity.updateOptionsMenu();
                return;

            default:
                activity.refreshActiveItem();
                return;
        }
    }

    public MainActivityConsumer(MainActivity activity1, int kind) {
        this.kind = kind;
        this.activity = activity1;
    }
}
