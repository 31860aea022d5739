package tasks

import app.ui.UiManager

/**
 * Work that the UI manager hands to the power manager to run off the UI thread, picked by [kind]:
 * 10 publishes the app's current language code again, so that screens that follow the language
 * state pick up a change of the system or app language.
 */
class BackgroundTask(private val owner: Any, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            10 -> {
                val manager = owner as UiManager
                manager.languageState.updateState(null, manager.getLanguageCode())
            }
        }
    }
}
