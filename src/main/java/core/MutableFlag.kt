package core

/** A flag that one call sets and another reads. */
class MutableFlag(@JvmField @Volatile var value: Boolean)
