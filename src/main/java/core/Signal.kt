package core

/** A signal that a waiting pump is woken by (see app.clock.Signal). */
typealias Signal = app.clock.Signal
