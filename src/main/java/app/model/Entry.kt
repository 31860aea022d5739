package app.model

import app.ui.Address2

/**
 * One address entry of a server list, such as a supernode or a login server.
 */
typealias Entry = Address2
