package ptt

/** The PTT button that a screen configures or reports on (see app.buttons.PttButton). */
typealias Account2 = app.buttons.PttButton
