package app.flow

/** The flow wrapper with a collection mode, under the name that the buttons and PTT code import. */
typealias c0_2 = kk.c0_2
