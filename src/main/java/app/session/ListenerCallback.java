/*
 * Playback tick callback that posts a BlockTimeoutTask to the owning chat session on every tick,
 * carrying the name, contact list and items. Kind 0 posts the task with kind 0, and every other
 * kind posts it with kind 1. The tick value is not used.
 */
package app.session;

import app.channel.ContactList;
import app.ui.PlaybackBridge;
import java.util.List;

public final class ListenerCallback
implements PlaybackBridge.Callback {
	public final int kind;
	public final ChatSession owner;
	public final String name;
	public final ContactList callback;
	public final List items;

	public ListenerCallback(ChatSession chatSession, String string, ContactList contactList, List list, int n2) {
		super();
		this.kind = n2;
		this.owner = chatSession;
		this.name = string;
		this.callback = contactList;
		this.items = list;
	}

	@Override
	public final void onTick(long l2) {
		switch (this.kind) {
			case 0: {
				ChatSession chatSession = this.owner;
				chatSession.getClass();
				ContactList contactList = this.callback;
				List list = this.items;
				String string = this.name;
				chatSession.postTask(new BlockTimeoutTask(chatSession, string, contactList, list, 0));
				break;
			}
			default: {
				ChatSession chatSession = this.owner;
				chatSession.getClass();
				ContactList contactList = this.callback;
				List list = this.items;
				String string = this.name;
				chatSession.postTask(new BlockTimeoutTask(chatSession, string, contactList, list, 1));
			}
		}
	}
}
