package com.seldezo.onboarding.viewmodel

import android.os.Handler
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.localization.LifecycleListener
import common.ViewModelNavigator
import java.util.concurrent.atomic.AtomicReference
import language.LanguageManager

/**
 * Base of the onboarding view models. It holds the strings and the navigator of the flow, reloads
 * the screen's texts whenever the strings are loaded or the language changes, and carries the
 * error message that the screen shows.
 */
abstract class BaseViewModel(
    private val languageManager: LanguageManager,
    private val navigator: ViewModelNavigator
) : ViewModel() {

    private val errorData = MutableLiveData<String?>()

    /** The last error passed to showError, or null while there is none. */
    val error: LiveData<String?>
        get() = errorData

    /** The screen that shows this model, set while it exists and cleared when it is destroyed. */
    val viewReference = AtomicReference<Fragment?>()

    private val mainHandler = Handler(Looper.getMainLooper())

    // The strings can report from any thread, while the screens set their LiveData on the main
    // thread, so the refresh is posted there.
    private val languageListener = object : LifecycleListener {
        override fun onStringsLoaded() {
            mainHandler.post { refresh() }
        }

        override fun onLanguageChanged() {
            mainHandler.post { refresh() }
        }
    }

    init {
        languageManager.addListener(languageListener)
    }

    fun languageManager(): LanguageManager = languageManager

    fun language(): LanguageManager = languageManager

    fun navigator(): ViewModelNavigator = navigator

    /** Sets the screen's fixed texts again from the current strings. */
    open fun refreshStrings() {
    }

    /** Sets the screen's content that depends on the language again. */
    open fun refreshContent() {
    }

    /** Shows [message] as the screen's error; callers may be on any thread. */
    fun showError(message: String?) {
        errorData.postValue(message)
    }

    private fun refresh() {
        refreshStrings()
        refreshContent()
    }

    override fun onCleared() {
        super.onCleared()
        languageManager.removeListener(languageListener)
        mainHandler.removeCallbacksAndMessages(null)
    }
}
