package introsteps

/**
 * A step that the intro shows beside its main sequence; [value] is its position.
 */
data class SecondaryStep(val value: Int) : IntroStep()
