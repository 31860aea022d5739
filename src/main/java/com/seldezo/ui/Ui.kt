package com.seldezo.ui

/** What a plugin's environment offers of the app's user interface ([com.seldezo.plugins.PlugInEnvironment.getUi]). */
interface Ui
