package app.params

/**
 * A type parameter of a class or a function.
 */
interface TypeParameterDescriptor
