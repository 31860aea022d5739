package emergency

/** The outcome of an emergency countdown (see app.emergency.InitiateResult), as the alert task names it. */
typealias EmergencyResult = app.emergency.InitiateResult
