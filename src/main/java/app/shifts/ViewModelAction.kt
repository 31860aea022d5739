package app.shifts

/**
 * Runs an action on the model's environment player; the kind selects the action.
 */
internal class ViewModelAction(
    private val model: com.seldezo.ui.shareddevicesplugin.StartShiftViewModel,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        // Kind 0 posts a state handler to the player, kind 1 plays, and any other kind pauses.
        when (kind) {
            0 -> model.environment.getPlayer().post(ModelEventHandler(model, 1))
            1 -> model.environment.getPlayer().play()
            else -> model.environment.getPlayer().pause()
        }
    }
}
