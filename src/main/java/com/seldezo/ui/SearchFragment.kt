package com.seldezo.ui

/** The history panel whose list the scroll and permission listeners serve is [HistoryPanelController]. */
typealias SearchFragment = HistoryPanelController
