package app.event

/** Id 6 in its empty form: the account's configuration changed and is to be read again. */
class JsonEvent : ConfigEvent()
