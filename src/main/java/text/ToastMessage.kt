package text

/** A message that a screen shows in a toast: plain text, or text with a text appearance style. */
sealed class ToastMessage
