/*
 * Stores a history item's attachment list, payload and three flags as plain fields behind
 * ContactHistoryItem's accessors. The accessor names do not match the fields they use.
 * setSelectable and isDirty share pinnedFlag, setRead and isSent share starredFlag, and
 * onHistoryUpdated sets flagged, which supportsRetry returns.
 */
package app.session;

import java.util.List;

import app.history5.ContactHistoryItem;

public final class ChatItemState extends ContactHistoryItem {
   public List attachments;
   public byte[] payload;
   /**
    * Only onHistoryUpdated sets this flag, and nothing here clears it.
    */
   public boolean flagged;
   public boolean pinnedFlag;
   public boolean starredFlag;

   @Override
   public final void setSelectable(boolean value) {
      this.pinnedFlag = value;
   }

   @Override
   public final void setRead(boolean value) {
      this.starredFlag = value;
   }

   @Override
   public final List getFragments() {
      return this.attachments;
   }

   @Override
   public final byte[] getPayload() {
      return this.payload;
   }

   @Override
   public final void setFragments(List fragments) {
      this.attachments = fragments;
   }

   @Override
   public final void setPayload(byte[] data) {
      this.payload = data;
   }

   @Override
   public final boolean supportsRetry() {
      return this.flagged;
   }

   @Override
   public final void onHistoryUpdated() {
      this.flagged = true;
   }

   @Override
   public final boolean isSent() {
      return this.starredFlag;
   }

   @Override
   public final boolean isDirty() {
      return this.pinnedFlag;
   }
}
