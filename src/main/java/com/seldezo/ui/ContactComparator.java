/*
 * Orders contact list entries for display, whether they are ContactListItem wrappers, raw Contact
 * objects or anything else. compare first extracts the same set of sort facts from each side, then
 * applies a fixed chain of tie-breakers where the first difference decides: item class,
 * availability, waiting and monitored state, type rank and sort key, query match, contact type
 * specific status, optional title and finally the display text. The constructors choose which
 * tie-breakers are active, and all fields are final, so the configuration cannot change during a
 * sort.
 */
package com.seldezo.ui;

import common.ItemComparator;
import app.clock.Strings;
import app.contacts.Contact;
import app.contacts.ContactDetails;
import app.ui.ContactNameFormatter;
import app.core3.ParseUtils;

public final class ContactComparator implements ItemComparator {
    /**
     * When set, and both sides have type 1 (or 3) or both type 4, contacts with status 2 or 6 sort
     * before the others.
     */
    public final boolean groupByStatus;
    /**
     * Enables the voice checks: waiting contacts come before non-waiting ones, then monitored
     * before non-monitored.
     */
    public final boolean groupByVoice;
    /**
     * Enables the title step for ContactDetails entries; an empty title sorts after any non-empty
     * one, otherwise titles compare ignoring case.
     */
    public final boolean titleSort;
    /**
     * True only from the single-argument constructor, where it skips the contact type specific
     * step.
     */
    public final boolean useDefaultOrder;
    public final ContactNameFormatter nameSource;
    /**
     * Search text; null from the first two constructors, so the query steps run only for instances
     * built with the query constructor.
     */
    public final String query;
    /**
     * Enables the availability check, which puts available contacts before unavailable ones.
     */
    public final boolean matchOnly;

    /**
     * Grouping variant without a query, so the match-position steps never run.
     */
    public ContactComparator(boolean groupByStatus, boolean groupByVoice, boolean titleSort, boolean matchOnly, ContactNameFormatter nameSource) {
        this.useDefaultOrder = false;
        this.groupByStatus = groupByStatus;
        this.groupByVoice = groupByVoice;
        this.titleSort = titleSort;
        this.matchOnly = matchOnly;
        this.query = null;
        this.nameSource = nameSource;
    }

    /**
     * Plain ordering: only the class checks, type rank, sort key and final text comparison apply,
     * since every flag is off and the type specific step is skipped.
     */
    public ContactComparator(ContactNameFormatter nameSource) {
        this.useDefaultOrder = true;
        this.groupByStatus = false;
        this.groupByVoice = false;
        this.titleSort = false;
        this.query = null;
        this.matchOnly = false;
        this.nameSource = nameSource;
    }

    /**
     * Query variant; the availability check is always off here.
     */
    public ContactComparator(boolean groupByStatus, boolean groupByVoice, boolean titleSort, String query, ContactNameFormatter nameSource) {
        this.useDefaultOrder = false;
        this.groupByStatus = groupByStatus;
        this.groupByVoice = groupByVoice;
        this.titleSort = titleSort;
        Strings charset = Strings.shared;
        this.query = (String) io.valnetra.d_2.w(query);
        this.matchOnly = false;
        this.nameSource = nameSource;
    }

