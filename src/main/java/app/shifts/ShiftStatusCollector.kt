/*
 * Suspends while the image flow is active, passing each emitted bundle to setImageBundle in the
 * order it arrives.
 */
package app.shifts

/**
 * Collects the environment's image flow into the model.
 */
internal class ShiftStatusCollector(
    private val environment: app.plugins2.PlugInEnvironment,
    private val model: com.seldezo.ui.shareddevicesplugin.StartShiftViewModel,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
        environment.getImages().flow().collect {
            model.setImageBundle(it)
        }
    }
}
