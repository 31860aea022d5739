package functions

/**
 * The content of an animated composable as the compiler lowers it: invoked with the animation
 * scope, the target state, the composer and the changed flags.
 */
interface AnimatedComposable : (Any?, Any?, Any?, Any?) -> Any?
