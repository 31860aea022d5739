package com.seldezo.ui

/** The application-wide (singleton) component is [ApplicationComponent]. */
typealias SingletonComponentImpl = ApplicationComponent
