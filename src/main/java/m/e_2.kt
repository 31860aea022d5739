package m

/**
 * The parse error that the XMP metadata readers throw: a message and a numeric code (101 bad
 * schema, 102 bad path, 202 bad RDF, ...). It is the app's ParseException under the name that
 * these readers use.
 */
typealias e_2 = app.parsing.ParseException
