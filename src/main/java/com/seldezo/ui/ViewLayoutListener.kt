/*
 * Declares one callback that takes a view, an id and four int values.
 */
package com.seldezo.ui

import android.view.View

interface ViewLayoutListener {
    fun onLayout(view: View, id: Int, l: Int, t: Int, r: Int, b: Int)
}
