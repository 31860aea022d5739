/*
 * Pairs a code with a short name, and toString returns only the short name, so any text built from
 * the label shows it.
 */
package com.seldezo.ui

class ShortLabel(name: String, code: Int, val shortName: String) {
    @JvmField val code: Int = code
    override fun toString(): String = shortName
}
