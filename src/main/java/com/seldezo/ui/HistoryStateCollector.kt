/*
 * Reacts to chat events in one of two modes, chosen by type. When type is non-zero, source is a
 * ContactSelectionFlowFactory and target is a downstream collector. Event 181 reloads history for
 * the newly selected contact, and event 43 (a filter change) rebuilds the page only if an added or
 * removed item belongs to the current contact. When type is zero, target is a ChatViewModel and
 * source is a SearchResultItem, and certain event types rebuild the model's contact menu items for
 * that item.
 */
package com.seldezo.ui

import app.chat.ChatItem
import com.seldezo.client.history.HistoryItemImpl
import app.event.FilterEvent
import history.ContactSelectionFlowFactory
import history.HistoryPage
import history.HistoryPageState
import kotlinx.coroutines.flow.FlowCollector

public class HistoryStateCollector(
   private val target: Any,
   private val source: Any,
   private val args: Boolean,
   private val type: Int
) : FlowCollector<Any?> {

   override suspend fun emit(value: Any?) {
      if (this.type != 0) {
         val event = value as ChatItem
         val eventType = event.type
         val factory = this.source as ContactSelectionFlowFactory
         var page: HistoryPage? = null
         // Any event other than 43 or 181 leaves page null, and null is emitted downstream.
         if (eventType != 43) {
            if (eventType == 181) {
               val contact = factory.contactSelection.state().contact()
               factory.currentContact = contact
               if (contact != null) {
                  val store = factory.messageStore.get()!!
                  factory.loader.load(contact, this.args, store)
                  page = factory.initialPage()
               } else {
                  // With no selected contact it emits an empty page in state -1. Post-increment
                  // gives this page the current pageIndex and advances the counter.
                  page = HistoryPage(null, HistoryPageState(-1, emptyList(), false), factory.pageIndex++)
               }
            }
         } else {
            val filter = event as FilterEvent
            var found = false
            val addedItems = filter.addedItems as List<*>?
            if (addedItems != null) {
               var index = 0
               // Stops at the first added item that belongs to the current contact. The removed
               // list is scanned only when none of the added items matched.
               while (index < addedItems.size && !found) {
                  if ((addedItems[index] as HistoryItemImpl).belongsTo(factory.currentContact)) {
                     found = true
                  }
                  index++
               }
            }

            val removedItems = filter.removedItems as List<*>?
            if (removedItems != null && !found) {
               var index = 0
               while (index < removedItems.size && !found) {
                  if ((removedItems[index] as HistoryItemImpl).belongsTo(factory.currentContact)) {
                     found = true
                  }
                  index++
               }
            }

            // A relevant change reloads the initial page. Otherwise the existing state is
            // re-emitted under a new page index.
            page = if (found) factory.initialPage() else HistoryPage(factory.currentContact, factory.pageState, factory.pageIndex++)
         }

         @Suppress("UNCHECKED_CAST")
         (this.target as FlowCollector<Any?>).emit(page)
      } else {
         val event = value as ChatItem
         val eventType = event.type
         val item = this.source as SearchResultItem
         val model = this.target as ChatViewModel
         when (eventType) {
            0, 1, 54, 100 -> {
               val menuContents = model.contactMenuContents
               menuContents.value = menuContents.value.withItems(model.buildMenuItems(item, this.args))
            }
            // A filter change rebuilds the menu only when its lists contain this item's message.
            43 -> if ((event as FilterEvent).containsInLists(item.message)) {
               val menuContents = model.contactMenuContents
               menuContents.value = menuContents.value.withItems(model.buildMenuItems(item, this.args))
            }
            else -> when (eventType) {
               // Event types 0, 1, 54, 100 and 21 to 24 all rebuild the menu the same way; every
               // other type is ignored.
               21, 22, 23, 24 -> {
                  val menuContents = model.contactMenuContents
                  menuContents.value = menuContents.value.withItems(model.buildMenuItems(item, this.args))
               }
            }
         }
      }
   }
}
