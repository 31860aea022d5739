package app.event

/** Id 171: the audio route changed; the event carries nothing else. */
class EmptyEvent : Event(171)
