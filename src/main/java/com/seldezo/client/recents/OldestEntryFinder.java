/*
 * Called once per contact, it keeps among AdhocConversations for which hasAction(2) is false the
 * one with the smallest millisUntilNextThreshold(now - invitedOn), storing it and that value in
 * the two fields.
 */
package com.seldezo.client.recents;

import callbacks.Callback1;
import app.channel.AdhocConversation;
import app.channel.ChatItem;
import app.clock.Clock;
import common.UnitValue;
import app.contacts.Contact;

public final class OldestEntryFinder implements Callback1 {
    public long oldestAge;
    public AdhocConversation oldestEntry;

    @Override
    public final Object invoke(Object o) {
        Contact cItem = (Contact) o;
        if ((cItem instanceof AdhocConversation) && !((ChatItem) cItem).hasAction(2)) {
            long now = Clock.now();
            AdhocConversation c = (AdhocConversation) cItem;
            long age = RecentImageUtils.millisUntilNextThreshold(now - c.invitedOn);
            // The strict comparison keeps the first of equal values, and oldestAge must start
            // above any expected result, since from 0 only a negative value would replace it.
            if (this.oldestAge > age) {
                this.oldestEntry = c;
                this.oldestAge = age;
            }
        }
        return UnitValue.INSTANCE;
    }
}
