package client

/** Works out the names that users, channel users and ad hoc groups are shown under. */
typealias DisplayNames = core.DisplayNames
