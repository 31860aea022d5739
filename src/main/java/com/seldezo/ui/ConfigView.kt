package com.seldezo.ui

import android.os.Handler

/**
 * The alert settings view: its handler takes delayed config updates, and its level control shows
 * the alert level.
 */
interface ConfigView {
    val handler: Handler?
    val levelControl: LevelControl

    /** Shows a level from the config. */
    interface LevelControl {
        fun setLevel(level: Int)
    }
}
