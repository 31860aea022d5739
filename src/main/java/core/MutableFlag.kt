package core

/** A flag that one call sets and another reads (see app.clock.BoolRef). */
typealias MutableFlag = app.clock.BoolRef
