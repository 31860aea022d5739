/*
 * Builds an add_contact command as JSON and returns it as UTF-8 bytes from getSecretKey, reading
 * the public fields, which must be set before that call.
 */
package app.session;

import org.json.JSONObject;

import app.core3.ParseUtils;
import app.net.ClientSession;
import app.photo.ImageUtils;

/**
 * Adds a contact or joins a channel.
 */

public final class AddContactRequest extends BaseEncryptedRequest {
    public String name;
    public boolean isChannel;
    public String passhash;
    public String invite;

    @Override
    public final byte[] getSecretKey() {
        StringBuilder builder = new StringBuilder();

        builder.append("{\"command\":\"add_contact\",\"name\":");
        builder.append(JSONObject.quote(this.name));
        // For a channel the invite is ignored even if set. For example, name "a", isChannel true
        // and passhash "p" give
        // {"command":"add_contact","name":"a","channel":true,"passhash":"p"}.
        if (this.isChannel) {
            builder.append(",\"channel\":true");
            if (!ImageUtils.isEmpty(this.passhash)) {
                builder.append(",\"passhash\":");
                builder.append(JSONObject.quote(this.passhash));
            }
        } else if (!ImageUtils.isEmpty(this.invite)) {
            builder.append(",\"invite\":");
            builder.append(JSONObject.quote(this.invite));
        }

        builder.append("}");
        return ParseUtils.toUtf8Bytes(builder.toString());
    }

    public AddContactRequest(ClientSession clientSession) {
        super(clientSession);
    }
}
