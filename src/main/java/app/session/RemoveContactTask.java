/*
 * Builds the UTF-8 JSON body of a remove_contact command from the public name and isChannel
 * fields, which must be set before getSecretKey runs.
 */
package app.session;

import org.json.JSONObject;

import app.core3.ParseUtils;
import app.net.ClientSession;

/**
 * Removes a contact or leaves a channel.
 */

public final class RemoveContactTask extends BaseEncryptedRequest {
    public String name;
    public boolean isChannel;

    @Override
    public final byte[] getSecretKey() {
        StringBuilder builder = new StringBuilder();
        builder.append("{\"command\":\"remove_contact\",\"name\":");
        // quote escapes and wraps the name, so quotes or backslashes in it cannot break the JSON.
        builder.append(JSONObject.quote(this.name));
        // The channel key appears only for channels, e.g. name bob gives
        // {"command":"remove_contact","name":"bob","channel":true}.
        if (this.isChannel) {
            builder.append(",\"channel\":true");
        }
        builder.append("}");
        return ParseUtils.toUtf8Bytes(builder.toString());
    }

    public RemoveContactTask(ClientSession clientSession) {
        super(clientSession);
    }
}
