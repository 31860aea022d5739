/*
 * Sends a command whose bytes were built beforehand and reads the JSON reply. A reply with an
 * empty or absent "error" marks the command finished and records a successful latency. Any other
 * outcome stores a readable reason in error and marks it stopped. Read and write failures also
 * record a failed latency before deferring to the superclass.
 */
package app.session;

import org.json.JSONObject;

import app.net.AudioMessage;
import app.net.ClientSession;

public final class AuthRequest
	extends CommandPacket {
	public String error;

	public AuthRequest(ClientSession context, String data) {
		super(context, data);
	}

	/** A mode-1 command sends its prebuilt bytes (payload) as they are. */
	@Override
	public final byte[] buildPayload() {
		return (byte[]) this.payload;
	}

	@Override
	public final void onResponseParsed(SendItem si) {
		AudioMessage ms = si.response;
		if (ms != null && ms.getContentType() == 0) {
			try {
				String text = ms.getTag();
				// The "" default makes a reply without an error key count as success.
				String error2 = new JSONObject(text == null ? "" : text).optString("error", "");
				if (error2.length() == 0) {
					finished = true;
					this.recordLatency(si.endTime, true);
				} else {
					this.error = error2;
					stopped = true;
				}
			} catch (Throwable th) {
				// The exception's class name and message become the error, for example a
				// JSONException when the tag is not valid JSON.
				this.error = th.getClass().getName() + "; " + th.getMessage();
				stopped = true;
			}
		} else {
			this.error = "unknown response";
			stopped = true;
		}
	}

	@Override
	public final void onReadFailed(SendItem si) {
		this.error = "read error";
		stopped = true;
		this.recordLatency(si.endTime, false);
		super.onReadFailed(si);
	}

	@Override
	public final void onWriteFailed(SendItem si) {
		this.error = "send error";
		stopped = true;
		this.recordLatency(si.endTime, false);
		super.onWriteFailed(si);
	}
}
