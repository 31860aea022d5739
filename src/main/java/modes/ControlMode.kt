package modes

/** The display or edit mode of a labeled field: the same type as the base view's mode. */
typealias ControlMode = modecontrol.ControlMode
