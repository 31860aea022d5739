/*
 * A ContactHistoryItem that keeps its payload and fragment list in its own fields, behind the
 * getter and setter overrides. It reports itself as neither encrypted, seen nor readable, whatever
 * its content. canProcess returns the superclass's answer and stores size, offset and length back
 * as they were after that call.
 */
package app.history5;

import java.util.List;

public final class ChunkedMessage extends ContactHistoryItem {
   /**
    * Set through setPayload, for example by an applyContent that hands over the message's bytes.
    */
   public byte[] payload;
   /**
    * Fragment list returned by getFragments; it is not copied on set or get.
    */
   public List chunkList;

   @Override
   public final boolean isEncrypted() {
      return false;
   }

   @Override
   public final boolean canProcess(CappedFile file, ImageCache images) {
      boolean result = super.canProcess(file, images);
      int size = this.size;
      int offset = this.offset;
      int length = this.length;
      this.size = size;
      this.offset = offset;
      this.length = length;
      return result;
   }

   @Override
   public final List getFragments() {
      return this.chunkList;
   }

   @Override
   public final byte[] getPayload() {
      return this.payload;
   }

   @Override
   public final void setFragments(List fragments) {
      this.chunkList = fragments;
   }

   @Override
   public final void setPayload(byte[] payload) {
      this.payload = payload;
   }

   @Override
   public final boolean isSeen() {
      return false;
   }

   @Override
   public final boolean isReadable() {
      return false;
   }
}
