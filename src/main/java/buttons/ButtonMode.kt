package buttons

/** The talk mode of a newly found button device. */
typealias ButtonMode = PttMode
