package app.ui.viewmodels

import android.content.Context

/** The spinner adapter of a settings choice whose labels the view model supplies, such as a language. */
class LanguageInfo(context: Context) : OptionsHolder(context)
