package search

/**
 * The recents tab's plug-in (see app.account.DispatchCallPanel, built with the strings, settings,
 * bus, sign-in and contacts): its button opens a new ad-hoc conversation.
 */
typealias SearchChannelPanel = app.account.DispatchCallPanel
