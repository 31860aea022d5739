/*
 * Immutable text for a progress display, plus whether cancel is shown and enabled.
 */
package com.seldezo.ui

data class ProgressInfo(@JvmField val text: String, @JvmField val showCancel: Boolean, @JvmField val enableCancel: Boolean)
