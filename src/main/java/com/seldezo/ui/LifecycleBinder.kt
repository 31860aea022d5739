package com.seldezo.ui

import androidx.lifecycle.LifecycleOwner

/**
 * A view part whose collection follows a lifecycle: it collects while that lifecycle is resumed.
 */
interface LifecycleBinder {
    val lifecycleOwner: LifecycleOwner
}
