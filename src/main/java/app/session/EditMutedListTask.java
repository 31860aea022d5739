/*
 * Sends edit_muted_list requests that put the added names under "mute" and the removed names under
 * "unmute". The first chunk is queued as soon as the request is built.
 */
package app.session;

import java.util.List;

import app.net.ClientSession;

public final class EditMutedListTask extends XmppRequest {
   public EditMutedListTask(ClientSession session, List added, List removed) {
      super(session, 4);
      this.pendingMessages = XmppRequest.buildCommandChunks("edit_muted_list", null, "mute", "unmute", added, removed);
      this.queueNextChunk();
   }
}
