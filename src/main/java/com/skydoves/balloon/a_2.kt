package com.skydoves.balloon

import android.view.View
import app.bralalia.WorkPage

/**
 * A click on a page's view; [kind] picks what it does. Kind 11: the work page's purchase button
 * starts the purchase of the selected plan.
 */
class a_2(private val kind: Int, private val view: View, private val target: Any) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            11 -> (target as WorkPage).iapModel.upgrade()
        }
    }
}
