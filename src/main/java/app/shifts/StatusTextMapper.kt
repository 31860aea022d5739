/*
 * Turns an observed value into display text, with kind fixed at construction. Kind 0 keeps a
 * status only when the player accepts it as a name, otherwise it gives an empty string. Kind 1
 * picks a connecting or start label, and any other kind picks an updating or update label.
 */
package app.shifts

/**
 * Maps an observed value to display text; the kind selects the mapping.
 */
class StatusTextMapper(
    private val environment: app.plugins2.PlugInEnvironment,
    private val kind: Int,
) : (Any?) -> Any? {
    override fun invoke(event: Any?): Any? = when (kind) {
        0 -> {
            val status = event as String?
            if (!environment.getPlayer().canUseName(status.toString()))
                "" else status
        }
        1 -> {
            val connecting = event as Boolean
            if (connecting)
                environment.getLanguageManager().getString("status_channel_connecting")
            else environment.getLanguageManager().getString("button_start")
        }
        else -> {
            val updating = event as Boolean
            if (updating)
                environment.getLanguageManager()
                    .getString("update_button_updating")
            else environment.getLanguageManager().getString("update_button_title")
        }
    }
}
