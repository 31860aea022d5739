/*
 * Chat item that exposes a list of Profile objects as pinned items.
 */
package app.chat

import app.profile.Profile

interface PinnedItemList : ChatItem {
    val pinnedItems: List<Profile>
}
