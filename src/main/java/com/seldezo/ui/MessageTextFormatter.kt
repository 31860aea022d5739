package com.seldezo.ui

/**
 * The formatter that gives the volume text of a user or name is the app's UserTextFormatter.
 */
typealias MessageTextFormatter = UserTextFormatter
