package emergency

/** The outcome of an emergency countdown (see app.emergency.InitiateResult), as the voice commands and the emergency dialog name it. */
typealias EmergencyAction = app.emergency.InitiateResult
