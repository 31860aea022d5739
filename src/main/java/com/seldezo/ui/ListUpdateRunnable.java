/*
 * Puts a new row list into a ListViewAdapter-backed ListViewEx, unless the controller reports the
 * work cancelled, and keeps the list's saved scroll state across the swap. Both mode branches run
 * the same steps. The runnable holds the adapter, the row list, the list view, a position and an
 * animate flag, all fixed at construction.
 */
package com.seldezo.ui;

import android.os.Parcelable;
import android.view.View;

import app.core.MediaSessionController;

import java.util.ArrayList;

public final class ListUpdateRunnable implements Runnable {

   public ListUpdateRunnable(MediaSessionController cancellationSignal, RowAdapter adapter, ArrayList items, ListViewEx listView, int position, boolean animate, int mode) {
      this.mode = mode;
      this.state = cancellationSignal;
      this.adapter = adapter;
      this.items = items;
      this.listView = listView;
      this.position = position;
      this.animate = animate;
   }


   public final int mode;
   public final MediaSessionController state;
   public final RowAdapter adapter;
   public final ArrayList items;
   public final ListViewEx listView;
   public final int position;
   public final boolean animate;

   @Override
   public final void run() {
      switch (mode) {
         case 0:
            // A cancelled controller drops the update, so the rows from that load are never shown.
            if (!state.getCancelled()) {
               RowAdapter adapter = this.adapter;
               adapter.rows = items;
               ListViewEx listView = this.listView;
               listView.setVisibility(View.VISIBLE);
               // State is saved before the data changes and restored afterwards, so the scroll
               // position survives the swap.
               Parcelable savedState = listView.onSaveInstanceState();
               int pos = position;
               // position is passed to both setters, then both fields are set to -1 and
               // Long.MIN_VALUE, so later reads of the fields see those values.
               listView.setCheaterSelectedItemPosition(pos);
               listView.setCheaterSelectedItemId(pos);
               listView.cheaterSelectedPosition = -1;
               listView.cheaterSelectedItemId = Long.MIN_VALUE;
               // With animate set, the adapter is reattached, which resets the list; otherwise the
               // list is only told the data changed.
               if (animate) {
                  listView.setAdapter(adapter);
               } else {
                  adapter.notifyDataSetChanged();
               }
               if (savedState != null) {
                  listView.onRestoreInstanceState(savedState);
               }
               // The list takes focus only when at least one row is enabled, so a list with no
               // enabled rows cannot be focused.
               listView.setFocusable(adapter.hasEnabledItems());
            }
            return;
         default:
            if (!state.getCancelled()) {
               RowAdapter adapter = this.adapter;
               adapter.rows = items;
               ListViewEx listView = this.listView;
               listView.setVisibility(View.VISIBLE);
               Parcelable savedState = listView.onSaveInstanceState();
               int pos = position;
               listView.setCheaterSelectedItemPosition(pos);
               listView.setCheaterSelectedItemId(pos);
               listView.cheaterSelectedPosition = -1;
               listView.cheaterSelectedItemId = Long.MIN_VALUE;
               if (animate) {
                  listView.setAdapter(adapter);
               } else {
                  adapter.notifyDataSetChanged();
               }
               if (savedState != null) {
                  listView.onRestoreInstanceState(savedState);
               }
               listView.setFocusable(adapter.hasEnabledItems());
            }
            return;
      }
   }

}
