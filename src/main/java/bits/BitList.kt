package bits

/** A growable row of bits; the class is zxing's com.google.zxing.common.BitArray. */
typealias BitList = com.google.zxing.common.BitArray
