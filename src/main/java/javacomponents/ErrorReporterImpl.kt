package javacomponents

/** The app's error reporter, under the name that the static member override resolution takes it by. */
typealias ErrorReporterImpl = core.ErrorReporter
