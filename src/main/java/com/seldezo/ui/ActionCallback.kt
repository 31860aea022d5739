/*
 * A single-method callback, declared so a lambda can stand in for it.
 */
package com.seldezo.ui

fun interface ActionCallback {
    fun onAction()
}
