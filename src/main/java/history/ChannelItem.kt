package history

/** A stored history entry (see app.history5.BaseEntry), as the location and gallery screens are opened for it. */
typealias ChannelItem = app.history5.BaseEntry
