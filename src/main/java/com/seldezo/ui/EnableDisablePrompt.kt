package com.seldezo.ui

/**
 * The prompt that offers to enable or disable a PTT button; prepare readies it for the next change
 * of the registered buttons (show tells whether to show it right away).
 */
interface EnableDisablePrompt {
    fun prepare(show: Boolean)
}
