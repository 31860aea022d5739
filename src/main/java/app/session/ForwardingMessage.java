/*
 * Wraps another history item: the constructor copies the source's fields into the base class and
 * keeps source.asEntry() as the delegate. The id, timestamps, display text and int, long and
 * string properties are read from the delegate. Status changes, load positions and update's
 * message id are written through to it. Fragments and payload stay only in this wrapper's own
 * fields.
 */
package app.session;

import java.util.List;

import app.history3.MessageItem;
import app.history5.BaseEntry;
import app.history5.CappedFile;
import app.history5.ContactHistoryItem;
import app.history5.HistoryItem;
import app.history5.ImageCache;

// Copies another history item and forwards most calls to it; the mode picks which calls go to the copy itself.
public final class ForwardingMessage extends ContactHistoryItem {
   public List attachments;
   public byte[] payload;
   public final int mode;
   /**
    * Because this is source.asEntry(), wrapping a ForwardingMessage keeps that wrapper's delegate
    * rather than the wrapper. The cast needs asEntry to return a ContactHistoryItem.
    */
   public final ContactHistoryItem delegate;

   public ForwardingMessage(ContactHistoryItem source, int mode) {
      super(source.getTimestamp(),
            source.isPrivate,
            source.getId(),
            source.messageId,
            source.offset,
            source.size,
            source.length,
            source.label2,
            source.description,
            source.storageKey,
            source.attachment);
      this.mode = mode;
      this.delegate = (ContactHistoryItem)source.asEntry();
   }

   @Override
   public boolean isPlayable() {
      // Only mode 1 takes playability from the delegate; mode 0 and any other mode use the base
      // class.
      switch(this.mode) {
      case 1:
         return this.delegate.isPlayable();
      default:
         return super.isPlayable();
      }
   }

   @Override
   public final void release() {
      // Both are released, so a delegate shared by several wrappers is released once per wrapper.
      super.release();
      this.delegate.release();
   }

   @Override
   public final void setStatus(int status, long statusTime) {
      // The status is set on the wrapper and on the delegate, so both keep the same status.
      this.status = status;
      this.statusTime = statusTime;
      this.delegate.setStatus(status, statusTime);
   }

   @Override
   public final HistoryItem asEntry() {
      return this.delegate;
   }

   @Override
   public final int getIntProperty(int index) {
      return this.delegate.getIntProperty(index);
   }

   @Override
   public final long getLongProperty(int index) {
      return this.delegate.getLongProperty(index);
   }

   @Override
   public final String getDisplayText() {
      return this.delegate.getDisplayText();
   }

   @Override
   public void setFlags(int flags) {
      // Mode 1 stores flags on the delegate; any other mode stores them on the base class.
      switch(this.mode) {
      case 1:
         this.delegate.setFlags(flags);
         return;
      default:
         super.setFlags(flags);
      }
   }

   @Override
   public final String getStringProperty(int index) {
      return this.delegate.getStringProperty(index);
   }

   @Override
   public final boolean load(CappedFile file, ImageCache cache) {
      // The size, offset and length that the base load leaves are copied onto the delegate, so it
      // points at the same stored data. This happens even when load returns false.
      boolean loaded = super.load(file, cache);
      int size = this.size;
      int offset = this.offset;
      int length = this.length;
      BaseEntry entry = this.delegate;
      entry.size = size;
      entry.offset = offset;
      entry.length = length;
      return loaded;
   }

   @Override
   public final long getEndTime() {
      return this.delegate.getEndTime();
   }

   @Override
   public int getFlags() {
      switch(this.mode) {
      case 1:
         return this.delegate.getFlags();
      default:
         return super.getFlags();
      }
   }

   @Override
   public final String getId() {
      return this.delegate.getId();
   }

   @Override
   public String getTitle() {
      switch(this.mode) {
      case 0:
         return this.delegate.getTitle();
      default:
         return super.getTitle();
      }
   }

   @Override
   public final boolean matches(MessageItem item) {
      // Matches the delegate object itself, or whatever the base class matches.
      return item == this.delegate || super.matches(item);
   }

   @Override
   public final long getTimestamp() {
      return this.delegate.getTimestamp();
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
   public final String getContactName() {
      return this.delegate.getContactName();
   }

   @Override
   public final void update(String messageId, byte[] data, List fragments, int flags) {
      // After the base update, offset is reset to 0 and the new messageId is pushed to the
      // delegate. data and fragments are not passed to the delegate here.
      super.update(messageId, data, fragments, flags);
      this.offset = 0;
      this.delegate.messageId = messageId;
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
   public final boolean isEditable() {
      // Mode 0 always refuses editing; every other mode asks the delegate.
      switch(this.mode) {
      case 0:
         return false;
      default:
         return this.delegate.isEditable();
      }
   }

   @Override
   public final boolean isMarked() {
      return this.delegate.isMarked();
   }
}
