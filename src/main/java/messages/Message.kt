package messages

/**
 * A history message as the listen analytics take it: the history screen hands its played items
 * (app.history5.HistoryItem) to AppUtils.buildMessageListenedEvent.
 */
typealias Message = app.history5.HistoryItem
