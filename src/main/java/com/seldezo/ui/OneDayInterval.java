/*
 * Singleton one-day duration item with the "ic_clock" icon, where every OneDayInterval equals
 * every other.
 */
package com.seldezo.ui;

public final class OneDayInterval extends BlockUserMenuItem {
   /**
    * 86400000 ms is 24 × 60 × 60 × 1000, one day.
    */
   public static final OneDayInterval ONE_DAY_INTERVAL = new OneDayInterval(86400000L, "ic_clock");

   public OneDayInterval(long duration, String icon) {
      super(duration, icon);
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else {
         return !(other instanceof OneDayInterval) ? false : true;
      }
   }

   @Override
   public final int hashCode() {
      // A constant hash fits equals, which treats all instances as equal.
      return 1770960373;
   }

   @Override
   public final String toString() {
      return "Time1Day";
   }
}
