/*
 * Sends a channel_alert command to every address of a channel and records what a successful reply
 * reports. The constructor queues one SendItem per channel address and builds the JSON body once.
 * createConnection and serialize2 turn a queued item into a connection and a packet.
 * onResponseParsed, onReadFailed and onWriteFailed handle each outcome. A successful reply sets
 * sent, recipientCount and requestId, which isDone, getCount and getCreatedTime return for the
 * VoiceTimedEvent interface. errorMessage holds the latest reason.
 */
package app.session;

import java.util.ArrayList;

import org.json.JSONObject;

import com.facebook.internal.j0_2;

import account.AccountDisplayNameProvider;
import app.channel.Channel;
import app.channel.ChatItem;
import app.contacts.ContactRepository;
import app.core3.ParseUtils;
import app.crypto.CryptoKeys;
import app.crypto.PublicKey2;
import app.geom.DebugLog;
import app.log.AppUtils;
import app.messages.VoiceTimedEvent;
import app.net.AudioMessage;
import app.net.ClientSession;
import app.net.Connection;
import app.photo.ImageUtils;
import app.ui.Address2;

public final class ChannelAlertTask extends AbstractConnectionLoop implements VoiceTimedEvent {
   /**
    * Set only by a successful reply and never cleared, so one success keeps isDone true even if
    * other recipients fail afterwards.
    */
   public boolean sent;
   /**
    * Taken from the reply's "recipients" field; optInt gives 0 when it is absent, and each
    * successful reply overwrites it.
    */
   public int recipientCount;
   /**
    * Taken from the reply's "rid" field (0 when absent) and returned by getCreatedTime.
    */
   public long requestId;
   public final Channel channel;
   public final AccountDisplayNameProvider author;
   public final String uuMid;
   /**
    * Holds the UTF-8 bytes of the JSON command built below, or null when the channel is null;
    * serialize2 passes the same array for every recipient.
    */
   public final byte[] encryptedBody;

   public ChannelAlertTask(ClientSession session, Channel channel, String message, int level, String emergencyId, AccountDisplayNameProvider author, String uuMid) {
      super(session);
      this.channel = channel;
      this.author = author;
      this.uuMid = uuMid;
      // This text only feeds the log line: two addresses give " [UDP a, UDP b]".
      StringBuilder recipients = new StringBuilder(" [");
      int count = 0;
      for(Address2 address : (ArrayList<Address2>)channel.getAddresses()) {
         SendItem item = DebugLog.createSendItem(address);
         this.requests.add(item);
         // count is bumped before the test, so the separator goes before every entry except the
         // first.
         if(++count > 1) {
            recipients.append(", ");
         }

         recipients.append("UDP ");
         recipients.append(item.recipient);
      }

      recipients.append("]");
      // With no addresses nothing is queued, and only the debug line is logged.
      if(count > 0) {
         AppUtils.logInfo("Sending encrypted alert to " + channel + recipients);
      } else {
         AppUtils.logDebug("Can't send alert to offline " + channel);
      }

      Channel target = this.channel;
      byte[] body;
      // A null channel leaves the body null, and serialize2 also returns null for it.
      if(target == null) {
         body = null;
      } else {
         // The JSON is built by hand: JSONObject.quote escapes each string value, and level is
         // written as a bare number. Message "Hi" at level 2 starts the body as
         // {"command":"channel_alert","message":"Hi","level":2, followed by the optional fields.
         StringBuilder json = new StringBuilder("{\"command\":\"channel_alert\",\"message\":");
         json.append(JSONObject.quote(message));
         json.append(",\"level\":");
         json.append(level);
         // emergency_id is added only when it is non-empty.
         if(!ImageUtils.isEmpty(emergencyId)) {
            json.append(",\"emergency_id\":");
            json.append(JSONObject.quote(emergencyId));
         }

         ClientSession context = this.context;
         ContactRepository contacts = context.getAccount().getContacts();
         // Company fields are sent only when the channel has settings (its company info). The name falls back
         // from the contacts label to the account display name, then to "".
         if(target.channelSettings != null) {
            String companyName = contacts.getLabel();
            if(ImageUtils.isEmpty(companyName)) {
               companyName = context.getAccount().getDisplayName();
            }

            json.append(",\"company_name\":");
            json.append(JSONObject.quote(companyName == null ? "" : companyName));
            json.append(",\"company_logo\":");
            // company_logo is the contacts' primary username, sent as "" when null.
            String companyLogo = contacts.getPrimaryUsername();
            json.append(JSONObject.quote(companyLogo != null ? companyLogo : ""));
         }

         // The text from callIdJson is appended as it stands between fields, so it has to fit that
         // position in the object.
         json.append(ServerRequest.callIdJson(target));
         // author_full_name is sent only while the contact list reports itself connected.
         if(contacts.isConnected()) {
            json.append(",\"author_full_name\":");
            json.append(JSONObject.quote(this.author.getFullName()));
         }

         // uumid is added only when non-empty.
         String messageUuid = this.uuMid;
         if(!ImageUtils.isEmpty(messageUuid)) {
            json.append(",\"uumid\":");
            json.append(JSONObject.quote(messageUuid));
         }

         body = ParseUtils.toUtf8Bytes(json.append("}").toString());
      }

      this.encryptedBody = body;
   }

