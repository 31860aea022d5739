package core

/** The transmitter (see app.sharing.Transmitter). */
typealias Transmitter = app.sharing.Transmitter
