package app.messaging

/** Completes a channel alert send: see SendReceiptTask. */
typealias ChannelAlertCallback = SendReceiptTask
