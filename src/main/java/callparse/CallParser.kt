package callparse

/** Reads a dispatch call from its JSON; the parser lives in app.parsing. */
typealias CallParser = app.parsing.CallParser
