package orientation

/** The fixed orientation setting entry (see OrientationPreference). */
typealias ConfigEntryFixedOrientationImpl = OrientationPreference
