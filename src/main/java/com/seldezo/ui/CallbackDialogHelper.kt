package com.seldezo.ui

/**
 * A dialog that tells its caller when it goes away, whichever button closed it. The callback may
 * be a Runnable or a function without arguments; a null callback is not told.
 */
class CallbackDialogHelper(val callback: Any?) : AlertDialogHelper(true) {
    override fun onBeforeDismiss() {
        when (val c = callback) {
            is Runnable -> c.run()
            is Function0<*> -> c.invoke()
        }
    }
}
