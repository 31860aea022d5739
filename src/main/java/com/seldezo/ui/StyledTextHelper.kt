package com.seldezo.ui

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.TextAppearanceSpan

/**
 * Puts a value into a localized template in place of a placeholder such as "%name%" or "%user%",
 * and shows the value in the given text style (a link style for a name, for example).
 */
object StyledTextHelper {

    /**
     * Every occurrence of [placeholder] is replaced by [value] in the style [styleRes]; a null
     * value counts as empty. A template without the placeholder comes back unchanged.
     */
    @JvmStatic
    fun replaceWithStyle(context: Context, template: CharSequence?, placeholder: String, value: CharSequence?, styleRes: Int): CharSequence {
        val builder = SpannableStringBuilder(template ?: "")
        val replacement = value ?: ""
        var start = builder.indexOf(placeholder)
        while (start >= 0) {
            builder.replace(start, start + placeholder.length, replacement)
            val end = start + replacement.length
            if (end > start) {
                builder.setSpan(TextAppearanceSpan(context, styleRes), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            start = builder.indexOf(placeholder, end)
        }
        return builder
    }

    @JvmStatic
    fun formatWithStyle(context: Context, template: CharSequence?, placeholder: String, value: CharSequence?, styleRes: Int): CharSequence =
        replaceWithStyle(context, template, placeholder, value, styleRes)

    @JvmStatic
    fun replaceStyled(context: Context, template: CharSequence?, placeholder: String, value: CharSequence?, styleRes: Int): CharSequence =
        replaceWithStyle(context, template, placeholder, value, styleRes)

    @JvmStatic
    fun applyTextStyleSpan(context: Context, template: CharSequence?, placeholder: String, value: CharSequence?, styleRes: Int): CharSequence =
        replaceWithStyle(context, template, placeholder, value, styleRes)

    @JvmStatic
    fun formatLink(context: Context, template: CharSequence?, placeholder: String, value: CharSequence?, styleRes: Int): CharSequence =
        replaceWithStyle(context, template, placeholder, value, styleRes)
}
