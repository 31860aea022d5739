/*
 * Checked exception for an error reply, holding a string code, message and the JSON it came from;
 * the longer constructor also keeps a reason and details passed through d_2.w.
 */
package app.net;

import app.photo.ImageUtils;
import io.valnetra.d_2;
import org.json.JSONObject;

public final class JsonErrorException extends Exception {
    public final JSONObject json;
    public final String code;
    public final String reason;
    public final String details;

    public JsonErrorException(String code, String message, JSONObject json) {
        super(message);
        this.code = code;
        this.json = json;
        // The short constructor leaves reason and details null.
        this.reason = null;
        this.details = null;
    }

    public JsonErrorException(String code, String message, JSONObject json, String reason, String details) {
        super(message);
        this.code = code;
        this.reason = (String) d_2.w(reason);
        this.details = (String) d_2.w(details);
        this.json = json;
    }

    public final String getReason() {
        return reason;
    }

    public final String getCode() {
        return code;
    }

    public final String getRawMessage() {
        return super.getMessage();
    }

    @Override
    public final String getMessage() {
        // Falls back to the code when the message is empty per ImageUtils.isEmpty; getRawMessage
        // skips that fallback.
        String desc = super.getMessage();
        if (ImageUtils.isEmpty(desc)) {
            return code;
        }
        return desc;
    }

    public final JSONObject getJson() {
        return json;
    }

    public final String getDetails() {
        return details;
    }
}
