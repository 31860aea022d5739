package emergency

/** What started an emergency (see app.emergency.ShiftEventKind), as the on-screen emergency button names it. */
typealias EmergencyEventKind = app.emergency.ShiftEventKind
