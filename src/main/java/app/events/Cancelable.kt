package app.events

/** A contact whose outgoing messages may be cancelled while they are sent. */
interface Cancelable
