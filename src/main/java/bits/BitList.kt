package bits

/** A growable row of bits; the class is common.BitArray. */
typealias BitList = common.BitArray
