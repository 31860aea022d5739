/*
 * Finishes leaving an ad-hoc chat in two steps chosen by kind. Any kind other than 0 reposts the
 * same data as a kind-0 task on the controller's TaskRunner. Kind 0 checks that the account name
 * still matches the session host and then applies the leave command's outcome. On success it
 * removes the contact, its history and its session entry and reports true. On failure it resets
 * the contact, posts an event and reports false. A non-null callback gets one Boolean from kind 0,
 * and never from the reposting kind.
 */
package app.session;

import app.account3.AccountSettings;
import app.contacts.Adhoc;
import app.contacts.Contact;
import app.event.ContactSetEvent;
import app.event.Event;
import app.history.HistoryStore;
import app.net.ClientSession;
import app.photo.ImageUtils;
import app.ui.LogSink;
import app.ui.TaskRunner;
import org.json.JSONObject;

public final class LeaveChatTask implements Runnable
{
    public final AdhocController owner;
    public final String accountName;
    public final ClientSession account;
    public final nh.l callback;
    public final LeaveConversationCommand request;
    public final Adhoc chat;
    public final int kind;

    public LeaveChatTask(AdhocController owner, String accountName, ClientSession account, nh.l callback, LeaveConversationCommand request, Adhoc chat, int type)
    {
        this.kind = type;
        this.owner = owner;
        this.accountName = accountName;
        this.account = account;
        this.callback = callback;
        this.request = request;
        this.chat = chat;
    }

    @Override
    public final void run()
    {
        switch (this.kind)
        {
            case 0:
            {
                AdhocController owner = this.owner;
                ClientSession clientSession = this.account;
                String host = clientSession.getHost();
                String accountName = this.accountName;
                // accountName must be non-null. On a mismatch the callback gets false and nothing
                // else changes.
                boolean sameAccount = accountName.equals(host);
                nh.l callback = this.callback;
                if (!sameAccount)
                {
                    if (callback != null)
                    {
                        Boolean falseValue = Boolean.FALSE;
                        callback.invoke(falseValue);
                    }

                    return;
                }

                LeaveConversationCommand request = this.request;
                JSONObject payload = (JSONObject) request.payload;
                String errorMessage = request.errorMessage;
                Adhoc adhoc = this.chat;
                Contact contact = adhoc;
                int accessLevel = 0;
                LogSink logger = owner.logger;
                // Success needs a payload and an empty error message. A payload that comes with an
                // error message counts as a failure.
                if (payload != null && ImageUtils.isEmpty(errorMessage))
                {
                    StringBuilder sb = new StringBuilder("(ADHOC) Left ");
                    sb.append(contact);
                    String message = sb.toString();
                    logger.info(message);
                    // The contact is marked, removed from the account's contacts and the recents,
                    // and announced. Messages are then reloaded and the timestamp is taken from
                    // the payload.
                    contact.onPingResult(true);
                    clientSession.getAccount().getContacts().remove(contact);
                    ((HistoryStore) owner.history.get()).remove(contact.getId());

                    ContactSetEvent contactSetEvent = new ContactSetEvent(true, true, true, owner.networkQueue.isThrottled());
                    clientSession.getProfileStore().post(contactSetEvent);

                    clientSession.getMessageStore().notifyChanged();
                    owner.updateTimestamp(payload);

                    AccountSettings settings = clientSession.getAccount().getSettings();
                    String name = contact.getName();
                    // A null contact name is passed to removeSession as an empty string.
                    if (name == null)
                    {
                        name = "";
                    }

                    // The name given to removeSession is the contact's name, or an empty string
                    // when that name is null.
                    settings.removeSession(name);
                    if (callback != null)
                    {
                        Boolean trueValue = Boolean.TRUE;
                        callback.invoke(trueValue);
                    }
                }
                else
                {
                    // On failure the access level is reset to 0 and event 55 is posted. If
                    // errorMessage is null, the log line shows "null", as StringBuilder does.
                    contact.onPingResult(false);
                    contact.setAccessLevel(accessLevel);
                    Event event = new Event(55);
                    clientSession.getProfileStore().post(event);
                    String prefix = "(ADHOC) Failed to leave ";
                    String suffix = ")";
                    StringBuilder message = new StringBuilder(prefix);
                    message.append(contact);
                    message.append(" (");
                    message.append(errorMessage);
                    message.append(suffix);
                    logger.error(message.toString());
                    if (callback != null)
                    {
                        Boolean falseValue = Boolean.FALSE;
                        callback.invoke(falseValue);
                    }
                }

                return;
            }

            default:
            {
                AdhocController controller = this.owner;
                TaskRunner taskRunner = (TaskRunner) controller.executor.get();
                ClientSession clientSession = this.account;
                LeaveConversationCommand request = this.request;
                Adhoc chat = this.chat;
                // The new task copies every field and changes only kind to 0, so the kind-0 work
                // runs when the runner executes it.
                LeaveChatTask task = new LeaveChatTask(controller, this.accountName, clientSession, this.callback, request, chat, 0);
                taskRunner.post(task);
                return;
            }
        }
    }
}
