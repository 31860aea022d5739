package com.seldezo.ui

/**
 * The dialog of the add-PTT-button screen, which waits for a key press: the dialog handler of
 * kind 0 (ViewActionHandler). It hands the keys pressed in it to the screen, and closing it also
 * finishes the blank invisible activity behind it.
 */
typealias AddPttButtonDialog = ViewActionHandler
