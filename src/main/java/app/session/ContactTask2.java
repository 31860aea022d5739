/*
 * Runnable that runs one of three contact operations on a ChatSession, picked by mode and applied
 * to the stored list. Mode 0 hands the list to blockContacts. Mode 1 treats it as address-book
 * contacts, adds their primary emails under the ADDRESS_BOOK channel type and merges their
 * identifiers into the "addressBookKnownNames" setting. Any other mode records each name as
 * restricted and sends a "decline_contact" request.
 */
package app.session;

import java.util.ArrayList;
import java.util.List;

import app.account3.AccountSettings;
import addressbook.AddressBookContact;
import app.analytics.ChannelType;
import app.contact.Contact;
import app.core3.ParseUtils;
import app.core3.SortComparator;
import app.channel.ContactList;
import app.net.ClientSession;
import app.photo.ImageUtils;

public final class ContactTask2 implements Runnable {
    /**
     * Fixed at construction; 0 and 1 pick their own branches and every other value runs the
     * decline branch.
     */
    public final int mode;
    public final ChatSession client;
    /**
     * An AddressBookContact list in mode 1 and a String list in the decline branch.
     */
    public final List contacts;

    public ContactTask2(ChatSession chatClient, List list, int i) {
        this.mode = i;
        this.client = chatClient;
        this.contacts = list;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0:
                this.client.blockContacts(this.contacts);
                return;
            case 1:
                ChatSession chatClient = this.client;
                List list = this.contacts;
                chatClient.storage.removeMatching(null, list);
                ArrayList arrayList = new ArrayList();
                for (int i = 0; i < list.size(); i++) {
                    arrayList.add(((AddressBookContact) list.get(i)).getPrimaryEmail());
                }
                chatClient.addContacts(arrayList, ChannelType.ADDRESS_BOOK);
                // A null identifier list skips the setting update entirely.
                ArrayList collectIdentifiers = Contact.collectIdentifiers(list);
                if (collectIdentifiers != null) {
                    AccountSettings settings = chatClient.accountManager.getCurrent().getSettings();
                    // When the stored value splits into a list, that list joins the new
                    // identifiers and the whole list is sorted with the shared comparator before
                    // retainSorted runs; otherwise only the new identifiers are written back.
                    ArrayList splitLines = ImageUtils.splitLines(settings.getString("addressBookKnownNames", ""));
                    if (splitLines != null) {
                        collectIdentifiers.addAll(splitLines);
                        SortComparator comparator = ParseUtils.cache;
                        collectIdentifiers.sort(comparator);
                        ParseUtils.retainSorted(comparator, collectIdentifiers);
                    }
                    settings.setString("addressBookKnownNames", ImageUtils.joinLines(collectIdentifiers));
                    return;
                }
                return;
            default:
                ChatSession chatClient2 = this.client;
                List list2 = this.contacts;
                // Does nothing unless the connection is ready and the list has entries.
                if (chatClient2.connectionState.isReady() && list2 != null && !list2.isEmpty()) {
                    ContactList contactRepository = chatClient2.getContactRepository();
                    // Inserts happen under the restrictedNames lock, and empty names are skipped.
                    synchronized (contactRepository.restrictedNames) {
                        for (String str : (List<String>) list2) {
                            if (!ImageUtils.isEmpty(str)) {
                                ParseUtils.addSortedIgnoreCase(str, contactRepository.restrictedNames);
                            }
                        }
                    }
                    XmppRequest xmppRequest = new XmppRequest((ClientSession) chatClient2.sessionProvider.get(), 3);
                    xmppRequest.pendingMessages = XmppRequest.buildNameList("decline_contact", list2);
                    // The first chunk is queued before execute starts the request.
                    xmppRequest.queueNextChunk();
                    xmppRequest.execute(null, null);
                    return;
                }
                return;
        }
    }
}
