/*
 * Holds a named entry with an optional label and optional action.
 */
package com.seldezo.ui

class ActionItem(val name: String, val label: String?, val action: (() -> Unit)?)
