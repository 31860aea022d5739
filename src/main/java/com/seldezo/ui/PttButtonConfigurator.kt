package com.seldezo.ui

/**
 * The entry point that injects the PTT button configuration screen.
 */
typealias PttButtonConfigurator = PttButtonConfigureInjector
