/*
 * Read-only properties describing how an element is drawn, plus its MicStatus.
 */
package com.seldezo.ui

interface DisplayState {
    val isEnabled: Boolean
    val isVisible: Boolean
    val alpha: Float
    val isSelected: Boolean
    val scale: Float
    val isExpanded: Boolean
    val state: MicStatus
}
