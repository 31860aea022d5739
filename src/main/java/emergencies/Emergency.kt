package emergencies

/** An emergency that is going on (see app.emergency.EmergencyAlert), as the emergency pager names it. */
typealias Emergency = app.emergency.EmergencyAlert
