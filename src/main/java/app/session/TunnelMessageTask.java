/*
 * Sends one tunnel command to one address and marks the task done when the reply has status
 * success. The command is message_cancel or message_ka depending on the mode, and any mode other
 * than 1 follows mode 0. The constructor queues at most one SendItem, and createConnection and
 * serialize2 turn it into a connection and a packet. The reply and failure handlers only log,
 * apart from setting acknowledged, the one field isDone reads.
 */
package app.session;

import org.json.JSONObject;

import com.facebook.internal.j0_2;

import app.contacts.Contact;
import app.core3.ParseUtils;
import app.geom.DebugLog;
import app.log.AppUtils;
import app.net.AudioMessage;
import app.net.ClientSession;
import app.net.Connection;
import app.ui.Address2;

// Mode 0 sends a tunnel cancel, mode 1 a tunnel keep-alive.
public final class TunnelMessageTask extends AbstractConnectionLoop {
   public boolean acknowledged;
   public final int mode;
   public final Contact sender;
   /**
    * Shown in every log line, but only the keep-alive body carries it.
    */
   public final int messageId;
   public final boolean useTcp;

   public TunnelMessageTask(ClientSession session, Contact sender, Address2 address, boolean useTcp, int messageId, int mode) {
      super(session);
      this.mode = mode;
      this.sender = sender;
      this.messageId = messageId;
      this.useTcp = useTcp;
      SendItem item;
      switch(mode) {
      case 0:
      default:
         // Mode 0 does not check address for null, while mode 1 skips a null address and leaves no
         // request queued.
         item = DebugLog.createSendItem(address);
         this.requests.add(item);
         return;
      case 1:
         if(address != null) {
            item = DebugLog.createSendItem(address);
            this.requests.add(item);
         }
      }
   }

   @Override
   public final Connection createConnection(SendItem item) {
      switch(this.mode) {
      case 0:
      default:
         // useTcp picks timer task kind 3, otherwise kind 2; both modes choose the same way.
         return this.newTimerTask(this.useTcp ? 3 : 2);
      case 1:
         return this.newTimerTask(this.useTcp ? 3 : 2);
      }
   }

   @Override
   public final void onResponseParsed(SendItem item) {
      Contact contact = this.sender;
      int id = this.messageId;
      // error starts as "invalid response", becomes "invalid json" once a type 0 reply arrives,
      // then takes the reply's "error" field. For example, {"status":"fail","error":"busy"} logs
      // "busy". equalsIgnoreCase accepts "SUCCESS", and a missing status gives "", which fails.
      String error = "invalid response";
      AudioMessage response = item.response;
      switch(this.mode) {
      case 0:
      default:
         if(response != null && response.getContentType() == 0) {
            error = "invalid json";
            try {
               String text = response.getMessageText();
               JSONObject object = new JSONObject(text == null ? "" : text);
               if(object.optString("status").equalsIgnoreCase("success")) {
                  this.acknowledged = true;
                  AppUtils.logInfo("Sent tunnel cancel [" + id + "] to " + contact + " (" + item.recipient + ")");
                  error = "unknown";
               } else {
                  error = object.optString("error", "");
               }
            } catch (Throwable e) {
            }
         }

         // Failures are logged only while acknowledged is still false.
         if(!this.acknowledged) {
            AppUtils.logDebug("Failed to send tunnel cancel [" + id + "] to " + contact + " (" + item.recipient + ", " + error + ")");
         }
         return;
      case 1:
         // Same checks as the cancel path, but success is not logged.
         if(response != null && response.getContentType() == 0) {
            error = "invalid json";
            try {
               String text = response.getMessageText();
               JSONObject object = new JSONObject(text == null ? "" : text);
               if(object.optString("status").equalsIgnoreCase("success")) {
                  this.acknowledged = true;
                  error = "unknown";
               } else {
                  error = object.optString("error", "");
               }
            } catch (Throwable e) {
            }
         }

         if(!this.acknowledged) {
            // The keep-alive log adds the transport name from useTcp.
            AppUtils.logDebug((new StringBuilder("Failed to send tunnel ka [")).append(id).append("] to ").append(contact)
                  .append(" (").append(this.useTcp ? "TCP " : "UDP ").append(item.recipient).append("; ").append(error)
                  .append(")").toString());
         }
      }
   }

   @Override
   public final void onReadFailed(SendItem item) {
      switch(this.mode) {
      case 0:
      default:
         // The failure is logged before the base class handles it.
         AppUtils.logDebug("Failed to send tunnel cancel [" + this.messageId + "] to " + this.sender + " (" + item.recipient + ", read error)");
         super.onReadFailed(item);
         return;
      case 1:
         AppUtils.logDebug((new StringBuilder("Failed to send tunnel ka [")).append(this.messageId).append("] to ").append(this.sender)
               .append(" (").append(this.useTcp ? "TCP " : "UDP ").append(item.recipient).append(", read error)").toString());
         super.onReadFailed(item);
      }
   }

   @Override
   public final byte[] serialize2(SendItem item) {
      Connection request = item.request;
      byte[] data = null;
      switch(this.mode) {
      case 0:
      default:
         // Mode 0 needs a sender and a request, while mode 1 needs only a request; otherwise the
         // method returns null.
         if(this.sender != null && request != null) {
            byte[] body = ParseUtils.toUtf8Bytes("{\"command\":\"message_cancel\"}");
            ClientSession context = this.context;
            data = j0_2.J(false, body, this.username, request.getAddress(), request.getName(), true, this.endpoint, context.getSupernode(), null, null, false, context.getCallState());
         }

         return data;
      case 1:
         if(request != null) {
            // messageId 42 gives {"command":"message_ka","message_id":42}.
            byte[] body = ParseUtils.toUtf8Bytes("{\"command\":\"message_ka\",\"message_id\":" + this.messageId + "}");
            ClientSession context = this.context;
            // Both modes pass the same arguments to j0_2.J except for the body.
            data = j0_2.J(false, body, this.username, request.getAddress(), request.getName(), true, this.endpoint, context.getSupernode(), null, null, false, context.getCallState());
         }

         return data;
      }
   }

   @Override
   public final int getTimeout() {
      return 5000;
   }

   @Override
   public final void onWriteFailed(SendItem item) {
      switch(this.mode) {
      case 0:
      default:
         // The failure is logged before the base class handles it.
         AppUtils.logDebug("Failed to send tunnel cancel [" + this.messageId + "] to " + this.sender + " (" + item.recipient + ", send error)");
         super.onWriteFailed(item);
         return;
      case 1:
         AppUtils.logDebug((new StringBuilder("Failed to send tunnel ka [")).append(this.messageId).append("] to ").append(this.sender)
               .append(" (").append(this.useTcp ? "TCP " : "UDP ").append(item.recipient).append(", send error)").toString());
         super.onWriteFailed(item);
      }
   }

   @Override
   public final boolean isDone() {
      switch(this.mode) {
      case 0:
      default:
         // Only a success reply sets acknowledged, and both modes read it the same way.
         return this.acknowledged;
      case 1:
         return this.acknowledged;
      }
   }
}
