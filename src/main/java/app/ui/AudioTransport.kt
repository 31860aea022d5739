package app.ui

/** The audio session that an encoder is attached to. */
interface AudioTransport
