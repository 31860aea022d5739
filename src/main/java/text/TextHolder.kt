package text

/** A text that a checker fills in for its caller to show. */
typealias TextHolder = app.core3.TextHolder

/** A message whose text carries clickable annotations. */
typealias DisplayText = app.dialogs.AnnotatedMessage
