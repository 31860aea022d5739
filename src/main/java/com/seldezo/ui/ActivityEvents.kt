package com.seldezo.ui

/**
 * Events that one activity hands to the app controller for dispatch to another screen.
 */
interface ActivityEvents
