package com.seldezo.ui

import android.content.Context
import com.google.android.gms.maps.MapsInitializer
import javax.inject.Inject

/**
 * Prepares the maps library before a map is shown.
 */
class MapEngine @Inject constructor(private val context: Context) {
    private var initialized = false

    /**
     * Initialises the maps library once; later calls return at once. Returns whether the library
     * is ready.
     */
    fun initialize(): Boolean {
        if (!initialized) {
            try {
                MapsInitializer.initialize(context)
                initialized = true
            } catch (t: Throwable) {
                return false
            }
        }
        return true
    }
}
