package message

/**
 * The message of a dialog: app.dialogs.PlainMessage or app.dialogs.AnnotatedMessage, whose common
 * base is app.photo.ImageUtils.
 */
typealias DialogMessage = app.photo.ImageUtils
