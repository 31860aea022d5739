/*
 * Defers telling the talk screen about a chat user's name: run passes item.name to
 * onUserNameChanged.
 */
package com.seldezo.ui;

import app.channel.ChatUser;

public final class ItemActionRunnable implements Runnable {

   public ItemActionRunnable(TalkScreen owner, ChatUser item, int mode) {
      this.mode = mode;
      this.owner = owner;
      this.item = item;
   }


   public final int mode;
   public final TalkScreen owner;
   public final ChatUser item;

   @Override
   public final void run() {
      // Both branches make the same call, so the mode value does not change what runs.
      switch (mode) {
         case 0: {
            TalkScreen owner = this.owner;
            owner.onUserNameChanged(item.name);
            return;
         }
         default: {
            TalkScreen owner = this.owner;
            owner.onUserNameChanged(item.name);
            return;
         }
      }
   }

}
