package app.util2

/** An app event as the deprecation filter sees it: [l] is the event name. */
class e_2(@JvmField val l: String)
