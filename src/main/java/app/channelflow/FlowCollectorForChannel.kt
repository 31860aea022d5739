package app.channelflow

/** The collector of the invitation events is the channel action collector. */
typealias FlowCollectorForChannel = ChannelActionCollector
