package history

/** An image entry of the history, as the gallery checks its loaded items (see app.history5.CacheEntry). */
typealias MessageInfo = app.history5.CacheEntry
