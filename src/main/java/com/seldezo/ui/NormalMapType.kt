/*
 * Describes the map type numbered 1, named by a localized string passed in. Equality, hashing and
 * the text form all depend on that name alone.
 */
package com.seldezo.ui

class NormalMapType(val localizedName: String) : MapSettings {
    override fun getMapType(): Int {
        return 1
    }

    override fun getName(): String {
        return localizedName
    }

    /**
     * Two instances with the same localized name are equal, which matches hashCode, since that
     * hashes only the name.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NormalMapType) return false

        if (localizedName != other.localizedName) return false

        return true
    }

    override fun hashCode(): Int {
        return localizedName.hashCode()
    }

    override fun toString(): String {
        return "Normal(localizedName=$localizedName)"
    }
}
