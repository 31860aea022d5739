/*
 * Inflates layouts, optionally under a theme, and then replaces the text of tagged views with
 * localized strings. Both inflate methods run applyLanguage on the inflated root. applyLanguage
 * walks the view tree and uses each leaf view's String tag as the key into LocalizedStrings.
 */
package app.ui

import android.content.Context
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import app.localization.LocalizedStrings

class LocalizedViewInflater : ViewInflater {

    override fun inflate2(context: Context, languageManager: LocalizedStrings, layoutRes: Int, group: ViewGroup?, attachToRoot: Boolean): View {
        val inflater = context.getSystemService("layout_inflater") as LayoutInflater
        val view = inflater.inflate(layoutRes, group, attachToRoot)
        applyLanguage(view, languageManager)
        return view
    }

    override fun inflateStyled(context: Context, languageManager: LocalizedStrings, layoutRes: Int, themeRes: Int, group: ViewGroup?, attachToRoot: Boolean): View {
        // Wraps the context in a ContextThemeWrapper so that themeRes styles the inflated views;
        // inflate2 instead uses the context's inflater service as it is.
        val view = LayoutInflater.from(ContextThemeWrapper(context, themeRes)).inflate(layoutRes, group, attachToRoot)
        applyLanguage(view, languageManager)
        return view
    }

    override fun applyLanguage(view: View?, languageManager: LocalizedStrings?) {
        if (view == null || languageManager == null) {
            return
        }
        // A ViewGroup only recurses into its children; a tag set on a group itself is never read.
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                applyLanguage(view.getChildAt(i), languageManager)
            }
            return
        }
        val tag = view.getTag()
        val key = if (tag is String) tag else null
        // Views without a String tag, or with an empty one, keep their text.
        if (key.isNullOrEmpty()) {
            return
        }
        val text = languageManager.getString(key)
        // A missing or empty translation keeps the layout's own text.
        if (text == null || text.length == 0) {
            return
        }
        if (view is TextView) {
            view.setText(text)
        } else if (view is Button) {
            view.setText(text)
        }
    }
}
