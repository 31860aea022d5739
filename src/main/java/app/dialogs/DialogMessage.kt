package app.dialogs

/**
 * The message of a dialog, as DialogContent draws it: plain text or annotated text.
 */
sealed class DialogMessage
