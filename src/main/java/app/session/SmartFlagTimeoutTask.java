package app.session;

import app.channel.ChatItem;
import app.channel.ContactList;
import app.contacts.Group2;
import app.event.ContactSetEvent;
import app.ui.OnlineStateManager;

/**
 * Runs when a smart-flag request got no answer in time. The mode picks the flag: 0 is
 * ignore-untrusted (action 5), 1 is images (action 4), and any other value is texts (action 6).
 * While the session that sent the request is still current and the change is still pending, the
 * change is rolled back as SmartFlagUpdater does for a refused one.
 */
public final class SmartFlagTimeoutTask implements Runnable
{
    public final ChatSession session;
    public final String sessionId;
    public final ContactList contacts;
    public final Group2 member;
    public final int mode;

    public SmartFlagTimeoutTask(ChatSession session, String sessionId, ContactList contacts, Group2 member, int mode)
    {
        this.mode = mode;
        this.session = session;
        this.sessionId = sessionId;
        this.contacts = contacts;
        this.member = member;
    }

    @Override
    public final void run()
    {
        ChatSession session = this.session;
        OnlineStateManager state = session.connectionState;
        if (!state.isCallPaused() || this.sessionId == null || !this.sessionId.equals(session.getSessionId()))
        {
            return;
        }
        ChatItem item = this.contacts.getItem(this.member.getName());
        if (item == null)
        {
            return;
        }
        int action;
        String flag;
        switch (this.mode)
        {
            case 0:
                action = 5;
                flag = "ignore untrusted";
                break;
            case 1:
                action = 4;
                flag = "images";
                break;
            default:
                action = 6;
                flag = "texts";
                break;
        }
        if (!item.hasAction(action))
        {
            return;
        }
        // As in SmartFlagUpdater: only the ignore-untrusted rollback marks the item dirty, and it
        // sends no contact change event.
        item.endAction(action, action == 5);
        if (action != 5)
        {
            session.dispatch(new ContactSetEvent(item, true, false, state.isThrottled()));
        }
        session.logger.error("(SMART) Timed out changing " + flag + " flag for " + item);
    }
}
