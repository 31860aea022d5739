package sos

/** The messenger that sends the SOS alerts of the session (see app.messaging.SessionMessenger, whose setSource posts the SOS task), under the name that the SOS task uses. */
typealias SosManager = app.messaging.SessionMessenger
