package app.ui

/** The task handles that a chat item carries while its work runs. */
interface SessionHandles
