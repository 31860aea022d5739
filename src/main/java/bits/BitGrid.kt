package bits

/** A two-dimensional grid of bits; the class is common.BitMatrix. */
typealias BitGrid = common.BitMatrix
