package app.events

import app.event.Event

/** Id 177: the sign-up screen finished. */
class SignupDoneEvent : Event(177)
