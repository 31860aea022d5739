package analytics

/** The screen from which a view was opened, as analytics records it: the same values as where a request came from. */
typealias ViewSource = app.analytics.ChannelType
