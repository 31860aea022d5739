/*
 * Event listener that hands each chat item straight to the owning ChatSession's onEvent.
 */
package app.session;

import app.chat.ChatItem;
import app.ui.EventListener;

public final class EventForwarder
implements EventListener {
	public final ChatSession owner;

	public EventForwarder(ChatSession chatSession) {
		this.owner = chatSession;
	}

	@Override
	public final void onEvent(ChatItem chatItem) {
		this.owner.onEvent(chatItem);
	}
}
