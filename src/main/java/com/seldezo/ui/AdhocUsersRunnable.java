/*
 * Applies the outcome of an add-users step to an AdhocAddUsersActivity, by the mode set at
 * construction. Mode 0 copies a loaded task's online users and offline users into the activity's
 * two lists, each sorted with the shared name comparator, then drops the task. Modes 1 and 2 clear
 * the adding flag, and 2 also hides progress and shows an error. Other modes clear it and close
 * the activity.
 */
package com.seldezo.ui;

import app.channel.ChannelUserImpl;
import app.account.NameComparator;

import java.util.ArrayList;
import java.util.List;

public final class AdhocUsersRunnable implements Runnable {
    public final int mode;
    public final AdhocAddUsersActivity activity;

    public AdhocUsersRunnable(AdhocAddUsersActivity addAdhocUsersActivity, int id) {
        this.mode = id;
        this.activity = addAdhocUsersActivity;
    }

    @Override
    public final void run() {
        AdhocAddUsersActivity activity = this.activity;

        switch (this.mode) {
            case 0:
                // Does nothing if the activity is inactive or the task was already cleared, so
                // running mode 0 a second time changes nothing.
                if (activity.isActive() && activity.addUsersTask != null) {
                    // Both lists are replaced before the loaded check, so a task that had not
                    // loaded leaves them empty rather than holding earlier entries.
                    activity.selectedUsers = new ArrayList<>();
                    activity.selectedGroups = new ArrayList<>();

                    if (activity.addUsersTask.loaded) {
                        activity.selectedUsers.addAll(activity.addUsersTask.onlineUsers);

                        List list = activity.selectedUsers;
                        NameComparator comparator = ChannelUserImpl.comparator;

                        // The comparator is created once and cached
                        if (comparator == null) {
                            comparator = new NameComparator(14);
                            ChannelUserImpl.comparator = comparator;
                        }

                        list.sort(comparator);

                        activity.selectedGroups.addAll(activity.addUsersTask.offlineUsers);
                        List groups = activity.selectedGroups;

                        NameComparator channelUserComparator = ChannelUserImpl.comparator;

                        if (channelUserComparator == null) {
                            channelUserComparator = new NameComparator(14);
                            ChannelUserImpl.comparator = channelUserComparator;
                        }

                        groups.sort(channelUserComparator);
                    }

                    // The task is cleared and the activity marked dirty whether or not the task
                    // had loaded.
                    activity.addUsersTask = null;
                    activity.markSecondaryDirty();
                }
                return;
            case 1:
                activity.adding = false;
                return;
            case 2:
                activity.adding = false;
                if (activity.isActive()) {
                    activity.hideProgress();
                    activity.showToastDefault(activity.strings.getString("adhoc_add_users_error"));
                }
                return;
            // Unlike mode 2, this path hides progress and finishes the activity without an
            // isActive check.
            default:
                activity.adding = false;
                activity.hideProgress();
                activity.finish();
        }
    }
}
