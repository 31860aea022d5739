package client

import app.localization.LocalizedStrings
import com.seldezo.ui.AppListener

/** Keeps the language of the app's settings in step with the language that the app shows. */
class ConfigListener(private val config: AppConfiguration, private val language: LocalizedStrings) : AppListener {
    override fun onLocaleChanged() {
        val code = language.getLanguageCode()
        if (config.language.value != code) {
            config.language.value = code
        }
    }
}
