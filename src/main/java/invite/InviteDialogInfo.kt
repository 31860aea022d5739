package invite

/** The alert that the invite screen shows, such as when the network is full. */
typealias InviteDialogInfo = alerts.NetworkFullAlert
