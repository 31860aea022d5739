/*
 * SendItem for one receipt payload, carrying the message, the contact, the message type, the
 * encoded bytes and a queued flag. Addresses arrive through addKey and are kept in the inherited
 * recipient field or, from the second one on, in the receipts list.
 */
package app.session;

import app.contacts.Contact;
import app.history3.MessageItem;
import app.ui.Address2;
import java.util.ArrayList;

public final class MessageSend extends SendItem {
    public final byte[] data;
    public final boolean queued2;
    public final Contact recipient2;
    public final MessageItem connection;
    public ArrayList receipts;
    public final int type;

    public MessageSend(MessageItem message, Contact contact, int type, byte[] data, boolean queued) {
        super();
        this.connection = message;
        this.recipient2 = contact;
        this.type = type;
        this.data = data;
        this.queued2 = queued;
    }

    public final void addKey(Address2 server) {
        // Once a list exists, each further address is appended, so adding a, b and c leaves
        // receipts [a, b, c] and recipient null.
        if(this.receipts != null) {
            this.receipts.add(server);
            return;
        }

        if(this.recipient == null) {
            this.setRecipient(server);
            return;
        }

        // A second address turns the single recipient into a list.
        this.receipts = new ArrayList();
        this.receipts.add(this.recipient);
        this.receipts.add(server);
        this.setRecipient(null);
    }

    @Override
    public String toString() {
        // The single recipient is printed first, then the list, and null appears when no address
        // was added.
        if(this.recipient != null) {
            return this.recipient.format(true);
        }

        if(this.receipts == null) {
            return "null";
        }

        return this.receipts.toString();
    }
}
