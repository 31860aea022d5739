/*
 * Reports news-bot contacts to analytics. Each contact passed to onContact that is a
 * NewsBotContact yields a "bot_deleted" event, wrapped with the value 5 and sent through the keyed
 * sink. Any other contact is ignored.
 */
package app.messages2;

import app.analytics.KeyedAnalyticsSink;
import app.analytics.MutableEvent;
import app.analytics.WrappedEvent;
import app.channel.NewsBotContact;
import app.contacts.Contact;
import app.history.ContactListener;

public final class BotDeletedListener implements ContactListener {
	public final KeyedAnalyticsSink bus;

	public BotDeletedListener(KeyedAnalyticsSink bus) {
		this.bus = bus;
	}

	@Override
	public final void onContact(Contact contact) {
		if (contact instanceof NewsBotContact) {
			MutableEvent e = new MutableEvent("bot_deleted", 0);
			bus.sendEvent(new WrappedEvent(e, 5));
		}
	}
}
