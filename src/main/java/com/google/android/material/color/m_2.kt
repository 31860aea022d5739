package com.google.android.material.color

import android.content.Context

/** Colours read from the theme; hands on to the library's MaterialColors. */
object m_2 {
    /** The colour that the theme gives the attribute [attr], or [defaultValue] when it has none. */
    @JvmStatic
    fun b(context: Context, attr: Int, defaultValue: Int): Int =
        MaterialColors.getColor(context, attr, defaultValue)
}
