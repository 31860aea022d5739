package app.plan.ui

// Runs the wrapped action; kind 3 skips a missing action.
class ActionCallback(
    val action: (() -> Unit)?,
    val kind: Int
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            // Other kinds throw NullPointerException when action is null.
            3 -> action?.invoke()
            else -> action!!.invoke()
        }
    }
}
