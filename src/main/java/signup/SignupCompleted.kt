package signup

/** The event that the sign-up screen finished (id 177), under the name the screen handler posts. */
typealias SignupCompleted = app.events.SignupDoneEvent
