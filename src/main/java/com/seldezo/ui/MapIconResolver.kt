package com.seldezo.ui

import android.content.Context
import app.dispatch2.ConfigStore
import app.localization.LocalizedStrings
import app.ui.ContactNameFormatter
import app.ui.LogSink
import javax.inject.Inject

/**
 * What the location screen needs to draw a contact card into a map pin: a context for its views,
 * strings, display names, the time format and the theme's icon style.
 */
class MapIconResolver @Inject constructor(
    val context: Context,
    val log: LogSink,
    val languageManager: LocalizedStrings,
    val displayNames: ContactNameFormatter,
    val timeSettings: ConfigStore,
    val themeSource: ConfigStore
)
