package eventapi;

import app.contacts.Contact;
import filter.ContactFilter;
import java.util.List;
import app.contacts.UserContact;

/** The event that app.event.ContactSetEvent is, as its listeners read it. */
public interface ContactSelection {
    boolean matches(ContactFilter filter);

    boolean hasUsers();

    boolean hasGroups();

    boolean isLocal();

    boolean isForced();

    boolean isQuiet();

    List getContacts();

    boolean contains(Contact contact);

    boolean isAll();

    UserContact getSingleUser();
    /** A forced change, which listeners get at once rather than collated with others. */
    default boolean isEnabled() { return isForced(); }
    /** A quiet (throttled) change, which may wait longer before it is delivered. */
    default boolean isPinned() { return isQuiet(); }
}
