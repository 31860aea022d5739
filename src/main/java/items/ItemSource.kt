package items

/** Gives the key of an item, by which a flow tells a changed item from a repeated one (see kk.c1_2). */
typealias ItemSource = (Any?) -> Any?
