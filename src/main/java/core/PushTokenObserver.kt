package core

/** Told when the push token changes. */
interface PushTokenObserver {
    fun onPushTokenChanged()
}
