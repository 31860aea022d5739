package app.ui

/** The connection workflow that the online state manager is running. */
interface ConnectionHandle
