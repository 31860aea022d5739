package app.contacts

/** A conversation of several users: a channel, group or ad hoc conversation. */
interface Group : Contact
