/*
 * Makes ActionRunnable a second name for the picture request states enum, PictureState.
 */
package app.account

/**
 * Because of this, EntryCache writes app.callbacks.ActionRunnable in full.
 */
typealias ActionRunnable = PictureState