   @Override
   public final void onResponseParsed(SendItem item) {
      AudioMessage response = item.response;
      boolean success = false;
      if(response != null && response.getContentType() == 0) {
         try {
            String text = response.getMessageText();
            JSONObject object = new JSONObject(text == null ? "" : text);
            if((this.errorMessage = object.optString("error", "")).length() == 0) {
               success = true;
               this.recipientCount = object.optInt("recipients");
               this.requestId = object.optLong("rid");
            }
         } catch (Throwable e) {
            this.errorMessage = "can't parse";
         }
      } else {
         this.errorMessage = "unrecognized content";
      }

      Channel target = this.channel;
      if(success) {
         this.sent = true;
         DebugLog.appendAndLog((new StringBuilder("Sent call alert to ")).append(target).append(" ("), item.recipient, ")");
      } else {
         AppUtils.logInfo("Failed to send call alert to " + target + " (" + item.recipient + ", error: " + this.errorMessage + ")");
      }
   }

   @Override
   public final void onReadFailed(SendItem item) {
      // The reason is stored before the base class handles the failure.
      this.errorMessage = "read error";
      DebugLog.appendAndLog((new StringBuilder("Failed to send call alert to ")).append(this.channel).append(" ("), item.recipient, ", read error)");
      super.onReadFailed(item);
   }

   @Override
   public final void onWriteFailed(SendItem item) {
      // The reason is stored before the base class handles the failure.
      this.errorMessage = "send error";
      DebugLog.appendAndLog((new StringBuilder("Failed to send call alert to ")).append(this.channel).append(" ("), item.recipient, ", send error)");
      super.onWriteFailed(item);
   }

   @Override
   public final long getCreatedTime() {
      return this.requestId;
   }

   @Override
   public final int getCount() {
      return this.recipientCount;
   }

   @Override
   public final boolean isDone() {
      return this.sent;
   }

   @Override
   public final Connection createConnection(SendItem item) {
      // Every item gets timer task kind 1, whatever the recipient.
      return this.newTimerTask(1);
   }

   @Override
   public final byte[] serialize2(SendItem item) {
      Connection request = item.request;
      if(request != null) {
         ChatItem target = this.channel;
         if(target != null) {
            PublicKey2 publicKey = target.publicKey;
            if(publicKey != null) {
               String username = this.username;
               String address = request.getAddress();
               String name = request.getName();
               String endpoint = this.endpoint;
               ClientSession context = this.context;
               Address2 supernode = context.getSupernode();
               CryptoKeys keys = context.getCallState();
               return j0_2.requestPacket(false, this.encryptedBody, username, address, name, true, endpoint, supernode, null, 0, null, null, publicKey, null, true, false, "c", keys);
            }

            DebugLog.appendAndLog((new StringBuilder("Failed to send call alert to ")).append(target).append(" ("), item.recipient, ", no public key)");
         }
      }

      return null;
   }

   @Override
   public final int getTimeout() {
      return 5000;
   }
}
