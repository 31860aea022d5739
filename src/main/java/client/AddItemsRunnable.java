/*
 * Adds a batch of ids to a ChatSession either as channel invitations or as contacts, pairing each
 * id with the alias at the same index. The added items are announced with a list event and a
 * ContactSetEvent. The account store is then compacted, and account state is synced when the
 * server API count is below 2.
 */
package client;

import app.session.ChatSession;
import java.util.ArrayList;
import java.util.List;

import app.analytics.ChannelType;
import app.channel.ChatUser;
import app.event.ContactSetEvent;
import app.event.ItemListEvent;
import app.event.ItemsEvent;
import app.contacts.Contact;
import app.net.ClientSession;

public final class AddItemsRunnable implements Runnable {
    public final ChatSession owner;
    /**
     * ids and aliases are parallel raw lists of strings; aliases may be shorter than ids, and any
     * id without an alias gets null.
     */
    public final List ids;
    public final List aliases;
    public final int mode;

    public AddItemsRunnable(ChatSession owner, List ids, List aliases, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.ids = ids;
        this.aliases = aliases;
    }

    // Mode 0 adds contacts, any other mode adds channel invitations.
    @Override
    public final void run() {
        ChatSession client;
        if (this.mode != 0) {
            client = this.owner;
            ArrayList<ContactListItem> newInvites = new ArrayList<>();
            String id, alias;
            for (int i = 0; i < this.ids.size(); i++) {
                id = (String) this.ids.get(i);
                alias = null;
                if (this.aliases.size() > i) {
                    alias = (String) this.aliases.get(i);
                }
                // A null result means the channel was not added, so it is left out of both events.
                ContactListItem newItem = client.addChannel(id, alias, false, ChannelType.INVITATION);
                if (newItem != null) {
                    newInvites.add(newItem);
                }
            }
            // When ids is empty or every add returned null, no event is sent and nothing is
            // compacted or synced.
            if (!newInvites.isEmpty()) {
                client.dispatch(new ItemListEvent(newInvites));
                client.dispatch(new ContactSetEvent(true, newInvites, true, this.owner.connectionState.isThrottled()));
                client.accountStore.compact();
                // Syncing is skipped once the server API count reaches 2.
                if (((ClientSession) client.sessionProvider.get()).getServerApi().getCount() < 2) {
                    client.syncAccountState();
                }
            }
            return;
        } else {
            client = this.owner;
            ArrayList newInvites = new ArrayList<>();
            for (int i = 0; i < this.ids.size(); i++) {
                String id = (String) this.ids.get(i);
                String alias = null;
                if (this.aliases.size() > i) {
                    alias = (String) this.aliases.get(i);
                }
                ChatUser newContact = client.addContact(id, false, alias, true, true, null);
                if (newContact != null) {
                    newInvites.add(newContact);
                }
            }
            if (!newInvites.isEmpty()) {
                client.dispatch(new ItemsEvent(newInvites));
                client.dispatch(new ContactSetEvent(true, newInvites, true, this.owner.connectionState.isThrottled()));
                client.accountStore.compact();
                if (((ClientSession) client.sessionProvider.get()).getServerApi().getCount() < 2) {
                    client.syncAccountState();
                }
                // A contact is selected only when exactly one was added; for example, three ids
                // with one null result add two contacts and select none.
                if (newInvites.size() == 1) {
                    client.selectContact((Contact) newInvites.get(0));
                }
            }
            return;
        }
    }
}
