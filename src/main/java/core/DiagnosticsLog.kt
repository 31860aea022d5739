package core

/** The diagnostics log that the contact list writes to. */
interface DiagnosticsLog
