package core

/** A character set (see app.text.Charset2). */
typealias Charset2 = app.text.Charset2
