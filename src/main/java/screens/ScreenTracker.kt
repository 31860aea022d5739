package screens

import javax.inject.Provider

/**
 * Tracks the screens of the main activity for analytics. It keeps the analytics provider itself,
 * so the sink is resolved only when the tracker asks for it.
 */
class ScreenTracker(@JvmField val analytics: Provider<*>)
