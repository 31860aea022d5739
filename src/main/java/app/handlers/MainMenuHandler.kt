package app.handlers

/** The screen's UI event handler, as the menu and history row click tasks hand it their item. */
typealias MainMenuHandler = app.account2.UiEventHandler
