package com.seldezo.ui

/**
 * Loads the locale list (mode 1) or reapplies the chosen locale (mode 0) off the UI thread.
 */
typealias LocaleTask = LocaleListLoader
