/*
 * Sets its theme before creation and then drops the window and decor backgrounds, so the window
 * draws no background of its own.
 */
package com.seldezo.ui

import android.os.Bundle
import com.seldezo.R

open class InvisibleActivity : SeldezoActivityBase() {
    override fun onCreate(savedInstanceState: Bundle?) {
        // Must run before super.onCreate.
        setTheme(
            if (isDarkTheme()) {
                R.style.Invisible_White
            } else {
                R.style.Invisible_Black
            }
        )
        super.onCreate(savedInstanceState)
        window.setBackgroundDrawable(null)
        window.decorView.setBackgroundDrawable(null)
    }
}
