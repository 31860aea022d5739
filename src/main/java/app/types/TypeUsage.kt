package app.types

/** Where a Java type is used: in an ordinary position, or as a supertype. */
enum class TypeUsage {
    COMMON,
    SUPERTYPE,
}
