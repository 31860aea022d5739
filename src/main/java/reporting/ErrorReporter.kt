package reporting

/** The app's error reporter, under the name that the message parsers take it by. */
typealias ErrorReporter = core.ErrorReporter
