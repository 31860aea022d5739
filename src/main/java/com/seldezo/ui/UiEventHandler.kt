package com.seldezo.ui

/** UI event callbacks of the package's screens are [app.account2.UiEventHandler]s. */
typealias UiEventHandler = app.account2.UiEventHandler
