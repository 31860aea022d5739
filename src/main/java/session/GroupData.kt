package session

/** The details of a group that its profile screen loads and then shows in its header, menu and details. */
class GroupData
