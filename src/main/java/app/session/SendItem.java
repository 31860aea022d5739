/*
 * Per-attempt record that a connection loop keeps for one destination. It holds the connection,
 * the parsed response, the recipient address and the status flags. getLabel and toString format
 * the recipient with format(true); without a recipient they join arrayList2, and with nothing they
 * return "".
 */
package app.session;

import app.clock.Strings;
import app.net.AudioMessage;
import app.net.Connection;
import app.net.ConnectionAttemptResult;
import app.ui.Address2;
import java.util.Collections;
import java.util.List;

public class SendItem {

    public Connection request;
    public AudioMessage response;
    public boolean retry;
    public boolean queued;
    /** Whether the connection stays open after this item's reply, as a keep-alive subscribe asks. */
    public boolean callback;
    public boolean done;
    public boolean active;
    public boolean failed;
    public Address2 recipient;
    public List arrayList2;
    public String text;
    public long startTime;
    public long endTime;
    public boolean aborted;
    public boolean cancelled;
    public ConnectionAttemptResult listener;

    public SendItem() {
    }

    public SendItem(Address2 address2) {
        // This goes through setRecipient so that recipient and arrayList2 are set together.
        setRecipient(address2);
    }

    /** The connection of this request (request), under the name that the Kotlin requests use. */
    public Connection getConnection() {
        return this.request;
    }

    public String getLabel() {
        Address2 address2 = this.recipient;
        String label;
        if (address2 != null) {
            label = address2.format(true);
        } else {
            List list = this.arrayList2;
            label = list != null && !list.isEmpty() ? Strings.join(this.arrayList2) : "";
        }
        return label;
    }

    public final void setRecipient(Address2 address) {
        this.recipient = address;
        // The single-element list stays in step with recipient, and the list it produces cannot be
        // modified.
        this.arrayList2 = Collections.singletonList(address);
    }

    @Override
    public String toString() {
        Address2 address = this.recipient;
        String str;
        if (address != null) {
            str = address.format(true);
        } else {
            List list = this.arrayList2;
            str = list != null && !list.isEmpty() ? Strings.join(this.arrayList2) : "";
        }
        return str;
    }
}
