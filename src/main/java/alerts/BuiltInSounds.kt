package alerts

/**
 * The alert sounds that ship with the app, by asset path.
 */
object BuiltInSounds {
    @JvmStatic
    val sounds: Map<String, NotificationSound>
        @Suppress("UNCHECKED_CAST")
        get() = AlertSounds.SOUNDS as Map<String, NotificationSound>
}
