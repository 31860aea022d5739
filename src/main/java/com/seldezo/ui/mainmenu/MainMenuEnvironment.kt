package com.seldezo.ui.mainmenu

/** The settings environment that the main menu's items and view model read: SettingsEnvironment. */
typealias MainMenuEnvironment = app.settings2.SettingsEnvironment
