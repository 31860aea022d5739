package recents

/**
 * The recents of the current account: the latest history entry of each contact, as the app's
 * recents provider hands it out (see app.history.HistoryStore).
 */
typealias RealRecentsRepository = app.history.HistoryStore
