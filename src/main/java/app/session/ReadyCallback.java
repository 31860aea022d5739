/*
 * Posts a SmartFlagTimeoutTask to the chat session on every tick, passing the stored chat id,
 * contact list and group.
 */
package app.session;

import app.channel.ContactList;
import app.contacts.Group2;
import app.ui.PlaybackBridge;

public final class ReadyCallback implements PlaybackBridge.Callback {
    public final Group2 chat;
    public final String chatId;
    public final ChatSession session;
    public final int mode;
    public final ContactList contact;

    public ReadyCallback(ChatSession chatClient, String str, ContactList contactList, Group2 group, int mode) {
        this.mode = mode;
        this.session = chatClient;
        this.chatId = str;
        this.contact = contactList;
        this.chat = group;
    }

    @Override
    public final void onTick(long j) {
        // The callback mode is remapped for the task: 0 gives task mode 2, 1 gives task mode 0,
        // and any other value such as 5 gives task mode 1.
        switch (mode) {
            case 0:
                ChatSession session = this.session;
                session.getClass();
                ContactList contactList = this.contact;
                Group2 chat = this.chat;
                String chatId = this.chatId;
                session.postTask(new SmartFlagTimeoutTask(session, chatId, contactList, chat, 2));
                break;
            case 1:
                ChatSession session2 = this.session;
                session2.getClass();
                ContactList contactList2 = this.contact;
                Group2 chat2 = this.chat;
                String chatId2 = this.chatId;
                session2.postTask(new SmartFlagTimeoutTask(session2, chatId2, contactList2, chat2, 0));
                break;
            default:
                ChatSession session3 = this.session;
                session3.getClass();
                ContactList contactList3 = this.contact;
                Group2 chat3 = this.chat;
                String chatId3 = this.chatId;
                session3.postTask(new SmartFlagTimeoutTask(session3, chatId3, contactList3, chat3, 1));
                break;
        }
    }
}
