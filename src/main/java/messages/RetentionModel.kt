package messages

/**
 * The message history's retention settings (how long history is kept and whether it is loaded),
 * as the contact list and the main menu take them: the one in [app.history2].
 */
typealias RetentionModel = app.history2.HistoryRetentionModel
