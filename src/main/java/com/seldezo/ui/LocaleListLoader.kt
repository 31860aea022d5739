/*
 * Runs locale work for a LocaleManager as a Runnable. Mode 0 only calls updateLocale, and any
 * other mode rebuilds availableLocales from the file names in the "lng" assets folder. The rebuild
 * holds the owner's lock throughout: it clears the list, parses each name, sorts the parsed
 * entries, adds them under the list's own lock, notifies listeners and then calls updateLocale.
 */
package com.seldezo.ui

import app.ui.AppServices
import java.util.ArrayList

class LocaleListLoader(
    private val owner: LocaleManager,
    private val mode: Int
) : Runnable {

    override fun run() {
        when (mode) {
            0 -> owner.updateLocale()
            else -> {
                synchronized(owner) {
                    owner.availableLocales.clear()

                    // Get list of languages.
                    val fileNames: Array<String>? =
                        try {
                            owner.context.assets.list("lng")
                        } catch (e: Throwable) {
                            AppServices.logger.logError("(LNG) Failed to read list of locales", e)
                            // If the asset list cannot be read, or is empty, the method returns
                            // with availableLocales already cleared, and neither the listeners nor
                            // updateLocale are called.
                            return
                        }

                    // Add locales.
                    if (fileNames == null || fileNames.size < 1) {
                        AppServices.logger.logError("(LNG) Failed to read list of locales (empty folder)", null)
                        return
                    }
                    val locales = ArrayList<NamedDescription>()
                    for (i in fileNames.indices) {
                        val locale = owner.parseLocale(fileNames[i])
                        if (locale != null) {
                            locales.add(locale)
                        }
                    }

                    // Sort locales with a lazily created shared comparator.
                    var comparator = NamedDescription.sortComparator
                    // The comparator is created on the first rebuild and stored in
                    // NamedDescription.sortComparator, so later rebuilds reuse it.
                    if (comparator == null) {
                        comparator = SortComparator(1)
                        NamedDescription.sortComparator = comparator
                    }
                    locales.sortWith(comparator)

                    // Update list.
                    synchronized(owner.availableLocales) {
                        owner.availableLocales.addAll(locales)
                    }

                    // Notify subscribers.
                    owner.listeners.forEach { it.onStringsLoaded() }

                    // Select active language.
                    owner.updateLocale()
                }
            }
        }
    }
}
