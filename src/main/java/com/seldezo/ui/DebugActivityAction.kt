package com.seldezo.ui

/**
 * Debug menu entries that need the activity: the type picks the action.
 */
internal typealias DebugActivityAction = DebugMenuAction
