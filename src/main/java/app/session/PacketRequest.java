/*
 * Base for encrypted requests that carry a mode and a cached payload, plus static builders that
 * produce UTF-8 JSON command packets. getSecretKey returns cachedPayload whatever the mode is.
 */
package app.session;

import org.json.JSONObject;

import app.compose.ComposeHelpers;
import app.core3.ParseUtils;
import app.net.ClientSession;
import app.photo.ImageUtils;

public class PacketRequest
	extends BaseEncryptedRequest {
	public final int mode;
	public byte[] cachedPayload;

	public PacketRequest(ClientSession context, int mode) {
		super(context);
		this.mode = mode;
	}

	public static byte[] buildAuthPacket(String command, String name, String passhash) {
		// command is inserted without JSONObject.quote, so it must not contain quotes. For
		// example, "login", "user1" and an empty passhash give {"command":"login","name":"user1"}.
		StringBuilder authBuilder = ComposeHelpers.builderThree("{\"command\":\"", command, "\",\"name\":");
		authBuilder.append(JSONObject.quote(name));
		// An empty or null passhash leaves the key out entirely.
		if (!ImageUtils.isEmpty(passhash)) {
			authBuilder.append(",\"passhash\":")
				.append(JSONObject.quote(passhash));
		}

		authBuilder.append("}");
		return ParseUtils.toUtf8Bytes(authBuilder.toString());
	}

	public static byte[] buildEditBuddyListPacket(String item, String name, String key, String value) {
		StringBuilder pktBuilder = new StringBuilder();
		pktBuilder.append("{\"command\":\"edit_buddy_list\",\"item\":")
			.append(JSONObject.quote(item))
			.append(",\"name\":")
			.append(JSONObject.quote(name))
			.append(",\"value\":{");
		// Unlike item and name, key and value are not passed through JSONObject.quote, so value
		// must already be JSON text.
		androidx.fragment.app.e_2.s(pktBuilder, "\"", key, "\":", value);
		pktBuilder.append("}}");
		return ParseUtils.toUtf8Bytes(pktBuilder.toString());
	}

	@Override
	public final byte[] getSecretKey() {
		switch (mode) {
			case 0:
			default:
				return cachedPayload;
		}
	}
}
