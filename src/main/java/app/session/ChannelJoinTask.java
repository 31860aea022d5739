/*
 * Changes a channel's topic, type, rejoin and persistent settings through the server's
 * updateChannel, then mirrors the change into the local Channel and tells the callback. A channel
 * missing from the contacts is reported with code 6, and a connection state other than the
 * expected one with code 5. A result of -1 is the success path, which updates the channel,
 * dispatches events and calls onEntryAdded. Any other result is passed to onEntryChanged as the
 * code.
 */
package app.session;

import app.account3.Account2;
import app.channel.Channel;
import app.channel.ContactList;
import app.clock.Strings;
import app.contacts.ChannelSettings;
import app.contacts.EntryListener;
import app.event.ContactSetEvent;
import app.event.Event;
import app.net.ClientSession;
import app.net.ServerApi;
import app.photo.ImageUtils;
import app.text.Charset2;
import app.ui.OnlineStateManager;
import org.json.JSONObject;

public final class ChannelJoinTask implements Runnable
{
    public final boolean rejoin;
    public final boolean persistent;
    public final ChatSession session;
    public final String channelName;
    public final String topic;
    public final ChannelSettings settings;
    public final String password;
    public final EntryListener callback;

    /**
     * autoLogin is stored as rejoin, showPromptOnCall as persistent, and psk as password.
     */
    public ChannelJoinTask(ChatSession conversationContext, String channelName, String topic, ChannelSettings channelInfo, boolean autoLogin, boolean showPromptOnCall, String psk, EntryListener callback)
    {
        this.session = conversationContext;
        this.channelName = channelName;
        this.topic = topic;
        this.settings = channelInfo;
        this.rejoin = autoLogin;
        this.persistent = showPromptOnCall;
        this.password = psk;
        this.callback = callback;
    }

    /** The channel's new type; PROTECTED and PROTECTED_PLUS are the password-protected ones. */
    public ChannelJoinTask(ChatSession conversationContext, String channelName, String topic, app.contacts.ConversationComparator type, boolean autoLogin, boolean showPromptOnCall, String psk, EntryListener callback)
    {
        // The type's name must match a ChannelType constant, or valueOf throws
        // IllegalArgumentException.
        this(conversationContext, channelName, topic, new ChannelSettings(app.contacts.ChannelType.valueOf(type.name()),
            type == app.contacts.ConversationComparator.PROTECTED || type == app.contacts.ConversationComparator.PROTECTED_PLUS),
            autoLogin, showPromptOnCall, psk, callback);
    }

    @Override
    public final void run()
    {
        ChatSession session = this.session;
        ContactList contacts = session.getContactRepository();
        String channelName = this.channelName;
        Channel channel = contacts.getItem(channelName);
        EntryListener callback = this.callback;
        if (channel == null)
        {
            String message = "Channel " + channelName + " is not in the contacts";
            session.logger.error(message);
            if (callback != null)
            {
                // A channel built from the name alone lets the callback receive a non-null entry
                // with code 6.
                Channel dummyChannel = new Channel(channelName);
                callback.onEntryChanged(dummyChannel, 6);
            }
        }
        else
        {
            OnlineStateManager state = session.connectionState;
            // The task proceeds only when the state is paused, not in background mode and not
            // idle.
            boolean normalState = state.isPaused() && !state.isBackgroundMode() && !state.isIdle();
            if (!normalState)
            {
                if (callback != null)
                {
                    callback.onEntryChanged(channel, 5);
                }

                return;
            }

            Account2 current = session.accountManager.getCurrent();
            ClientSession clientSession = (ClientSession) session.sessionProvider.get();
            ServerApi serverApi = clientSession.getServerApi();
            String topic = this.topic;
            String password = this.password;
            ChannelSettings settings = this.settings;
            boolean rejoin = this.rejoin;
            boolean persistent = this.persistent;
            boolean isEmpty = ImageUtils.isEmpty(password);
            String encoded = null;
            // The password is encoded only when it is non-empty and persistent is set. Otherwise
            // encoded stays null.
            if (!isEmpty && persistent)
            {
                Charset2 charset2 = new Charset2(Strings.charset);
                encoded = io.valnetra.d_2.t(password);
            }

            int result = serverApi.updateChannel(current, channelName, topic, settings, rejoin, persistent, encoded);

            if (result == -1)
            {
                // Event 48 is dispatched before the local channel is updated.
                Event event = new Event(48);
                session.dispatch(event);
                channel.setTopic(topic);
                // The loud flag follows persistent only when rejoin is set. Otherwise it keeps its
                // old value.
                if (rejoin)
                {
                    channel.setLoud(persistent);
                }

                channel.setChannelType(settings.type);
                ContactSetEvent contactSetEvent = new ContactSetEvent(channel, true, false, state.isThrottled());
                session.dispatch(contactSetEvent);
                int status = clientSession.getServerApi().getStatus();
                // With a status above 1, a non-empty password is sent separately as an
                // editBuddyList packet under passwordonlyhash, and the local hash and listed flag
                // are left alone. Otherwise the channel is enabled locally: a persistent,
                // non-empty password stores its hash and unlists the channel, a non-persistent one
                // clears the hash and unlists it, and a persistent empty password changes neither.
                if (status > 1)
                {
                    if (!isEmpty)
                    {
                        PacketRequest request = new PacketRequest(clientSession, 1);
                        // When the password is non-empty but persistent is false, encoded is
                        // null. The payload then carries the bare JSON literal null.
                        String escapedPsk = ImageUtils.isEmpty(encoded) ? "null" : JSONObject.quote(encoded);
                        request.cachedPayload = PacketRequest.buildEditBuddyListPacket("channel", channel.name, "passwordonlyhash", escapedPsk);
                        // The packet is scheduled with no runner or completion, and its outcome is
                        // not awaited.
                        request.schedule(null, null);
                    }
                }
                else
                {
                    channel.enabled2 = true;
                    if (persistent)
                    {
                        if (!isEmpty)
                        {
                            channel.setPasswordHash(encoded);
                            channel.listed = false;
                        }
                    }
                    else
                    {
                        channel.setPasswordHash(null);
                        channel.listed = false;
                    }

                    contacts.reset();
                    session.syncAccountState();
                }

                // The callback gets onEntryAdded on either status branch once the server result
                // was -1.
                if (callback != null)
                {
                    callback.onEntryAdded(channel);
                }
            }
            else if (callback != null)
            {
                callback.onEntryChanged(channel, result);
            }
        }
    }
}
