package common

/** The steps of an expanded XMP path, in order; kind tells which form the path was given in. */
class ItemList(capacity: Int, @JvmField val kind: Byte) : ArrayList<Any?>(capacity)
