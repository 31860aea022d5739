package com.seldezo.ui

import android.app.Activity
import android.content.Context
import android.hardware.Camera
import android.widget.AdapterView
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat

/**
 * Package-level forms of the ViewUtils helpers, for callers that import them by name.
 */
fun getAdapterContact(adapter: AdapterView<*>?, position: Int) = ViewUtils.getAdapterContact(adapter, position)

fun getAppDimensionPixels(resourceId: Int): Int = ViewUtils.getAppDimensionPixels(resourceId)

@Suppress("DEPRECATION")
fun getCameraParameters(camera: Camera?): Camera.Parameters? = ViewUtils.getCameraParameters(camera)

fun hasSystemFeature2(context: Context, feature: String): Boolean = ViewUtils.hasSystemFeature2(context, feature)

@JvmName("hasSystemFeatureOf")
fun Context.hasSystemFeature2(feature: String): Boolean = ViewUtils.hasSystemFeature2(this, feature)

/**
 * Hides the status and navigation bars of the activity's window. Nothing happens before the
 * window has a decor view.
 */
fun hideSystemBars(activity: Activity) {
    val window = activity.window ?: return
    val decorView = window.peekDecorView() ?: return
    WindowCompat.getInsetsController(window, decorView).hide(WindowInsetsCompat.Type.systemBars())
}
