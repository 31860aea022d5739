/*
 * Comparator with two modes chosen by kind. Kind 0 compares MessageListItem values by their
 * message, or, when the message is null, by their contact if that contact is an AdhocConversation.
 * Anything else compares as null, and the result comes from a shared app.account.SortComparator of
 * kind 8 that is created on first use. Any other kind compares names taken from a String or a
 * NamedDescription, using "" for null, missing names and other types, with a case-insensitive
 * character comparison.
 */
package com.seldezo.ui;

public final class SortComparator implements app.clock.Comparator2 {
    public static SortComparator instance;

    public final int kind;

    public SortComparator(int kind) {
        this.kind = kind;
    }

    public final int compare(Object obj, Object obj2) {
        switch (this.kind) {
            case 0: {
                // Starts as null, so a non-MessageListItem, or an item with neither a message nor
                // an adhoc contact, is compared as null.
                Object adhocConversation = null;
                if (obj instanceof MessageListItem) {
                    MessageListItem messageListItem = (MessageListItem) obj;
                    adhocConversation = messageListItem.message;
                    if (adhocConversation == null) {
                        app.contacts.Contact contact = messageListItem.contact;
                        if (contact instanceof app.channel.AdhocConversation) {
                            adhocConversation = contact;
                        }
                    }
                }
                Object adhocConversation2 = null;
                if (obj2 instanceof MessageListItem) {
                    MessageListItem messageListItem2 = (MessageListItem) obj2;
                    adhocConversation2 = messageListItem2.message;
                    if (adhocConversation2 == null) {
                        app.contacts.Contact contact2 = messageListItem2.contact;
                        if (contact2 instanceof app.channel.AdhocConversation) {
                            adhocConversation2 = contact2;
                        }
                    }
                }
                app.account.SortComparator sortComparator = app.account.SortComparator.instance;
                // Created on first use and kept in the static field for later calls.
                if (sortComparator == null) {
                    sortComparator = new app.account.SortComparator(8);
                    app.account.SortComparator.instance = sortComparator;
                }
                return sortComparator.compare(adhocConversation, adhocConversation2);
            }
            default: {
                String name1 = "";
                // For example, comparing "bob" with a NamedDescription whose name is null compares
                // "bob" with "".
                if (obj != null) {
                    if (obj instanceof String) {
                        name1 = (String) obj;
                    } else if (obj instanceof NamedDescription) {
                        String description = ((NamedDescription) obj).name;
                        name1 = description != null ? description : "";
                    } else {
                        name1 = "";
                    }
                }
                String name2 = "";
                if (obj2 != null) {
                    if (obj2 instanceof String) {
                        name2 = (String) obj2;
                    } else if (obj2 instanceof NamedDescription) {
                        String description2 = ((NamedDescription) obj2).name;
                        name2 = description2 != null ? description2 : "";
                    }
                }
                return app.core3.ParseUtils.compareCharsIgnoreCase(name1, name2);
            }
        }
    }
}
