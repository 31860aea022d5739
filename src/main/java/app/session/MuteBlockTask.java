/*
 * Finishes a mute or block once its FavoriteRequest has completed, and reports the outcome through
 * the ChatSession. A false request flag means success. The channel revokes or blocks the user, the
 * history session records a timed mute or block if one exists, and events and a channel refresh
 * follow. A true flag dispatches a ChannelJoinMessage and logs the request's error message. Any
 * mode other than 1 behaves as mode 0.
 */
package app.session;

import app.channel.Channel;
import app.contacts.ChannelRole2;
import app.contacts.Contact;
import app.core.SessionStateHolder;
import app.event.ChannelJoinMessage;
import app.event.ErrorDetailEvent;
import app.event.StringEvent;
import app.geom.DebugLog;
import app.history5.HistoryManager;
import app.ui.LogSink;

// Mode 0 finishes muting a channel user, mode 1 finishes blocking one.
public final class MuteBlockTask implements Runnable {
   public final int mode;
   public final ChatSession controller;
   public final FavoriteRequest request;
   public final Channel channel;
   public final String userName;
   /**
    * Passed unchanged to the history call.
    */
   public final long durationMillis;

   public MuteBlockTask(ChatSession controller, FavoriteRequest request, Channel channel, String userName, long durationMillis, int mode) {
      this.mode = mode;
      this.controller = controller;
      this.request = request;
      this.channel = channel;
      this.userName = userName;
      this.durationMillis = durationMillis;
   }

   @Override
   public final void run() {
      ChatSession client;
      FavoriteRequest finished;
      Channel target;
      String user;
      LogSink logger;
      HistoryManager history;
      String channelName;
      StringBuilder message;
      switch(this.mode) {
      case 0:
      default:
         client = this.controller;
         finished = this.request;
         target = this.channel;
         user = this.userName;
         logger = client.logger;
         // flag true is the failure case: that branch logs the request's errorMessage.
         if(!finished.flag) {
            target.revokeAccess(user);
            history = client.activeSession2;
            if(history != null) {
               history.setContactMute(target, user, true, this.durationMillis);
            }

            // Only the mute path sends the ROLE_MUTED role message.
            client.sendMessage(target, user, ChannelRole2.ROLE_MUTED);
            client.dispatch(new StringEvent(target.name));
            // The name is read before updateChannels and then used in the ErrorDetailEvent, whose
            // code is 9 for mute and 1 for block.
            channelName = target.name;
            client.updateChannels();
            client.dispatch(new ErrorDetailEvent(9, channelName, user));
            logger.info("Muted user " + user + " in " + target);
         } else {
            // On failure neither the channel nor the history is changed; the event and the log are
            // the only effects.
            client.dispatch(new ChannelJoinMessage(target));
            message = (new StringBuilder("Failed to mute user ")).append(user).append(" in ").append(target).append(" (");
            DebugLog.appendAndLogTo(message, finished.errorMessage, ")", logger);
         }
         break;
      case 1:
         client = this.controller;
         finished = this.request;
         target = this.channel;
         user = this.userName;
         logger = client.logger;
         if(!finished.flag) {
            target.blockUser(user);
            history = client.activeSession2;
            if(history != null) {
               history.setContactBlockTimeout(target, user, true, this.durationMillis);
            }

            SessionStateHolder tracker = client.selection;
            Contact owner = tracker.getOwnerContact();
            // If the selection's owner contact is this channel and its subchannel name equals the
            // blocked user, selectContact(owner) moves the selection back to the channel itself.
            if(owner != null && owner.equalsContact(target) && Contact.namesEqual(user, tracker.getSubchannel())) {
               client.selectContact(owner);
            }

            client.dispatch(new StringEvent(target.name));
            channelName = target.name;
            client.updateChannels();
            client.dispatch(new ErrorDetailEvent(1, channelName, user));
            logger.info("Blocked user " + user + " in " + target);
         } else {
            client.dispatch(new ChannelJoinMessage(target));
            message = (new StringBuilder("Failed to block user ")).append(user).append(" in ").append(target).append(" (");
            DebugLog.appendAndLogTo(message, finished.errorMessage, ")", logger);
         }
      }

   }
}
