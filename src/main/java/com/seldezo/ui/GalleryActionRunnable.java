/*
 * Runs one of two gallery actions on the given activity, chosen by mode.
 */
package com.seldezo.ui;

public final class GalleryActionRunnable implements Runnable {

   public GalleryActionRunnable(GalleryActivity owner, int mode) {
      this.mode = mode;
      this.owner = owner;
   }


   public final int mode;
   public final GalleryActivity owner;

   @Override
   public final void run() {
      GalleryActivity activity = this.owner;
      // Mode 0 only refreshes state. Any other mode clears pagesReady, calls updatePages(false)
      // and invalidates the options menu so it is rebuilt.
      switch (this.mode) {
         case 0: {
            activity.refreshState();
            return;
         }
         default: {
            activity.pagesReady = false;
            activity.updatePages(false);
            activity.invalidateOptionsMenu();
            return;
         }
      }
   }

}
