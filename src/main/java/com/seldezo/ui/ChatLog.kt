package com.seldezo.ui

/**
 * The welcome screen's account list model whose derived state StateFlowCollector follows: the
 * account list view model.
 */
typealias ChatLog = AccountListViewModel
