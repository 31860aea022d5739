package com.seldezo.ui

/** The service component that injects the app's services is [ComponentInjector]. */
typealias ServiceComponentImpl = ComponentInjector
