package app.builtins

/**
 * Loads the built-in types; found through ServiceLoader.
 */
interface BuiltInsLoader
