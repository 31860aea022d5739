package com.seldezo.ui

/** The view component that injects the app's views is [AppComponentInjector]. */
typealias ViewComponentImpl = AppComponentInjector
