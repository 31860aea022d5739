package core

/** The background tasks as plug-ins see them. */
interface Tasks
