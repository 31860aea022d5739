package com.seldezo.ui

import app.dispatch2.ConfigEntry
import app.dispatch2.EntryObserver

/**
 * The gallery's own view of the shared "image messages allowed" entry (ConfigStore.galleryEnabled):
 * values and changes are those of the shared entry, but reset only takes off the observers that
 * the gallery added here, so closing the gallery never resets the shared setting.
 */
class GalleryImagesEntry(private val entry: ConfigEntry<Boolean>) : ConfigEntry<Boolean> by entry {
    private val observers = ArrayList<EntryObserver>()

    override fun addObserver(observer: EntryObserver) {
        synchronized(observers) { observers.add(observer) }
        entry.addObserver(observer)
    }

    override fun removeObserver(observer: EntryObserver) {
        synchronized(observers) { observers.remove(observer) }
        entry.removeObserver(observer)
    }

    override fun reset() {
        val added = synchronized(observers) { ArrayList(observers).also { observers.clear() } }
        for (observer in added) {
            entry.removeObserver(observer)
        }
    }
}
