/*
 * Single-method contract through which an object reports whether it is ready.
 */
package com.seldezo.ui

interface ReadyCheck {

    fun isReady(): Boolean
}
