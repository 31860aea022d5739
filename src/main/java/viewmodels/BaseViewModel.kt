package viewmodels

import androidx.lifecycle.ViewModel
import language.LanguageManager

/** A view model of a screen whose texts come from the app's language strings. */
abstract class BaseViewModel(protected val languageManager: LanguageManager) : ViewModel()
