/*
 * A HistoryItem that keeps its own text in textValue and a count in totalSize, and routes the
 * index-based accessors to them. Text index 1 and int index 7 use these fields; other indexes go
 * to the superclass. Status 6 marks the item as a group, makes a readable item encrypted and
 * delays isReady until 120000 past its timestamp. applyContent replaces message id, payload,
 * fragments and segment size together and derives length from them.
 */
package app.history5;

import app.channel.ContactList;
import app.clock.Clock;
import java.util.List;

public class LocalMessage extends HistoryItem {
   /**
    * Text at index 1; setKey also sets it and getHint returns it.
    */
   public String textValue;
   /**
    * Shared by setCount, setRange(7, …), getIntAt(7) and getRank.
    */
   public int totalSize;
   // The sender's side of an outgoing message: the contact's key, whether the contact can cancel
   // it, and the label and name that it is shown under.
   public String contactKey;
   public boolean cancelable;
   public String authorLabel;
   public String authorName;

   @Override
   public final boolean isGroup() {
      return this.status == 6;
   }

   @Override
   public boolean isEncrypted() {
      return this.isReadable() && this.status == 6;
   }

   @Override
   public final void setCount(int count) {
      this.totalSize = count;
   }

   public final boolean isOutgoingItem() {
      return false;
   }

   @Override
   public int getIntAt(int index) {
      int value;
      if (index != 7) {
         value = super.getIntAt(index);
      } else {
         value = this.totalSize;
      }

      return value;
   }

   @Override
   public boolean isLocked() {
      // Locked needs all three: not dirty, a category other than Integer.MAX_VALUE, and encrypted,
      // which means readable with status 6.
      return !this.isDirty() && this.category != Integer.MAX_VALUE && this.isEncrypted();
   }

   @Override
   public String getTextAt(int index) {
      String value;
      if (index != 1) {
         value = super.getTextAt(index);
      } else {
         value = this.textValue;
         if (value == null) {
            // A missing text is returned as an empty string.
            value = "";
         }
      }

      return value;
   }

   @Override
   public final void setKey(String key) {
      this.textValue = key;
   }

   @Override
   public final void setRange(int index, int value) {
      if (index != 7) {
         super.setRange(index, value);
      } else {
         this.totalSize = value;
      }
   }

   @Override
   public final int getStatusCode() {
      return 1;
   }

   @Override
   public final void setStringAt(int index, String value) {
      if (index != 1) {
         super.setStringAt(index, value);
      } else {
         this.textValue = value;
      }
   }

   @Override
   public final int getRank() {
      return this.totalSize;
   }

   @Override
   public final boolean isEnabledAt(int index) {
      // Indexes 0, 2, 5, 6, 7 and 8 are enabled; 1 and every other index are not.
      return index == 5 || index == 6 || index == 0 || index == 2 || index == 8 || index == 7;
   }

   @Override
   public final boolean isSpecialType(int type) {
      return super.isSpecialType(type) || type == 1;
   }

   @Override
   public String getHint() {
      return this.textValue;
   }

   @Override
   public void applyContent(String messageId, byte[] payload, List fragments, int segmentSize) {
      // length is cleared first, so it stays 0 when no fragments are given.
      this.length = 0;
      this.messageId = messageId;
      this.setPayload(payload);
      this.setFragments(fragments);
      this.segmentSize = segmentSize;
      if (fragments != null) {
         // Example: 12 fragments with segment size 1000 give length 12000.
         this.length = fragments.size() * segmentSize;
      }
   }

   @Override
   public final boolean isReady() {
      // Items with status 6 are ready only once Clock.now() is more than 120000 past their
      // timestamp; others are ready at once.
      return this.status != 6 || this.getTimestamp() + 120000L < Clock.now();
   }

   @Override
   public boolean isReadable() {
      // Needs a non-zero status and, for a non-local item, a storageKey that
      // ContactList.isEchoName rejects.
      return this.status != 0 && (this.isLocal || !ContactList.isEchoName(this.storageKey));
   }

   public LocalMessage() {
   }

   public LocalMessage(long timestamp, boolean flag, String first, String second, int value1, int value2, int value3, String third, String fourth) {
      super(timestamp, flag, first, second, value1, value2, value3, third, fourth);
   }
}
