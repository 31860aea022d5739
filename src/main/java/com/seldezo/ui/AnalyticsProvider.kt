package com.seldezo.ui

/**
 * A lazily resolved dependency that screens take from the app component (DoubleCheck.lazy). Its
 * value type varies by binding, so readers cast what get() returns.
 */
typealias AnalyticsProvider = dagger.Lazy<*>
