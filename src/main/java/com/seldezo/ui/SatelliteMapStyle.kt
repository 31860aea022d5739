/*
 * Map style with a fixed type id and a localized name. Equality and hash use only the name, so
 * instances with the same name are equal.
 */
package com.seldezo.ui

class SatelliteMapStyle(private val localizedName: String) : MapSettings {
    override fun getName(): String = localizedName

    override fun getMapType(): Int = 4

    override fun toString(): String {
        return "Satellite(localizedName=$localizedName)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SatelliteMapStyle) return false
        return localizedName == other.localizedName
    }

    override fun hashCode(): Int {
        return localizedName.hashCode()
    }
}
