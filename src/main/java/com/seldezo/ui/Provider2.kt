package com.seldezo.ui

/**
 * Providers named without an import in this package are the app's app.inject.Provider2.
 */
typealias Provider2<T> = app.inject.Provider2<T>
