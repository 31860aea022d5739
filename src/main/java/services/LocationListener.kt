package services

import com.seldezo.ui.AppListener

/** The locations' app listener; the application adds it once it is initialized with a client. */
object LocationListener : AppListener
