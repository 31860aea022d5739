package app.session

/** A pinned message as the server lists it (see com.seldezo.pin.PinnedItem). */
typealias PinnedMessage = com.seldezo.pin.PinnedItem
