package introsteps

/**
 * A step of the intro's main sequence; [value] is its position in the sequence.
 */
data class PrimaryStep(val value: Int) : IntroStep()
