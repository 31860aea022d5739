/*
 * Callback that receives the push controller whose state changed.
 */
package app.jobs

interface PushObserver {
    fun onPushChanged(pushNotifications: PushController)
}
