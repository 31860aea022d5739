/*
 * Sends unblock_contact commands for a list of contacts, building the name list and starting the
 * first chunk in the constructor; the second constructor only sets the type.
 */
package app.session;

import java.util.ArrayList;

import app.net.ClientSession;

public final class UnblockContactsRequest extends XmppRequest {

    public UnblockContactsRequest(ClientSession clientSession, ArrayList contacts) {
        super(clientSession, 3);
        this.pendingMessages = buildNameList("unblock_contact", contacts);
        this.queueNextChunk();
    }

    public UnblockContactsRequest(ClientSession clientSession, int type) {
        super(clientSession, type);
    }
}
