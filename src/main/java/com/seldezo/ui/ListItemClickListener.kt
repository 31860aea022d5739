/*
 * Routes a view click to the banner: codes 0 to 2 run its action, 3 calls onRetry, and any other
 * code calls onCancel.
 */
package com.seldezo.ui

import android.view.View

class ListItemClickListener(
    val owner: MessageBanner,
    val action: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (action) {
            0 -> owner.runAction()
            1 -> owner.runAction()
            2 -> owner.runAction()
            3 -> owner.onRetry.invoke()
            else -> owner.onCancel.invoke()
        }
    }
}
