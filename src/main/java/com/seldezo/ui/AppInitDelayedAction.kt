package com.seldezo.ui

/**
 * Runs actions once the app has finished starting: the scheduler that AppInitDelayedActions
 * implements, under the name that the app controller's factory binds.
 */
typealias AppInitDelayedAction = ActionScheduler
