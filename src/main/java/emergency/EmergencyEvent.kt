package emergency

/** How an emergency ends (see app.emergency.ExitMethod), as the voice commands name it. */
typealias EmergencyEvent = app.emergency.ExitMethod