    @Override
    public int compare(Object obj1, Object obj2) {
        boolean addressBook1;
        boolean invitation1;
        long typeRank1;
        long sortKey1;
        String value1;
        boolean available1;
        boolean monitored1;
        int index1;
        boolean waiting1;
        Contact item1;
        int status1;
        String title1;
        // A null argument gets all-false flags, empty texts and ranks of -1, the same facts as an
        // object that is neither a ContactListItem nor a Contact.
        if (obj1 != null) {
            addressBook1 = obj1 instanceof AddressBookContactsItem;
            invitation1 = obj1 instanceof InvitationListItem;
            // For a list item the text compared later is its subtitle, not a name from nameSource.
            if (obj1 instanceof ContactListItem) {
                ContactListItem listItem = (ContactListItem) obj1;
                typeRank1 = listItem.getTypeRank();
                sortKey1 = listItem.getSortKey();
                status1 = listItem.status;
                value1 = listItem.subtitle;
                item1 = listItem.contact;
            } else {
                if (obj1 instanceof Contact) {
                    item1 = (Contact) obj1;
                    status1 = item1.getStatus();
                    value1 = this.nameSource.getSafeContactName(item1);
                } else {
                    value1 = "";
                    item1 = null;
                    status1 = 0;
                }
                // Raw contacts carry no rank or key; -1 places them before list items whose rank
                // or key is larger.
                typeRank1 = -1L;
                sortKey1 = -1L;
            }
            if (this.matchOnly && item1 != null) {
                available1 = item1.isAvailable();
            } else {
                available1 = false;
            }
            if (this.groupByVoice && item1 != null) {
                monitored1 = item1.isMonitored();
                waiting1 = item1.isWaiting();
            } else {
                monitored1 = false;
                waiting1 = false;
            }
            if (this.titleSort && item1 instanceof ContactDetails) {
                title1 = ((ContactDetails) item1).getTitle();
            } else {
                title1 = "";
            }
            if (this.query != null) {
                // Position of the query in the compared text, taken from indexOfIgnoringCase; it
                // stays -1 when no query is set.
                index1 = com.facebook.internal.j0_2.indexOfIgnoringCase(value1, this.query);
            } else {
                index1 = -1;
            }
        } else {
            title1 = "";
            value1 = "";
            item1 = null;
            status1 = 0;
            available1 = false;
            index1 = -1;
            waiting1 = false;
            monitored1 = false;
            addressBook1 = false;
            invitation1 = false;
            typeRank1 = -1L;
            sortKey1 = -1L;
        }
        long sortKey2;
        String value2;
        boolean monitored2;
        int index2;
        boolean available2;
        boolean invitation2;
        Contact item2;
        boolean waiting2;
        boolean addressBook2;
        long typeRank2;
        int status2;
        String title2;
        if (obj2 != null) {
            addressBook2 = obj2 instanceof AddressBookContactsItem;
            invitation2 = obj2 instanceof InvitationListItem;
            if (obj2 instanceof ContactListItem) {
                ContactListItem listItem = (ContactListItem) obj2;
                typeRank2 = listItem.getTypeRank();
                sortKey2 = listItem.getSortKey();
                status2 = listItem.status;
                value2 = listItem.subtitle;
                item2 = listItem.contact;
            } else if (obj2 instanceof Contact) {
                item2 = (Contact) obj2;
                status2 = item2.getStatus();
                value2 = this.nameSource.getSafeContactName(item2);
                typeRank2 = -1L;
                sortKey2 = -1L;
            } else {
                value2 = "";
                status2 = 0;
                item2 = null;
                typeRank2 = -1L;
                sortKey2 = -1L;
            }
            if (this.matchOnly && item2 != null) {
                available2 = item2.isAvailable();
            } else {
                available2 = false;
            }
            if (this.groupByVoice && item2 != null) {
                monitored2 = item2.isMonitored();
                waiting2 = item2.isWaiting();
            } else {
                monitored2 = false;
                waiting2 = false;
            }
            if (this.titleSort && item2 instanceof ContactDetails) {
                title2 = ((ContactDetails) item2).getTitle();
            } else {
                title2 = "";
            }
            if (this.query != null) {
                index2 = com.facebook.internal.j0_2.indexOfIgnoringCase(value2, this.query);
            } else {
                index2 = -1;
            }
        } else {
            title2 = "";
            value2 = "";
            index2 = -1;
            monitored2 = false;
            invitation2 = false;
            available2 = false;
            addressBook2 = false;
            waiting2 = false;
            item2 = null;
            status2 = 0;
            typeRank2 = -1L;
            sortKey2 = -1L;
        }
        // Address book items sort ahead of everything, then invitation items, before any contact
        // state is looked at.
        if (addressBook1 != addressBook2) {
            return addressBook1 ? -1 : 1;
        }
        if (invitation1 != invitation2) {
            return invitation1 ? -1 : 1;
        }
        if (available1 != available2) {
            return available1 ? -1 : 1;
        }
        if (waiting1 != waiting2) {
            return waiting1 ? -1 : 1;
        }
        if (monitored1 != monitored2) {
            return monitored1 ? -1 : 1;
        }
        // Lower type rank comes first, then lower sort key; for example ranks 2 and 5 return -1
        // for the first argument.
        if (typeRank1 > typeRank2) {
            return 1;
        }
        if (typeRank1 < typeRank2) {
            return -1;
        }
        if (sortKey1 > sortKey2) {
            return 1;
        }
        if (sortKey1 < sortKey2) {
            return -1;
        }
        // With a query, prefer names that start with it, then the earlier match
        if (this.query != null) {
            boolean starts1 = ParseUtils.startsWithIgnoreCase(value1, this.query);
            boolean starts2 = ParseUtils.startsWithIgnoreCase(value2, this.query);
            if (starts1 && !starts2) {
                return -1;
            }
            if (!starts1 && starts2) {
                return 1;
            }
            // Reached only when neither side starts with the query, since both starting falls
            // through to later steps. If both have an in-range match the earlier one wins, e.g.
            // indexes 3 and 7 return -1; equal indexes fall through; if only one side matches it
            // goes first.
            if (!starts1) {
                int length1;
                if (value1 != null) {
                    length1 = value1.length();
                } else {
                    length1 = 0;
                }
                int length2;
                if (value2 != null) {
                    length2 = value2.length();
                } else {
                    length2 = 0;
                }
                if (length1 > 0 && index1 >= 0 && index1 < length1 && length2 > 0 && index2 >= 0 && index2 < length2) {
                    if (index1 != index2) {
                        return index1 < index2 ? -1 : 1;
                    }
                } else {
                    if (length1 > 0 && index1 >= 0 && index1 < length1) {
                        return -1;
                    }
                    if (length2 > 0 && index2 >= 0 && index2 < length2) {
                        return 1;
                    }
                }
            }
        }
        // Order by contact type specific state; type 3 is treated like type 1
        if (!this.useDefaultOrder) {
            int type1;
            if (item1 != null) {
                type1 = item1.getType();
            } else {
                type1 = -1;
            }
            int type2;
            if (item2 != null) {
                type2 = item2.getType();
            } else {
                type2 = -1;
            }
            if (type1 == 3) {
                type1 = 1;
            }
            if (type2 == 3) {
                type2 = 1;
            }
            // Contacts of different types, or of types other than 0, 1, 3 and 4, skip this step
            // and go on to the title and text checks.
            if (type1 == 1 && type2 == 1 || type1 == 4 && type2 == 4) {
                if (this.groupByStatus) {
                    boolean inGroup1 = status1 == 2 || status1 == 6;
                    boolean inGroup2 = status2 == 2 || status2 == 6;
                    if (inGroup1 != inGroup2) {
                        return inGroup1 ? -1 : 1;
                    }
                }
            } else if (type1 == 0 && type2 == 0) {
                boolean broadcasting1 = item1.isBroadcasting();
                boolean broadcasting2 = item2 != null && item2.isBroadcasting();
                boolean inactive1 = !(broadcasting1 && status1 != 0);
                boolean inactive2 = !(broadcasting2 && status2 != 0);
                boolean statusIsOne1 = status1 == 1;
                boolean statusIsOne2 = status2 == 1;
                if (inactive1 != inactive2) {
                    return inactive1 ? 1 : -1;
                }
                if (statusIsOne1 != statusIsOne2) {
                    return statusIsOne1 ? 1 : -1;
                }
            }
        }
        Strings charset1 = Strings.shared;
        // Titles from getTitle may be null, so both are turned into empty strings before the title
        // step.
        if (title1 == null) {
            title1 = "";
        }
        if (title2 == null) {
            title2 = "";
        }
        if (this.titleSort && !title1.equals(title2)) {
            if (title1.isEmpty()) {
                return 1;
            }
            if (title2.isEmpty()) {
                return -1;
            }
            Strings charset = Strings.shared;
            return title1.compareToIgnoreCase(title2);
        }
        Strings charset2 = Strings.shared;
        // Any remaining tie is decided by io.valnetra.d_2.b on the two display texts, which are
        // subtitles for list items and nameSource names for contacts.
        return io.valnetra.d_2.b(value1, value2);
    }
}
