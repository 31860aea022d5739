package app.binary

/**
 * A compiled class that reflection reads the metadata of.
 */
interface KotlinJvmBinaryClass
