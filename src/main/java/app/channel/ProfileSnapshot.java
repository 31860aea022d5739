/*
 * Captures a ChannelUser's name, title, status code, rank, profile and user host into plain
 * fields, and getChannel copies those fields into a new snapshot.
 */
package app.channel;

import app.contacts.ChannelUser;

public final class ProfileSnapshot extends ClassedRoleEntry {
    public final void copyFrom(ChannelUser contact) {
        name = contact.getName();
        functionName = contact.getTitle();
        // role is assigned directly, so setStatusCode's normalization does not apply here.
        role = contact.getStatusCode();
        unitCount = contact.getRank();
        classInfo = contact.getProfile();
        className = contact.getUserHost();
    }

    @Override
    public final ProfileSnapshot getChannel() {
        ProfileSnapshot copy = new ProfileSnapshot();
        copy.name = name;
        copy.functionName = functionName;
        copy.role = role;
        copy.unitCount = unitCount;
        copy.classInfo = classInfo;
        copy.className = className;
        return copy;
    }
}
