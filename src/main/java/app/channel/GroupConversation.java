/*
 * Represents a group as a Channel of type 3 whose member list is guarded by its own lock, with
 * access flags starting at 1. getType2 reports the member count, and getReadCount counts members
 * whose status is neither 0 nor 1, plus one. clone copies state and members into a new instance.
 */
package app.channel;

import java.util.ArrayList;

public final class GroupConversation extends Channel {
    public final ArrayList members2;

    public GroupConversation(String name, boolean isLegacy) {
        super(3, name, null, false, isLegacy);
        members2 = new ArrayList();
        accessFlags = 1;
    }

    public final boolean delegate() {
        return false;
    }

    @Override
    public final void resetState2() {
        super.resetState2();
        synchronized (members2) {
            members2.clear();
        }
    }

    @Override
    public final String getDescription() {
        return description;
    }

    @Override
    public final boolean isInvite() {
        return false;
    }

    @Override
    public final void setTopic(String str) {
        description = str;
    }

    @Override
    public final int getType2() {
        int size;
        ArrayList arrayList = members2;
        synchronized (arrayList) {
            size = members2.size();
        }
        return size;
    }

    @Override
    public final int getReadCount() {
        ArrayList arrayList = members2;
        int i;
        synchronized (arrayList) {
            i = 0;
            for (int i2 = 0; i2 < members2.size(); i2++) {
                int status = ((ChatItem) members2.get(i2)).getStatus();
                if (!(status == 0 || status == 1)) {
                    i++;
                }
            }
        }
        // The extra one is added after the loop, so members with status 0, 1 and 2 give 2, and an
        // empty group gives 1.
        i++;
        return i;
    }

    @Override
    public final ChatItem clone() {
        // enabled2 is passed as the constructor's isLegacy argument.
        GroupConversation groupContact = new GroupConversation(name, enabled2);
        copyStateTo(groupContact);
        copyTo(groupContact);
        synchronized (members2) {
            synchronized (groupContact.members2) {
                // Members are added after copyTo, and the copy holds the same member objects, not
                // new ones.
                groupContact.members2.addAll(members2);
            }
        }
        return groupContact;
    }

    @Override
    public final String toString() {
        return "group " + name;
    }

    @Override
    public final void setIndex(int i) {
    }
}
