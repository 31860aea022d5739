package com.seldezo.ui

import di.EntryPointResolver
import app.health.AppHealthPlugin
import app.plugins2.DataEntryPoint
import app.plugins2.ProviderEntryPoint
import app.zenvovo.SsoCredentialsPlugin
import inject.ImageLoaderProvider

/**
 * The plug-ins that start outside injection: kind 0 returns the AppHealthPlugin and any other value
 * the SsoCredentialsPlugin, each given what its entry point hands out.
 */
class ProviderFactory2(val host: UiComponentHolder, val kind: Int) : ImageLoaderProvider {
    override fun get(): Any {
        when (kind) {
            0 -> {
                // Entry points are resolved from the application context, not from the host context
                // itself.
                val context = host.context.applicationContext
                val activeAccount = (EntryPointResolver.get(context, DataEntryPoint::class.java) as DataEntryPoint).dataStore
                return AppHealthPlugin(activeAccount)
            }
            else -> {
                val context = host.context.applicationContext
                val removeAllAccounts = (EntryPointResolver.get(context, ProviderEntryPoint::class.java) as ProviderEntryPoint).resultProvider
                return SsoCredentialsPlugin(removeAllAccounts)
            }
        }
    }
}
