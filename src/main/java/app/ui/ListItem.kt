package app.ui

/** A tab of the talk screen's contact list; its scroll position is kept per tab. */
interface ListItem
