/*
 * Builds one part_unsubscribe message for a contact at construction and queues it through
 * queueNextChunk, with a 5000 timeout. Types 1 and 4 have their channel members cleared first, and
 * type 4 also clears its address-book users when userCount is non-zero. A null contact or an empty
 * name leaves pendingMessages empty.
 */
package app.session;

import java.util.ArrayList;

import org.json.JSONObject;

import app.channel.AdhocConversation;
import app.channel.Channel;
import app.compose.ComposeHelpers;
import app.contacts.Contact;
import app.net.ClientSession;
import app.photo.ImageUtils;
import app.core3.ParseUtils;

public final class PartUnsubscribeRequest extends SubscribeRequest {
    public PartUnsubscribeRequest(ClientSession clientSession, Contact contact) {
        super(clientSession, 0);
        this.pendingMessages = new ArrayList();
        if (contact != null) {
            int type = contact.getType();
            if (type == 1 || type == 4) {
                Channel channel = (Channel) contact;
                channel.setMembers(null);
            }
            if (type == 4) {
                AdhocConversation adhocConversation = (AdhocConversation) contact;
                if (adhocConversation.userCount != 0) {
                    synchronized (adhocConversation.addressBook) {
                        adhocConversation.addressBook.setUsers(null);
                    }
                }
            }
            String name = contact.getName();
            boolean isInitialized = contact.isInitialized();
            byte[] bArr = null;
            if (!ImageUtils.isEmpty(name)) {
                // The list key is "channels" for an initialized contact and "users" otherwise;
                // JSONObject.quote escapes the name as one JSON string.
                bArr = ParseUtils.toUtf8Bytes(ComposeHelpers.builderTwo(isInitialized ? "{\"command\":\"part_unsubscribe\",\"channels" : "{\"command\":\"part_unsubscribe\",\"users", "\":[").append(JSONObject.quote(name)).append("]}").toString());
            }
            if (bArr != null) {
                this.pendingMessages.add(bArr);
            }
        }
        // Called even when no message was added.
        queueNextChunk();
    }

    @Override // app.session.BaseRequest
    public final int getTimeout() {
        return 5000;
    }
}
