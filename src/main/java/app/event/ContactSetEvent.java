/*
 * Describes which contacts a change covers: either all of them, through the all flag, or a list
 * kept in Contacts.comparator() order. It answers selection queries for two interfaces. The list
 * constructor sorts it, add and merge insert with Lists.insertSorted, and contains looks entries
 * up with Lists.findSorted, so the order must hold. After construction every read and write of the
 * list holds lock. merge and add only widen the selection; once all is set, merge drops the list
 * and both stop changing it.
 */
package app.event;

import core.Contacts;
import eventapi.ContactSelection;
import filter.ContactFilter;
import app.contacts.Contact;
import app.contacts.UserContact;
import util.Lists;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ContactSetEvent extends BaseEvent implements ContactSelection, app.chat.ContactsSelection {
    /**
     * Guards the contacts list. The boolean flags are read and written without it.
     */
    public final Object lock = new Object();
    /**
     * Null means no contact is named. Any list stored here must stay in comparator order for
     * contains.
     */
    public List contacts;
    public final boolean local;
    /**
     * True means every contact is covered. The list is then ignored, and merge sets it to null.
     */
    public boolean all;
    public boolean forced;
    public final boolean quiet;

    /**
     * Copies the flags of another selection and takes its getContacts() result as the list. When
     * the source is a ContactSetEvent, that result is a fresh copy.
     */
    public ContactSetEvent(ContactSelection selection) {
        super(7);
        contacts = selection.getContacts();
        local = selection.isLocal();
        all = selection.isAll();
        forced = selection.isForced();
        quiet = selection.isQuiet();
    }

    @Override
    public final boolean matches(ContactFilter filter) {
        // An all selection matches any filter without looking at the list.
        if (all) {
            return true;
        }
        synchronized (lock) {
            List contacts = this.contacts;
            if (contacts != null) {
                for (Contact contact : (List<Contact>) contacts) {
                    if (filter.matches(contact)) {
                        return true;
                    }
                }
                return false;
            }
        }
        return false;
    }

    @Override
    public final boolean hasUsers() {
        // An all selection has users. So does any contact of type 0, or of type -1 through
        // hasType.
        return all || hasType(0, -1);
    }

    @Override
    public final boolean hasGroups() {
        // Types 1 and 3, plus -1 through hasType, count as groups.
        return all || hasType(1, 3);
    }

    @Override
    public final boolean isLocal() {
        return local;
    }

    @Override
    public final boolean isForced() {
        return forced;
    }

    @Override
    public final boolean isQuiet() {
        return quiet;
    }

    /**
     * Widens this selection by another; all and forced only turn on. Example: this holds [A, C]
     * and the other holds [B], which gives [A, B, C]. If the other is all, the list is dropped and
     * nothing more is added.
     */
    public final void merge(ContactSelection other) {
        if (all) {
            return;
        }
        if (other.isAll()) {
            all = true;
            synchronized (lock) {
                contacts = null;
            }
        }
        if (other.isForced()) {
            forced = true;
        }
        // Checked again because the other selection may just have turned this one into all.
        if (all) {
            return;
        }
        List<Contact> list = other.getContacts();
        synchronized (lock) {
            // With no list yet, the other's list object is stored as returned, so later inserts go
            // into that object.
            if (contacts == null) {
                contacts = list;
            } else {
                for (Contact contact : list) {
                    Lists.insertSorted(Contacts.comparator(), contact, contacts);
                }
            }
        }
    }

    /**
     * Inserts one contact in comparator order, creating the list on first use. It is ignored once
     * all is set. Repeats are not checked here, so insertSorted decides what a duplicate does.
     */
    public final void add(Contact contact) {
        if (all) {
            return;
        }
        synchronized (lock) {
            if (contacts == null) {
                contacts = new ArrayList<>();
            }
            Lists.insertSorted(Contacts.comparator(), contact, contacts);
        }
    }

    /** A contact of type -1 counts as either type. */
    public final boolean hasType(int first, int second) {
        synchronized (lock) {
            List contacts = this.contacts;
            if (contacts != null) {
                for (Contact contact : (List<Contact>) contacts) {
                    int type = contact.getType();
                    // Example: hasType(1, 3) returns true at the first contact of type 1, 3 or -1
                    // and skips type 0.
                    if (type != first && type != second && type != -1) {
                        continue;
                    }
                    return true;
                }
                return false;
            }
        }
        // A null list, which merge leaves for an all selection, holds no type. Callers test all
        // themselves.
        return false;
    }

    /**
     * The copy is made under the lock, so callers can iterate it without holding lock. It is empty
     * when no list is set, even for an all selection.
     */
    @Override
    public final List getContacts() {
        synchronized (lock) {
            List contacts = this.contacts;
            return new ArrayList<>(contacts == null ? Collections.emptyList() : contacts);
        }
    }

    @Override
    public final boolean contains(Contact contact) {
        // Null is never covered, even by an all selection.
        if (contact == null) {
            return false;
        }
        if (all) {
            return true;
        }
        synchronized (lock) {
            if (contacts != null) {
                // The exact match depends on the list being sorted by the same comparator.
                if (Lists.findSorted(Contacts.comparator(), contact, contacts) != null) {
                    return true;
                }
                // a type 4 contact is also covered by any selected type 0 contact
                if (contact.getType() == 4) {
                    for (Contact selected : (List<Contact>) contacts) {
                        if (selected.getType() == 0) {
                            return true;
                        }
                    }
                }
                return false;
            }
        }
        return false;
    }

    @Override
    public final boolean isAll() {
        return all;
    }

    // The same change as the service, the screens and the plug-ins read it (ContactsSelection):
    // visible means all contacts changed, and a contact is added to it when the change covers it.

    @Override
    public final boolean isVisible() {
        return all;
    }

    @Override
    public final boolean addContact(Contact contact) {
        // Reports coverage only; the list is not changed.
        return contains(contact);
    }

    /** Whether the change covers a contact that the recents hold. */
    @Override
    public final boolean addRecent(app.history.HistoryStore recents) {
        if (all) {
            return true;
        }
        // Iterates a copy, so hasContact runs without holding lock.
        for (Contact contact : (List<Contact>) getContacts()) {
            if (recents.hasContact(contact)) {
                return true;
            }
        }
        return false;
    }

    /** No contact is named and not all of them changed ("empty"). */
    @Override
    public final boolean isEmpty() {
        return !all && getContacts().isEmpty();
    }

    @Override
    public final boolean isSelected() {
        // True for an all selection or for at least one named contact.
        return !isEmpty();
    }

    /**
     * For the second interface, isEnabled reports forced, and isPinned and isMuted both report
     * quiet.
     */
    @Override
    public final boolean isEnabled() {
        return forced;
    }

    @Override
    public final boolean isPinned() {
        return quiet;
    }

    @Override
    public final boolean isMuted() {
        return quiet;
    }

    /** The details of the one contact that changed, when there is just one and it has them. */
    @Override
    public final app.contacts.ContactDetails getPolicy() {
        // Works on a copy, so the single element is read without the lock.
        List contacts = getContacts();
        if (all || contacts.size() != 1 || !(contacts.get(0) instanceof app.contacts.ContactDetails)) {
            return null;
        }
        return (app.contacts.ContactDetails) contacts.get(0);
    }

    @Override
    public final String toString() {
        // Example: [A, B] renders as "A; B". A null list gives "empty", while an empty list gives
        // an empty string.
        if (all) {
            return "all";
        }
        String result;
        synchronized (lock) {
            if (contacts == null) {
                return "empty";
            }
            StringBuilder builder = new StringBuilder();
            for (Contact contact : (List<Contact>) contacts) {
                if (builder.length() > 0) {
                    builder.append("; ");
                }
                builder.append(contact);
            }
            result = builder.toString();
        }
        return result;
    }

    /** Returns the user contact when it is the only one selected. */
    @Override
    public final UserContact getSingleUser() {
        // all is read once, before the lock is taken.
        boolean all = this.all;
        UserContact user = null;
        if (all) {
            return null;
        }
        synchronized (lock) {
            List contacts = this.contacts;
            if (contacts == null || contacts.size() != 1) {
                return null;
            }
            Contact contact = (Contact) this.contacts.get(0);
            // A single contact of any other type yields null.
            if (contact.getType() == 0) {
                user = (UserContact) contact;
            }
        }
        return user;
    }

    /**
     * No list is set, so the selection covers nothing unless all is true.
     */
    public ContactSetEvent(boolean local, boolean all, boolean forced, boolean quiet) {
        super(7);
        this.local = local;
        this.all = all;
        this.forced = forced;
        this.quiet = quiet;
    }

    /**
     * A null contact leaves the list null, which is an empty selection. all stays false.
     */
    public ContactSetEvent(Contact contact, boolean local, boolean forced, boolean quiet) {
        super(7);
        this.local = local;
        if (contact != null) {
            ArrayList list = new ArrayList<>();
            contacts = list;
            list.add(contact);
        }
        this.forced = forced;
        this.quiet = quiet;
    }

    /**
     * Sorts the caller's list in place and keeps that same object, so the caller's list is
     * reordered and shared. A null list throws.
     */
    public ContactSetEvent(boolean local, ArrayList contacts, boolean forced, boolean quiet) {
        super(7);
        this.local = local;
        this.contacts = contacts;
        Collections.sort(contacts, Contacts.comparator());
        this.forced = forced;
        this.quiet = quiet;
    }
}
