package app.binary

/**
 * The source of a declaration that was read from a compiled class.
 */
class BinaryClassSource(@JvmField val binaryClass: KotlinJvmBinaryClass)
