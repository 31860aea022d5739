/*
 * Applies a new row list to the history list, then restores or moves the scroll position. With no
 * existing adapter, it installs newAdapter, keeps the list's saved view state, routes
 * disabled-item clicks to the owner, selects the row after the pinned message, and launches
 * onAdapterAttached as a main-dispatcher coroutine. Otherwise it swaps the rows into the existing
 * adapter and notifies it. Pinned highlights are refreshed last, after any scrolling.
 */
package com.seldezo.ui

import android.os.Parcelable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ListRefreshRunnable(
   @JvmField val existingAdapter: SelectableAdapter?,
   @JvmField val listView: ListViewEx,
   @JvmField val newAdapter: SelectableAdapter,
   @JvmField val items: List<ListItem>?,
   @JvmField val owner: HistoryPanelController,
   @JvmField val oldItems: List<ListItem>?,
   @JvmField val scrollToBottom: Boolean,
   @JvmField val scrollState: Boolean,
   @JvmField val savedPosition: Int,
   @JvmField val savedOffset: Int
) : Runnable {

   override fun run() {
      val listView = this.listView
      val newAdapter = this.newAdapter
      val owner = this.owner
      val scrollState = this.scrollState
      val savedPosition = this.savedPosition
      val savedOffset = this.savedOffset
      val existingAdapter = this.existingAdapter
      val items = this.items
      if (existingAdapter == null) {
         // State is saved before setAdapter and restored after it, so the swap keeps the list's
         // view state. The pending selection is reset in between.
         val state: Parcelable? = listView.onSaveInstanceState()
         listView.pendingSelectedPosition = -1
         listView.pendingSelectedId = Long.MIN_VALUE
         newAdapter.rows = items
         listView.setAdapter(newAdapter)
         newAdapter.onItemClick = app.account2.UiEventHandler(1, owner, HistoryPanelController::class.java, "onDisabledItemClick", "onDisabledItemClick(I)V", 0, 10)
         listView.onRestoreInstanceState(state)
         val pinnedPosition = owner.viewModel.pinnedMessage.state.value.position
         // A negative position means no pinned message. Example: a pin at 3 selects list position
         // 4.
         if (pinnedPosition >= 0) {
            owner.historyList?.selectPosition(pinnedPosition + 1)
         }
         CoroutineScope(Dispatchers.Main).launch { owner.onAdapterAttached() }
      } else {
         // Flags a pending scroll when the row count changes, such as 10 old rows against 12 new
         // ones. A null list on only one side also counts as a change.
         owner.pendingScroll = oldItems?.size != items?.size
         existingAdapter.rows = items
         existingAdapter.notifyDataSetChanged()
      }

      if (scrollToBottom) {
         // Needs at least two rows: with a count of 1, last is 0 and no scroll happens.
         val last = newAdapter.count - 1
         if (last > 0) {
            // With a saved position, the list first jumps back to it at its offset, then
            // smooth-scrolls to the last row. Without one, the scroll to the last row is posted as
            // a separate runnable.
            if (scrollState && savedPosition > -1) {
               val position = savedPosition
               val offset = savedOffset
               val first = listView.toAdapterPosition(position, false)
               if (first >= 0) {
                  listView.setSelectionFromTop(first, offset)
               }
               val target = listView.toAdapterPosition(last, true)
               if (target >= 0) {
                  listView.smoothScrollToPosition(target)
               }
            } else {
               listView.post(ListScrollRunnable(listView, last, 1))
            }
         }
      } else {
         // When not scrolling to the bottom, only a saved position above -1 is restored, and only
         // if it maps to an adapter position of 0 or more.
         val position = savedPosition
         if (position > -1) {
            val offset = savedOffset
            val first = listView.toAdapterPosition(position, false)
            if (first >= 0) {
               listView.setSelectionFromTop(first, offset)
            }
         }
      }

      owner.updatePinnedHighlights()
   }
}
