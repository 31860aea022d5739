/*
 * Runs a mute (kind 0), a block (kind 1) or an account-data hand-off (any other kind); what
 * target, argument and extra hold depends on kind. For mute and block, target is the ChatSession,
 * argument is the channel name to look up and extra is the user acted on. The action goes ahead
 * only if both names are non-empty and the channel exists with getStatus() 2; it then logs and
 * enqueues a FavoriteRequest, with a MuteBlockTask to handle the result. For other kinds, target
 * is an AsoResponseHandler that leads to the session.
 */
package app.session;

import java.io.Serializable;

import app.account3.Account2;
import app.channel.Channel;
import app.channel.ContactList;
import app.net.ClientSession;
import app.photo.ImageUtils;
import app.ui.LogSink;

/**
 * Mutes or blocks a user in a channel, or passes data to an account that is still managed.
 */
public final class ModerationTask implements Runnable {

    public final int kind; // 0: mute, 1: block, otherwise: account update
    /**
     * Held as Object and cast in run according to kind, so a value of the wrong type for that kind
     * throws ClassCastException.
     */
    public final Object target;
    public final Object argument;
    public final Serializable extra;
    /**
     * In milliseconds; the log shows whole seconds, e.g. 90500 logs "for 90 s". A value of 0 or
     * less logs no duration but is still sent unchanged.
     */
    public final long durationMs;

    public ModerationTask(Object target, Object argument, Serializable extra, long durationMs, int kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
        this.extra = extra;
        this.durationMs = durationMs;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                ChatSession session = (ChatSession) this.target;
                // This string is the channel looked up below; extra is the user being muted.
                String userName = (String) this.argument;
                if (!ImageUtils.isEmpty(userName)) {
                    String contactName = (String) this.extra;
                    if (!ImageUtils.isEmpty(contactName)) {
                        ContactList contactList = session.getContactRepository();
                        Channel channel = contactList.findChannel(userName);
                        // Channels not in the list, or with any status other than 2, are skipped
                        // without logging.
                        if (channel != null && channel.getStatus() == 2) {
                            long j = this.durationMs;
                            if (j > 0) {
                                LogSink logVar = session.logger;
                                StringBuilder name = new StringBuilder();
                                logVar.info(name.append("Muting user ")
                                        .append(contactName).append(" in ").append(channel)
                                        .append(" for ").append(j / 1000L).append(" s")
                                        .toString()
                                );
                            } else {
                                LogSink logVar2 = session.logger;
                                logVar2.info("Muting user " + contactName + " in " + channel);
                            }

                            ClientSession clientSession = session.sessionProvider.get();
                            // action 9: mute
                            FavoriteRequest request = new FavoriteRequest(clientSession, channel, 9, contactName, j);
                            // The mute path passes 0 and the block path passes 1 as the last
                            // MuteBlockTask argument, matching this task's kind.
                            MuteBlockTask task = new MuteBlockTask(session, request, channel, contactName, j, 0);
                            request.enqueue(session.callbackExecutor, task);
                        }
                    }
                }
                return;
            }
            case 1: {
                ChatSession session = (ChatSession) this.target;
                // As for mute, argument is the channel name and extra the user to block.
                String userName = (String) this.argument;
                if (!ImageUtils.isEmpty(userName)) {
                    String contactName = (String) this.extra;
                    if (!ImageUtils.isEmpty(contactName)) {
                        ContactList contactList = session.getContactRepository();
                        Channel channel = contactList.findChannel(userName);
                        if (channel != null && channel.getStatus() == 2) {
                            long j = this.durationMs;
                            if (j > 0) {
                                LogSink logVar = session.logger;
                                StringBuilder name = new StringBuilder();
                                logVar.info(name.append("Blocking user ")
                                        .append(contactName).append(" in ").append(channel)
                                        .append(" for ").append(j / 1000L).append(" s")
                                        .toString()
                                );
                            } else {
                                LogSink logVar2 = session.logger;
                                logVar2.info("Blocking user " + contactName + " in " + channel);
                            }

                            ClientSession clientSession = session.sessionProvider.get();
                            // action 1: block
                            FavoriteRequest request = new FavoriteRequest(clientSession, channel, 1, contactName, j);
                            // The handler gets the same request, channel, user and duration, with
                            // code 1.
                            MuteBlockTask task = new MuteBlockTask(session, request, channel, contactName, j, 1);
                            request.enqueue(session.callbackExecutor, task);
                        }
                    }
                }
                return;
            }
            default: {
                // Here target must be an AsoResponseHandler whose own target is the ChatSession.
                AsoResponseHandler responseHandler = (AsoResponseHandler) this.target;
                ChatSession session = (ChatSession) responseHandler.target;

                Account2 account = (Account2) this.argument;
                // Only accounts that are still managed get the data
                if (session.accountManager.findAccount(account) != null) {
                    // extra is cast to byte[][] and durationMs is passed on as the second value
                    // unchanged.
                    account.onSessionData((byte[][]) this.extra, this.durationMs);
                }
                return;
            }
        }
    }

}
