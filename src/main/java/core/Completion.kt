package core

/** The completion of an SDK task (see app.callbacks.Completion). */
typealias Completion = app.callbacks.Completion
