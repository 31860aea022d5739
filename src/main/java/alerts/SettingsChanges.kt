package alerts

import app.dispatch2.ConfigStore

/**
 * The settings that a screen changed and that are not saved yet, with where to save them: the
 * environment saves config (see core.Environment). The settings count as changed while they
 * differ from what they were when made, or when last marked unchanged.
 */
class SettingsChanges(val environment: Any?, val config: ConfigStore) {
    private var savedJson: String? = config.toJson()?.toString()

    /** Setting it false marks the current settings as saved. */
    var hasChanges: Boolean
        get() = config.toJson()?.toString() != savedJson
        set(value) {
            savedJson = if (value) null else config.toJson()?.toString()
        }
}
