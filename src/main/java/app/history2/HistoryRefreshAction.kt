/*
 * Lets a settings change handler rerun the owner's updateAvailability. Every caseIndex takes the
 * same path, so instances differ only in which entry's observer holds them.
 */
package app.history2

internal class HistoryRefreshAction(
    private val owner: HistoryViewModel,
    private val caseIndex: Int,
) : () -> Any {
    override fun invoke(): Any {
        when (caseIndex) {
            0 -> {
                owner.updateAvailability()
                return Unit
            }
            1 -> {
                owner.updateAvailability()
                return Unit
            }
            2 -> {
                owner.updateAvailability()
                return Unit
            }
            else -> {
                owner.updateAvailability()
                return Unit
            }
        }
    }
}
