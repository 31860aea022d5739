package session

/** The request that removes a channel from the account (see app.session.RemoveChannelRequest), under the name that the session tasks use; its completion is SmartActionTask kind 13. */
typealias ChannelRequest = app.session.RemoveChannelRequest
