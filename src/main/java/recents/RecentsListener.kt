package recents

import com.seldezo.ui.AppListener

/**
 * The recents list's app listener; the application adds it once it is initialized with a client.
 */
object RecentsListener : AppListener
