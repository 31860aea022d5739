package com.seldezo.ui

/**
 * showCancel and enableCancel are independent, so a cancel button can be shown but disabled.
 */
data class ProgressInfo(val text: String, val showCancel: Boolean, val enableCancel: Boolean)
