/*
 * A Worker2 that holds a nullable list of pinned items, which callers can read and replace.
 */
package app.messages

import app.net.Worker2
import com.seldezo.pin.PinnedItem

interface PinnedItemsHolder : Worker2 {
    fun getPinnedItems(): List<PinnedItem>?

    fun setPinnedItems(items: List<PinnedItem>?)
}
