/*
 * Requests pages of message history for one dispatch session through the paged-request base.
 * requestChannel returns null when no session id or no message store is set. Otherwise it hands
 * the contact, the paging ids and a limit chosen by fullLoad to loadMessages. Each page that loads
 * is passed to stateFlow.k.
 */
package app.dispatch3;

import app.contacts.Contact;
import app.history3.MessagePage;
import app.history3.MessageStore;
import app.paging.PagedRequest;

import app.flow.c2;
import app.flow.j1_2;
import app.flow.p1_2;

import java.util.Collections;


public final class SessionRequest extends PagedRequest {

    /**
     * getCallId and setCallId read and write this same field, so both names refer to one id.
     */
    public Long sessionId;

    /** The dispatch call whose history is loaded: the session's id. */
    public Long getCallId() { return sessionId; }

    public void setCallId(Long callId) { sessionId = callId; }

    public final c2 stateFlow = p1_2.c(new MessagePage(-1, Collections.emptyList(), false));
    public final j1_2 state = p1_2.h(stateFlow);

    /**
     * Loads messages through the store and publishes the result to the state flow.
     */
    @Override
    public MessagePage requestChannel(int state, String afterMessageID, String beforeMessageID) {
        if (sessionId == null)
            return null;

        int limit = fullLoad ? -1 : -9;
        Contact contact = (Contact) this.contact;

        MessageStore messageStore = (MessageStore) this.messageStore;
        MessagePage request = messageStore == null
                ? null
                : messageStore.loadMessages(contact, state, afterMessageID, beforeMessageID, limit, null, new CallbackAdapter(this, 0));
        // A null page from the store is returned without reaching stateFlow.
        if (request != null) {
            stateFlow.k(null, request);
        }

        return request;
    }
}
