/*
 * Base activity that picks the Consumer_White or Consumer_Black theme according to isLightTheme().
 */
package com.seldezo.ui

import android.annotation.SuppressLint
import com.lanrinex.pocindonesia.R

@SuppressLint("Registered")
open class ConsumerSeldezoActivity : SeldezoActivity() {
    final override fun getThemeStyle(): Int =
        if (isLightTheme()) R.style.Consumer_White
        else R.style.Consumer_Black
}
