package app.xmp

/** A malformed XMP path or qualifier; [errorCode] tells which check failed (101 empty namespace, 102 bad name, 104 bad index). */
class RealTypeMapperKt(message: String, val errorCode: Int) : Exception(message)
