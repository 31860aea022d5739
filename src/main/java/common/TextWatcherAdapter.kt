package common

/** A text watcher whose subclasses override only the callbacks they need (see app.clock.TextWatcherAdapter). */
abstract class TextWatcherAdapter : app.clock.TextWatcherAdapter()
