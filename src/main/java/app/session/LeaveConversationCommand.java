/*
 * Builds the UTF-8 JSON payload of a leave_conversation command for one conversation id.
 */
package app.session;

import app.core3.ParseUtils;
import app.net.ClientSession;
import org.json.JSONObject;

public final class LeaveConversationCommand extends CommandPacket {
    public final String conversationId;

    public LeaveConversationCommand(ClientSession session, String conversationId) {
        super(session);
        this.conversationId = conversationId;
    }

    @Override
    public byte[] buildPayload() {
        String id = this.conversationId;
        // A null id yields no payload. quote escapes the id, so a"b is written as "a\"b".
        if (id == null) {
            return null;
        }
        String json = "{\"command\":\"leave_conversation\",\"id\":" + JSONObject.quote(id) + "}";
        return ParseUtils.toUtf8Bytes(json);
    }
}
