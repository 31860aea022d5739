/*
 * A map setting given as a name and a map type number.
 */
package com.seldezo.ui

interface MapSettings {
    fun getName(): String
    fun getMapType(): Int
}
