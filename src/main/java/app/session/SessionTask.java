/*
 * Runs one ChatSession action, chosen by kind. Kind 0 clears the error. Kind 1 sets silent mode
 * and the in-call restriction from the call state. Kind 2 refreshes account data with false. Kind
 * 3 drains the message buffer and merges the identifiers of its items into the stored known-names
 * list. Any other kind checks server health. Each run performs only the one action of its kind.
 */
package app.session;

import app.account3.AccountSettings;
import app.bus.CodeEventSource;
import app.calls.MessageEventConsumer;
import app.contact.Contact;
import app.core3.ParseUtils;
import app.core3.SortComparator;
import app.event.CodeEvent;
import app.messages.RestrictionMode;
import app.messages.VoiceController;
import app.photo.ImageUtils;
import app.ui.OnlineStateManager;
import queue.MessageBuffer;

import java.util.ArrayList;

public final class SessionTask implements Runnable
{
    public final ChatSession session;
    public final int kind;

    public SessionTask(int type, ChatSession manager)
    {
        this.kind = type;
        this.session = manager;
    }

    @Override
    public final void run()
    {
        switch (this.kind)
        {
            case 0:
                this.session.clearError();
                return;

            case 1:
            {
                ChatSession session = this.session;
                MessageEventConsumer messageEventConsumer;
                boolean callActive;
                // callActive ends up true only when the call-state flow holds false and the cache
                // provider's consumer reports active. A true flow value always gives false.
                if (!(Boolean) session.callStateFlow.getValue())
                {
                    messageEventConsumer = (MessageEventConsumer) session.cacheProvider.get();
                    callActive = messageEventConsumer.isActive();
                    if (callActive)
                    {
                        callActive = true;
                    }
                    else
                    {
                        callActive = false;
                    }
                }
                else
                {
                    callActive = false;
                }

                OnlineStateManager connectionState = session.connectionState;
                boolean idle = connectionState.idle;
                // The computed call flag, the foreground-visible flag, false and the idle flag are
                // passed in that order.
                session.setSilentMode(callActive, connectionState.foregroundVisible, false, idle);

                VoiceController callManager = session.callManager;
                // An active call goes to updateRestriction and any other case to applyRestriction,
                // both with IN_CALL.
                if (callActive)
                {
                    RestrictionMode restrictionMode = RestrictionMode.IN_CALL;
                    callManager.updateRestriction(restrictionMode);
                }
                else
                {
                    RestrictionMode restrictionMode = RestrictionMode.IN_CALL;
                    callManager.applyRestriction(restrictionMode);
                }

                return;
            }

            case 2:
                this.session.refreshAccountData(false);
                return;

            case 3:
            {
                ChatSession session = this.session;
                MessageBuffer messageBuffer = session.storage;
                ArrayList items;
                // Items are taken and the buffer is cleared under the buffer's own lock, which
                // also resets ready and calls k on the active flow with null and 0, so other
                // holders of that lock see all these changes together.
                synchronized (messageBuffer)
                {
                    items = messageBuffer.items;
                    messageBuffer.items = null;
                    messageBuffer.ready = false;
                    app.flow.c2 activeFlow = messageBuffer.activeFlow;
                    Integer value = 0;
                    activeFlow.k(null, value);
                }

                // CodeEvent 16 is posted only when the buffer actually held a list.
                if (items != null)
                {
                    CodeEventSource eventSource = (CodeEventSource) messageBuffer.scopeProvider.get();
                    CodeEvent eventCode = new CodeEvent(16);
                    eventSource.post(eventCode);
                }

                if (items != null)
                {
                    ArrayList identifiers = Contact.collectIdentifiers(items);

                    AccountSettings settings = session.accountManager.getCurrent().getSettings();
                    // A null identifier list leaves the stored known names untouched.
                    if (identifiers != null)
                    {
                        String defaultValue = "";
                        String value = settings.getString("addressBookKnownNames", defaultValue);
                        ArrayList knownNames = ImageUtils.splitLines(value);
                        if (knownNames != null)
                        {
                            // Stored names come from the addressBookKnownNames setting, one per
                            // line, and are added to the new identifiers.
                            identifiers.addAll(knownNames);
                        }

                        SortComparator comparator = ParseUtils.cache;
                        // The merged list is sorted, duplicates are removed with the same cached
                        // comparator, and the result is written back as lines, replacing the old
                        // value.
                        identifiers.sort(comparator);
                        ParseUtils.removeDuplicates(comparator, identifiers);
                        String result = ImageUtils.joinLines(identifiers);
                        settings.setString("addressBookKnownNames", result);
                    }

                }

                return;
            }

            default:
            {
                this.session.checkServerHealth();
            }
        }
    }
}
