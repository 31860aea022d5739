package ptt

/** See app.buttons.PttButton. */
typealias PttButton = app.buttons.PttButton
