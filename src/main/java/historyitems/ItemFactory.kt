package historyitems

/**
 * Builds the history items of a contact page from its message store, page by page; the history
 * list's flow factory takes it (see loading.Owner).
 */
typealias ItemFactory = loading.Owner
