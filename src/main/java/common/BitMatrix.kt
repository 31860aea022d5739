package common

/** The two-dimensional bit matrix of the barcode reader and writer (served by zxing). */
typealias BitMatrix = com.google.zxing.common.BitMatrix
