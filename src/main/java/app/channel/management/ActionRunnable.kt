package app.channel.management

/** The outcome of a channel creation or user addition flow, such as FlowCompletedSuccessfully. */
abstract class ActionRunnable
