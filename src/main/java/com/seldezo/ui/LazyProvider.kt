package com.seldezo.ui

import javax.inject.Provider

/**
 * An injected dependency that is created or looked up only when get() is first called.
 */
typealias LazyProvider<T> = Provider<T>

/**
 * Gives the message store of the history; callers cast the result.
 */
typealias HistoryProvider = Provider<*>

/**
 * Gives the current History; callers cast the result.
 */
typealias HistoryHolder = Provider<*>

/**
 * Gives the HistoryList that shows the history items; callers cast the result.
 */
typealias HistoryListProvider = Provider<*>

/**
 * Gives the shared HttpClient; callers cast the result.
 */
typealias HttpClientFactory = Provider<*>
