package com.seldezo.ui

/**
 * The app controller's posted work under the name that its language listener (AudioStateListener)
 * and network debounce (NetworkReconnectListener) use; the kinds are those of [AppControllerTask].
 */
class AppInitTask(controller: MainAppController, kind: Int) : AppControllerTask(controller, kind)
