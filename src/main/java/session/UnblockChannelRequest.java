package session;

import java.util.ArrayList;

import app.net.ClientSession;
import app.session.XmppRequest;

/**
 * Asks the server to take channels off the blocked list: the counterpart of
 * {@link app.session.UnblockContactsRequest} for channels. It uses kind 3, so a failure is kept in
 * errorMessage for the task that reports it.
 */
public final class UnblockChannelRequest extends XmppRequest {

    public UnblockChannelRequest(ClientSession clientSession, ArrayList channels) {
        super(clientSession, 3);
        // All chunks are built up front; queueNextChunk then sends them from the first one.
        this.pendingMessages = buildNameList("unblock_channel", channels);
        this.queueNextChunk();
    }
}
