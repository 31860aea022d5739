package com.seldezo.ui

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * State of a panel that its host can ask to close.
 */
open class PanelViewModel : ViewModel() {
    /**
     * Set to true when the panel is asked to close.
     */
    val closeRequested = MutableStateFlow(false)
}
