/*
 * Builds the JSON body for three conversation commands, chosen by the constructor through
 * commandType. Type 0 is add_to_conversation, with the users and the adhoc's name as id. Type 1 is
 * create_conversation, with the users and a conversation name. Type 2 is rename_conversation, with
 * an id and a new name. The class runs in CommandPacket's mode 0, so an accepted reply's JSON ends
 * up in payload.
 */
package app.session;

import app.contacts.Adhoc;
import app.core3.ParseUtils;
import app.net.ClientSession;
import java.io.Serializable;
import org.json.JSONObject;

public final class ConversationCommand
extends CommandPacket {
	public final int commandType;
	/**
	 * A String[] of user names for types 0 and 1, and the new name as a String for type 2.
	 */
	public final Serializable users;
	public final String label;

	@Override
	public final byte[] buildPayload() {
		switch (this.commandType) {
			case 0: {
				StringBuilder stringBuilder = new StringBuilder("{\"command\":\"add_to_conversation\",\"users\":[");
				int n2 = 0;
				while (n2 < ((String[])this.users).length) {
					// A comma goes only between entries: users a and b give ["a","b"], and an
					// empty array gives [].
					if (n2 > 0) {
						stringBuilder.append(",");
					}
					stringBuilder.append(JSONObject.quote(((String[])this.users)[n2]));
					++n2;
				}
				stringBuilder.append("],\"id\":");
				stringBuilder.append(JSONObject.quote(this.label));
				stringBuilder.append("}");
				return ParseUtils.toUtf8Bytes(stringBuilder.toString());
			}
			case 1: {
				StringBuilder stringBuilder = new StringBuilder("{\"command\":\"create_conversation\",\"users\":[");
				int n3 = 0;
				while (n3 < ((String[])this.users).length) {
					if (n3 > 0) {
						stringBuilder.append(",");
					}
					stringBuilder.append(JSONObject.quote(((String[])this.users)[n3]));
					++n3;
				}
				stringBuilder.append("],\"conversation_name\":");
				stringBuilder.append(JSONObject.quote(this.label));
				stringBuilder.append("}");
				return ParseUtils.toUtf8Bytes(stringBuilder.toString());
			}
		}
		// Type 2 with no id builds no body and returns null.
		if (this.label == null) {
			return null;
		}
		StringBuilder stringBuilder = new StringBuilder("{\"command\":\"rename_conversation\",\"id\":");
		stringBuilder.append(JSONObject.quote(this.label));
		stringBuilder.append(",\"conversation_name\":");
		String string = (String)this.users;
		// A null new name is sent as an empty string.
		stringBuilder.append(JSONObject.quote(string == null ? "" : string));
		stringBuilder.append("}");
		return ParseUtils.toUtf8Bytes(stringBuilder.toString());
	}

	public ConversationCommand(ClientSession sessionContext, Adhoc channel, String[] stringArray) {
		super(sessionContext);
		this.commandType = 0;
		this.users = stringArray;
		this.label = channel.getName();
	}

	public ConversationCommand(ClientSession clientSession, String[] stringArray, String string) {
		super(clientSession);
		this.commandType = 1;
		this.users = stringArray;
		this.label = string;
	}

	public ConversationCommand(ClientSession clientSession, String string, String string2) {
		super(clientSession);
		this.commandType = 2;
		this.label = string;
		this.users = string2;
	}
}
