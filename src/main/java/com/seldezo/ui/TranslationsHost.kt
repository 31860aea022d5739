package com.seldezo.ui

/** What the translations dialog tells when its disable button is pressed ([DialogClickListener] kind 2). */
typealias TranslationsHost = HistoryPanelController
