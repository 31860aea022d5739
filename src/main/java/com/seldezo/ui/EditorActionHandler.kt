package com.seldezo.ui

/**
 * Editor actions of screen fields; the kind picks the screen (8 is the sign-in form).
 */
typealias EditorActionHandler = ActivityEditorActionListener
