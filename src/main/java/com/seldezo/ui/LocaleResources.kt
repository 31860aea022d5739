package com.seldezo.ui

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import app.ui.AppServices
import java.util.Locale

/**
 * Keeps the application's resources in the language that the user chose in the app, so that
 * resource text and layout direction follow the app language rather than the system one.
 */
class LocaleResources private constructor() {

    /**
     * Applies the app's current language code (such as "de" or "pt-BR") to the context's
     * resources. An empty code restores the system language.
     */
    @Suppress("DEPRECATION")
    fun reload(context: Context) {
        val code = AppServices.languageManager.getLanguageCode()
        val locale = if (code.isEmpty()) {
            Resources.getSystem().configuration.locale
        } else {
            Locale.forLanguageTag(code.replace('_', '-'))
        }
        val resources = context.resources
        val configuration = Configuration(resources.configuration)
        configuration.setLocale(locale)
        resources.updateConfiguration(configuration, resources.displayMetrics)
    }

    companion object {
        private val instance = LocaleResources()

        @JvmStatic
        fun get(context: Context): LocaleResources = instance
    }
}
