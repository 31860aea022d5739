package client

/** A task that the client session runs on its own queue (see session.ChatSessionTask). */
typealias ClientActionTask2 = session.ChatSessionTask
