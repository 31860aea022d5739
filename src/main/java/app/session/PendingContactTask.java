/*
 * Runnable that finishes handling of an outgoing voice message, chosen by kind. Kind 0 completes
 * the owner's task with empty arguments. Any other kind acts only while the owner's configId still
 * matches the config's current value; if the recipient contact is found and selected it completes
 * the task, otherwise it sets state 1 on the message in the history store and recording store,
 * stamped with the registry time.
 */
package app.session;

import app.contacts.ChatMessage;
import app.contacts.Contact;
import app.history.HistoryStore;
import app.history3.MessageStore;
import app.history5.BaseEntry;
import app.messages.ServiceClient;

public final class PendingContactTask implements Runnable {
    public final OutgoingVoiceMessage owner;
    public final int kind;
    
    public PendingContactTask(OutgoingVoiceMessage owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }
    
    @Override
    public final void run() {
        HistoryStore messageHistory;
        ChatMessage message;
        long time;
        String messageId;
        MessageStore recordingStore;
        switch (this.kind) {
            case 0:
                this.owner.completeTask(null, null, false, true, 0L, null);
                break;
            default:
                // When configId no longer equals the current config value, this kind does nothing.
                if (this.owner.configId.equals(this.owner.config.getValue())) {
                    Contact contact = this.owner.accountView.getCurrent().getCallUrl().findContact(this.owner.state);
                    if (contact != null && contact.isSelected()) {
                        this.owner.completeTask(true);
                    } else {
                        BaseEntry messageEntry = this.owner.messageRef;
                        messageId = messageEntry.getId();
                        messageHistory = (HistoryStore) this.owner.messageStore.get();
                        message = messageHistory.findByHistoryId(this.owner.state, messageId);
                        // The service client hears of the failure only when the owner's status is
                        // 2; the store updates below run either way.
                        if (this.owner.status == 2) {
                            ((ServiceClient) this.owner.authMode.get()).updateItemState(messageId, "failed (contact not found)", true, true);
                        }
                        time = this.owner.moduleRegistry.getTime();
                        // A message missing from history is skipped, while the recording store is
                        // still updated when present.
                        if (message != null) {
                            messageHistory.updateState(this.owner.state, messageId, 1, time);
                        }
                        recordingStore = this.owner.recordingStore;
                        if (recordingStore != null) {
                            recordingStore.updateStatus(messageEntry, 1, time);
                        }
                    }
                }
                break;
        }
    }
}
