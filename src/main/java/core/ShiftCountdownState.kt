package core

/** The seconds left of a shift countdown; 0 when none runs. */
class ShiftCountdownState(@JvmField var secondsLeft: Int)
