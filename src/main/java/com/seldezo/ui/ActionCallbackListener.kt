package com.seldezo.ui

import android.view.View

/**
 * Click listener that runs a click action handed to a view. Kind 18 is the screen header's title
 * area: a tap runs the header's action. The action may be a function, a Runnable or a click
 * listener of its own.
 */
class ActionCallbackListener(val action: Any, val kind: Int) : View.OnClickListener {
    @Suppress("UNCHECKED_CAST")
    override fun onClick(v: View?) {
        when (val a = action) {
            is View.OnClickListener -> a.onClick(v)
            is Runnable -> a.run()
            is Function0<*> -> a.invoke()
            is Function1<*, *> -> (a as (View?) -> Any?).invoke(v)
            else -> throw IllegalArgumentException("Unsupported click action: ${a.javaClass.name}")
        }
    }
}
