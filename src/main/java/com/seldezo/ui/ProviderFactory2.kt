/*
 * Supplies, on each get, a holder for an object taken through EntryPointResolver from the host's
 * application context: kind 0 wraps the image loader, and any other kind wraps the profiles model.
 */
package com.seldezo.ui

import di.EntryPointResolver
import entrypoints.ImageLoaderEntryPoint
import entrypoints.ProfilesModelEntryPoint
import inject.ImageLoaderProvider
import media.ImageLoaderHolder
import profiles.ProfilesModelHolder

class ProviderFactory2(val host: UiComponentHolder, val kind: Int) : ImageLoaderProvider {
    override fun get(): Any {
        when (kind) {
            0 -> {
                // Entry points are resolved from the application context, not from the host context
                // itself.
                val context = host.context.applicationContext
                val imageLoader = (EntryPointResolver.get(context, ImageLoaderEntryPoint::class.java) as ImageLoaderEntryPoint).imageLoader()
                // Each call builds a new holder around what the entry point returns.
                return ImageLoaderHolder(imageLoader)
            }
            else -> {
                val context = host.context.applicationContext
                val loader = (EntryPointResolver.get(context, ProfilesModelEntryPoint::class.java) as ProfilesModelEntryPoint).profilesModel()
                return ProfilesModelHolder(loader)
            }
        }
    }
}
