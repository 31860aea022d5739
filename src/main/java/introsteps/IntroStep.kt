package introsteps

/**
 * A step of the intro flow, which the intro screen animates between.
 */
sealed class IntroStep
