/*
 * Inflates layout resources into Views with a LocalizedStrings instance, optionally with a style,
 * and applies a language to an existing view. Either inflate method may return null.
 */
package app.ui

import android.content.Context
import android.view.View
import android.view.ViewGroup
import app.localization.LocalizedStrings

interface ViewInflater {
    fun inflate2(context: Context, languageManager: LocalizedStrings, resource: Int, root: ViewGroup?, attachToRoot: Boolean): View?
    fun applyLanguage(v: View?, languageManager: LocalizedStrings?)
    fun inflateStyled(context: Context, languageManager: LocalizedStrings, resource: Int, style: Int, root: ViewGroup?, attachToRoot: Boolean): View?
}
