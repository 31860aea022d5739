package com.seldezo.ui

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.Gravity
import android.widget.Button
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import app.ui.AppServices

/**
 * "Add a channel": find a channel, create one, or scan a channel's QR code. Each choice needs a
 * signed-in account; the screen it opens (request codes 21, 31 and 13) hands back the chosen
 * channel, which this screen passes on to the one that opened it.
 */
open class AddChannelActivity : SeldezoActivity() {
    var injected = false
    var channelAnalyticsProvider: Any? = null

    override fun injectIfNeeded() {
        if (injected) {
            return
        }
        injected = true
        (generatedComponent() as AddChannelActivityInjector).inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val strings = AppServices.languageManager
        setTitle(strings.getString("add_channel_title"))
        val column = LinearLayout(this)
        column.orientation = LinearLayout.VERTICAL
        column.gravity = Gravity.CENTER
        column.addView(button(strings.getString("add_channel_find"), 0))
        column.addView(button(strings.getString("add_channel_create"), 1))
        column.addView(button(strings.getString("add_channel_scan_qr"), 2))
        setContentView(column)
    }

    private fun button(text: String, number: Int): Button {
        val b = Button(this)
        b.text = text
        b.setOnClickListener(AddChannelClickListener(this, number))
        return b
    }

    /** True when an account is signed in; otherwise the user is told to sign in first. */
    fun checkSignedIn(): Boolean {
        if (signInManager.get().isSignedIn()) {
            return true
        }
        showToast(strings.getString("error_not_signed_in"))
        return false
    }

    /** Scanning needs a camera and the permission to use it. */
    fun canScan(): Boolean =
        packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY) &&
            ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED

    fun launchForResult(intent: Intent, requestCode: Int, options: Bundle?) {
        startActivityForResult(intent, requestCode, options)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if ((requestCode == 21 || requestCode == 31 || requestCode == 13) && resultCode == RESULT_OK) {
            setResult(RESULT_OK, data)
            finish()
        }
    }

    companion object {
        /** The state the screen's choices start from: nothing chosen yet. */
        const val DEFAULT_STATE = 0
    }
}
