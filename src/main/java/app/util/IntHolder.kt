package app.util

/** A mutable int, such as a read position that is shared with the code that advances it. */
class IntHolder(@JvmField var value: Int = 0)
