package session

/** The queue of pending session work that the contacts view model is handed. */
class QueueManager
