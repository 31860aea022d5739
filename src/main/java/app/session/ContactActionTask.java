/*
 * Runs one of three contact actions for a ChatSession, chosen by kind. Kind 0 looks up the
 * contact's channel and enqueues a ProfilesRequest on the session's callback executor with a
 * SmartActionTask to handle the reply; when there is no channel it dispatches a StringEvent with
 * the name instead. Kind 1 refreshes the contact through the server API synchronously on the
 * running thread, marking it busy around the call and then dispatching a FolderAddEvent. Any other
 * kind disconnects the contact.
 */
package app.session;

import app.account3.Account2;
import app.channel.Channel;
import app.channel.ContactList;
import app.contacts.Group2;
import app.event.FolderAddEvent;
import app.event.StringEvent;
import app.net.ClientSession;

/**
 * Requests a channel's profile, refreshes a contact, or disconnects a contact.
 */

public final class ContactActionTask implements Runnable {

    public final int kind; // 0: request profile, 1: refresh contact, otherwise: disconnect
    public final ChatSession owner;
    public final Group2 contact;

    public ContactActionTask(ChatSession owner, Group2 contact, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.contact = contact;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                ChatSession session = this.owner;
                String name = this.contact.getName();
                ContactList contactList = session.getContactRepository();
                Channel channel = contactList.findChannel(name);
                if (channel != null) {
                    // The pending flag is set before the request is created and enqueued.
                    channel.setProfileRequestPending(true);
                    String sessionId = session.getSessionId();
                    ClientSession clientSession = session.sessionProvider.get();
                    AbstractConnectionLoop request = new ProfilesRequest(clientSession, channel.name);
                    // Task to handle response
                    androidx.work.impl.SmartActionTask task = new androidx.work.impl.SmartActionTask(session, sessionId, name, contactList, request, 12);
                    // The handler gets the session id read just before sending, the name and the
                    // contact list; 12 is passed through as given.
                    request.enqueue(session.callbackExecutor, task);
                } else {
                    session.dispatch(new StringEvent(name));
                }
                return;
            }
            case 1: {
                ChatSession session = this.owner;
                ContactList contactList = session.getContactRepository();
                Group2 currentContact = this.contact;

                // Prefer the channel known to the contact list
                Group2 contactToProcess = contactList.findChannel(currentContact.getName());
                if (contactToProcess == null) {
                    contactToProcess = currentContact;
                }

                // Busy is set before the blocking refresh and cleared after it; if refreshContact
                // throws, busy stays true and loaded is never set.
                contactToProcess.setBusy(true);

                Account2 accountTemp = session.accountManager.getCurrent();
                ClientSession clientSession = session.sessionProvider.get();
                clientSession.getServerApi().refreshContact(accountTemp, contactToProcess);

                contactToProcess.setBusy(false);
                contactToProcess.setLoaded(true);

                // The event carries the channel object from the list when one exists, which is not
                // necessarily this.contact.
                session.dispatch(new FolderAddEvent(contactToProcess));
                return;
            }
            default: {
                ChatSession session = this.owner;
                session.disconnectChannel(this.contact, false, false);
                return;
            }
        }
    }

}
