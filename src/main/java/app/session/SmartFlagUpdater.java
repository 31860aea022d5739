/*
 * Each kind runs one chain of guards and acts only at its end: it checks the item found by the
 * member's name in the captured contact list, then whether the matching action is pending on it. A
 * request that finished with a null error message changes nothing. Kinds 0 and the default
 * dispatch a ContactSetEvent after ending the action, while kind 1 only ends it and logs.
 */
package app.session;

import app.channel.ChatItem;
import app.channel.ContactList;
import app.contacts.Group2;
import app.event.ContactSetEvent;
import app.ui.OnlineStateManager;

/**
 * Runs when a smart-flag request returns. The kind picks the flag: 0 is texts (action 6), 1 is
 * ignore-untrusted (action 5), and any other value is images (action 4). If the request ended
 * with an error, the pending action is ended and a failure is logged with the request's error
 * message.
 */
public final class SmartFlagUpdater implements Runnable
{
    public final String channelName;
    public final ChatSession session;
    public final ContactList contacts;
    public final Group2 member;
    public final PacketRequest user;
    public final int kind;

    public SmartFlagUpdater(ChatSession session, PacketRequest user, String channelName, ContactList contacts, Group2 member, int type)
    {
        this.kind = type;
        this.session = session;
        this.user = user;
        this.channelName = channelName;
        this.contacts = contacts;
        this.member = member;
    }

    @Override
    public final void run()
    {
        // The kind is fixed at construction.
        switch (this.kind)
        {
            case 0:
            {
                ChatSession session = this.session;
                OnlineStateManager state = session.connectionState;
                // Each branch does nothing unless all of these hold: the state reports
                // isCallPaused, the request ended with an error, and the session id still matches.
                if (state.isCallPaused())
                {
                    PacketRequest user = this.user;
                    if (user.errorMessage != null)
                    {
                        String sessionId = session.getSessionId();
                        String channelName = this.channelName;
                        // A reply whose channel name differs from the session's current id is
                        // ignored. channelName must be non-null.
                        if (channelName.equals(sessionId))
                        {
                            Group2 user2 = this.member;
                            String name = user2.getName();
                            ContactList contacts = this.contacts;
                            ChatItem item = contacts.getItem(name);
                            if (item != null)
                            {
                                // Only a pending action 6 is ended, with false.
                                if (item.hasAction(6))
                                {
                                    item.endAction(6, false);
                                    // The event carries the item with true, false and the state's
                                    // throttled flag, as in the default case.
                                    ContactSetEvent event = new ContactSetEvent(item, true, false, state.isThrottled());
                                    session.dispatch(event);
                                    String suffix = ")";
                                    StringBuilder message = new StringBuilder("(SMART) Failed to change texts flag for ");
                                    message.append(item);
                                    message.append(" (");
                                    message.append(user.errorMessage);
                                    message.append(suffix);
                                    session.logger.error(message.toString());
                                    // break leaves the switch and has the same effect as the
                                    // return that follows.
                                    break;
                                }
                            }
                        }
                    }
                }

                return;
            }

            case 1:
            {
                ChatSession session = this.session;
                // The same guards as kind 0 apply, read straight from the session's connection
                // state.
                if (session.connectionState.isCallPaused())
                {
                    PacketRequest user = this.user;
                    if (user.errorMessage != null)
                    {
                        String sessionId = session.getSessionId();
                        String channelName = this.channelName;
                        if (channelName.equals(sessionId))
                        {
                            Group2 user2 = this.member;
                            String name = user2.getName();
                            ContactList contacts = this.contacts;
                            ChatItem item = contacts.getItem(name);
                            if (item != null)
                            {
                                if (item.hasAction(5))
                                {
                                    // Unlike the other kinds, action 5 is ended with true, and no
                                    // ContactSetEvent is dispatched.
                                    item.endAction(5, true);
                                    String suffix = ")";
                                    StringBuilder message = new StringBuilder("(SMART) Failed to set ignore untrusted flag for ");
                                    message.append(item);
                                    message.append(" (");
                                    message.append(user.errorMessage);
                                    message.append(suffix);
                                    session.logger.error(message.toString());
                                    // break leaves the switch and the return below ends the
                                    // method.
                                    break;
                                }
                            }
                        }
                    }
                }

                return;
            }

            default:
            {
                ChatSession session = this.session;
                OnlineStateManager state = session.connectionState;
                // The default case covers every kind other than 0 and 1, and passes the same
                // guards.
                if (state.isCallPaused())
                {
                    PacketRequest user = this.user;
                    if (user.errorMessage != null)
                    {
                        String sessionId = session.getSessionId();
                        String channelName = this.channelName;
                        if (channelName.equals(sessionId))
                        {
                            Group2 user2 = this.member;
                            String name = user2.getName();
                            ContactList contacts = this.contacts;
                            ChatItem item = contacts.getItem(name);
                            if (item != null)
                            {
                                if (item.hasAction(4))
                                {
                                    // Only a pending action 4 is ended, with false, followed by
                                    // the same ContactSetEvent as in kind 0.
                                    item.endAction(4, false);
                                    ContactSetEvent event = new ContactSetEvent(item, true, false, state.isThrottled());
                                    session.dispatch(event);
                                    String suffix = ")";
                                    StringBuilder message = new StringBuilder("(SMART) Failed to change images flag for ");
                                    message.append(item);
                                    message.append(" (");
                                    message.append(user.errorMessage);
                                    message.append(suffix);
                                    session.logger.error(message.toString());
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
