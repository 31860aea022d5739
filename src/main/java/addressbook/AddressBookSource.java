package addressbook;

import java.util.List;

import app.account3.AccountListener;
import app.contact.Contact;

/**
 * The phone's address book: its contacts, their photos, and the name of the device's account.
 */
public interface AddressBookSource {

    /** Starts loading the photo of the given address book contact. */
    AccountListener loadPhoto(long contactId);

    /** The name of the first device account that looks like an email address, or null. */
    String findAccountName();

    /** All contacts that have a phone number or an email address. */
    List<Contact> loadContacts();

    /**
     * A name as the address book list files it: without leading and trailing blanks, and with
     * each run of blanks inside it made one space.
     */
    static String normalizeName(String name) {
        if (name == null) {
            return "";
        }
        return name.trim().replaceAll("\\s+", " ");
    }
}
