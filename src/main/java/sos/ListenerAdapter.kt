package sos

/** The send callback of an SOS alert (see app.messaging.Listener), under the name that the SOS task uses. */
typealias ListenerAdapter = app.messaging.Listener
