package settingsroot

/** The builder of the root settings list (see app.settings2.SettingsItemsProvider), under the name that the main menu injection uses. */
typealias AccountItemsProvider = app.settings2.SettingsItemsProvider
