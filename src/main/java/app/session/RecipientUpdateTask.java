/*
 * A two-stage runnable posted on a ChatSession. Mode 0 reloads contacts from items into a new
 * list, then posts a fresh task in mode 1 carrying that list. Any non-zero mode keeps only the
 * blocked entries; if any remain, it stores them in the session's MessageBuffer, pushes the new
 * size to its active flow and posts CodeEvent 16. Both stages discard their work when chatId no
 * longer equals the session id.
 */
package app.session;

import addressbook.AddressBookContact;
import app.bus.AppEventBus;
import app.contact.ContactUtils;
import app.event.CodeEvent;
import queue.MessageBuffer;
import java.util.ArrayList;

public final class RecipientUpdateTask implements Runnable {
    public final String chatId;
    public final ChatSession session;
    public final ArrayList items;
    public final int mode;

    public RecipientUpdateTask(ChatSession chatClient, String str, ArrayList arrayList, int mode) {
        this.mode = mode;
        this.session = chatClient;
        this.chatId = str;
        this.items = arrayList;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                ChatSession session = this.session;
                String str = this.chatId;
                // chatId must be non-null, since equals is called on it.
                if (str.equals(session.getSessionId())) {
                    ArrayList arrayList = new ArrayList();
                    ContactUtils.reloadContacts(arrayList, this.items);
                    session.postTask(new RecipientUpdateTask(session, str, arrayList, 1));
                }
                break;
            default:
                ChatSession session2 = this.session;
                String str2 = this.chatId;
                ArrayList<AddressBookContact> items = this.items;
                if (str2.equals(session2.getSessionId())) {
                    int i = 0;
                    // The index advances only when an entry is kept. For example, [blocked,
                    // unblocked, blocked] removes index 1 and keeps the rest, giving [blocked,
                    // blocked].
                    while (i < items.size()) {
                        if (items.get(i).isBlocked()) {
                            i++;
                        } else {
                            items.remove(i);
                        }
                    }
                    // An empty result leaves the buffer untouched and posts no event.
                    if (!items.isEmpty()) {
                        MessageBuffer messageBuffer = session2.storage;
                        // items and ready are set together under the buffer lock, so a reader
                        // holding that lock never sees one without the other.
                        synchronized (messageBuffer) {
                            messageBuffer.items = items;
                            messageBuffer.ready = true;
                        }
                        // The flow update and the event happen after the lock is released.
                        app.flow.c2 stateFlow = messageBuffer.activeFlow;
                        Integer valueOf = messageBuffer.getSize();
                        stateFlow.getClass();
                        stateFlow.k(null, valueOf);
                        ((app.bus.CodeEventSource) messageBuffer.scopeProvider.get()).post(new CodeEvent(16));
                        break;
                    }
                    return;
                }
                return;
        }
    }
}
