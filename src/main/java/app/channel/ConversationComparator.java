/*
 * Orders contacts by the safe display name from the list's formatter, ignoring case, and breaks
 * ties with the shared contact comparator. Values that are not a Contact compare as an empty name.
 */
package app.channel;

import app.account.NameComparator;
import app.clock.Comparator2;
import app.contacts.Contact;
import app.core3.ParseUtils;
import app.ui.ContactNameFormatter;

public final class ConversationComparator implements Comparator2 {
    public final ContactList contactList;

    public ConversationComparator(ContactList contactList) {
        this.contactList = contactList;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        ContactNameFormatter formatter = this.contactList.comparatorHelper;
        int compareStringsIgnoreCase = ParseUtils.compareStringsIgnoreCase(obj instanceof Contact ? formatter.getSafeContactName((Contact) obj) : "", obj2 instanceof Contact ? formatter.getSafeContactName((Contact) obj2) : "");
        if (compareStringsIgnoreCase == 0) {
            // The provider's result is cast to NameComparator, so it must be one.
            compareStringsIgnoreCase = ((NameComparator) ContactList.contactComparatorProvider()).compare(obj, obj2);
        }
        return compareStringsIgnoreCase;
    }
}
