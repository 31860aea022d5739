package services

import com.seldezo.ui.AppListener

/** The message history's app listener; the application adds it once it is initialized with a client. */
object HistoryListener : AppListener
