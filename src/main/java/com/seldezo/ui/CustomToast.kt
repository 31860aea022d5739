/*
 * Shows app-styled toasts and puts a WeakHandler built on this toast in place of the handler
 * inside the platform Toast's private TN object, which it reaches through reflection. show
 * installs the wrapper and keeps the TN's own handler in the handler field. The MessageTarget
 * methods dispatchMessage and postRunnable pass each message to that saved handler or run the
 * runnable, and log any throwable. After each call they check whether the TN still holds a view;
 * once it holds none, the saved handler is swapped back and the field is cleared, so a later show
 * installs a fresh wrapper.
 */
package com.seldezo.ui

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Message
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import app.chat.MessageTarget
import app.chat.WeakHandler
import app.ui.AppServices
import app.ui.LayoutIds
import core.ViewIds

class CustomToast(context: Context): Toast(context), MessageTarget {
    /**
     * Holds the TN's own handler while the wrapper is installed. It is null when no wrapper is
     * installed, which lets show install one again.
     */
    private var handler: Handler? = null


    companion object {
        /**
         * Returns null when the TN is missing or any reflective step throws, so show then leaves
         * handler null.
         */
        fun swapToastHandler(toast: CustomToast, handler: Handler?): Handler? {
            return try {
                val mTNField = Toast::class.java.getDeclaredField("mTN")
                mTNField.isAccessible = true
                val mTN = mTNField.get(toast)
                if (mTN != null) {
                    val mHandlerField = mTN::class.java.getDeclaredField("mHandler")
                    mHandlerField.isAccessible = true
                    val oldHandler = mHandlerField.get(mTN) as Handler?
                    mHandlerField.set(mTN, handler)
                    return oldHandler
                }
                null
            } catch (ignore: Throwable) {
                null
            }
        }

        fun showCustomToast(context: Context, text: CharSequence?, icon: Drawable?, long: Boolean) {
            // The toast gets the application context, while the layout is inflated through the
            // caller's context. A null inflater makes the !! throw, and that is caught below.
            val toast = CustomToast(context.applicationContext)
            val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater?
            val layout = try {
                inflater!!.inflate(LayoutIds.toast, null)
            } catch (ex: Throwable) {
                AppServices.logger.logError("Can't create toast notification", ex)
                return
            }
            if (layout == null) {
                AppServices.logger.error("Can't create toast notification (null view)")
                return
            }
            val textView = layout.findViewById<TextView>(ViewIds.text)
            val imageView = layout.findViewById<ImageView>(ViewIds.icon)
            if (textView != null) {
                textView.visibility = if (io.valnetra.d_2.p(text)) View.GONE else View.VISIBLE
                textView.text = text
                // Clears the horizontal bits and sets left only when an icon will show. Example: a
                // CENTER gravity, 0x11, masked with ~0x07 gives 0x10, and or LEFT 0x03 gives 0x13,
                // so the text is left-aligned and still vertically centered.
                textView.gravity = (textView.gravity and Gravity.HORIZONTAL_GRAVITY_MASK.inv()) or (if (imageView != null && icon != null) Gravity.LEFT else Gravity.CENTER_HORIZONTAL)
            }
            if (imageView != null) {
                imageView.visibility = if (icon != null) View.VISIBLE else View.GONE
                imageView.setImageDrawable(icon)
            }
            toast.view = layout
            toast.duration = if (long) Toast.LENGTH_LONG else Toast.LENGTH_SHORT
            toast.setGravity(Gravity.BOTTOM, 0, 0)
            toast.show()
        }
    }


    fun releaseHandlerIfViewGone() {
        var view: View? = null
        try {
            val mTNField = Toast::class.java.getDeclaredField("mTN")
            mTNField.isAccessible = true
            val mTN = mTNField.get(this)
            if (mTN != null) {
                val mViewField = mTN::class.java.getDeclaredField("mView")
                mViewField.isAccessible = true
                view = mViewField.get(mTN) as View?
            }
        } catch (ignore: Throwable) {
        }
        // A view that can't be read counts as gone, so a reflection failure also restores the
        // original handler.
        if (view == null) {
            val h = handler
            if (h != null) {
                swapToastHandler(this, h)
                handler = null
            }
        }
    }

    override fun dispatchMessage(msg: Message) {
        // Without a saved handler the message is dropped.
        val h = handler ?: return
        try {
            h.handleMessage(msg)
        } catch (ex: Throwable) {
            AppServices.logger.logError("(TOAST) Failed to show a toast", ex)
        }
        releaseHandlerIfViewGone()
    }

    override fun postRunnable(r: Runnable) {
        try {
            r.run()
        } catch (ex: Throwable) {
            AppServices.logger.logError("(TOAST) Failed to show a toast", ex)
        }
        releaseHandlerIfViewGone()
    }

    override fun show() {
        if (handler == null) {
            val h = WeakHandler(this)
            h.wrapCallbacks = true
            // If the swap fails, handler stays null and super.show runs with the TN's own handler.
            handler = swapToastHandler(this, h)
        }
        try {
            super.show()
        } catch (ex: Throwable) {
            AppServices.logger.logError("(TOAST) Can't show a toast", ex)
            // A failed show restores the original handler at once instead of waiting for a
            // dispatch.
            val h = handler
            if (h != null) {
                swapToastHandler(this, h)
                handler = null
            }
        }
    }
}
