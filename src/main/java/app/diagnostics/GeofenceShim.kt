package app.diagnostics

import app.dispatch2.ConfigStore

/** Formats the settings that go into a problem report. */
object GeofenceShim {
    /**
     * One "name: value" line per setting, sorted by name, under a separator line. A store that
     * holds nothing gives no lines.
     */
    @JvmStatic
    fun formatAttributes(config: ConfigStore): List<String> {
        val json = config.toJson() ?: return emptyList()
        val names = json.keys().asSequence().toMutableList()
        if (names.isEmpty()) {
            return emptyList()
        }
        names.sort()
        val lines = ArrayList<String>(names.size + 2)
        lines.add("\n----------------------\n")
        lines.add("Settings:\n")
        for (name in names) {
            lines.add("$name: ${json.opt(name)}\n")
        }
        return lines
    }
}
