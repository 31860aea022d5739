package app.parsing

/**
 * A value that could not be parsed: the message names what was expected, code says why.
 */
class ParseException(message: String, val code: Int) : Exception(message)
