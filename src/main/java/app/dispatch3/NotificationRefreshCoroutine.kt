/*
 * Runs NotificationRegistrar's listener registration from a suspending entry point.
 */
package app.dispatch3

internal class NotificationRefreshCoroutine(
    private val task: NotificationRegistrar,
) {
    suspend fun run() {
        task.registerListeners()
    }
}
