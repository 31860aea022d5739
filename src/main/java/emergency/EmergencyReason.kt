package emergency

/** How an emergency ends (see app.emergency.ExitMethod), as the power-off receiver names it. */
typealias EmergencyReason = app.emergency.ExitMethod
