/*
 * Declares a single clearCache call, which LocalizedStrings also takes on.
 */
package app.localization

interface Resettable {
    fun clearCache()
}
