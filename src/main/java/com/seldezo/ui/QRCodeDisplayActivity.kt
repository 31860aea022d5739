/*
 * Shows a QR code for a user or channel name taken from the intent, or for a default payload when
 * the name extras are missing. onCreate turns away unknown contact types and binds the views. It
 * then wires the save button and the size listener, encodes the payload at the size of the shorter
 * side of the visible bounds, and fills in the texts through refreshTitles. The scroll view's size
 * listener uses calculateCodeRect to place codeView, and qrBitmap holds the encoded image for the
 * save task.
 */
package com.seldezo.ui

import android.graphics.Bitmap
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.analytics.AnalyticsSink
import app.imagecache.StatusColor
import com.google.android.material.button.MaterialButton
import logging.AppUtils
import app.qr.QrCodeView
import app.resources.Layouts
import app.resources.ViewIds
import app.ui.AppServices
import kotlin.math.max
import kotlin.math.min

class QRCodeDisplayActivity : SeldezoActivity() {
    private var contactName: String? = ""
    private var isChannel = false
    /**
     * Null until encoding succeeds; onCreate resets it before encoding, so an encoding error
     * leaves it null.
     */
    var qrBitmap: Bitmap? = null
    /** Where the QR code sits in the scroll view; recomputed when the scroll view changes size. */
    var codeRect: Rect = Rect()
    lateinit var scrollView: ScrollViewEx
    lateinit var qrCodeWrapper: RoundedFrameLayout
    private lateinit var saveImageButton: MaterialButton

    /** The view that shows the QR code and is placed in [codeRect]. */
    val codeView: View
        get() = qrCodeWrapper

    /** The largest square that fits in the scroll view's content area, centred across it. */
    fun calculateCodeRect(): Rect {
        // A content width of 1016 and height of 800 give size 800 and left 108, so the result is
        // Rect(108, 0, 908, 800); the top is always 0, and padding larger than the view makes the
        // size clamp to 0.
        val width = scrollView.width - scrollView.paddingLeft - scrollView.paddingRight
        val height = scrollView.height - scrollView.paddingTop - scrollView.paddingBottom
        val size = max(0, min(width, height))
        val left = (width - size) / 2
        return Rect(left, 0, left + size, size)
    }

    /**
     * The description is picked in priority order: the channel text first, then the "you" text
     * when the signed-in account's username equals the contact name, else the generic user text;
     * the title is the contact name as given, empty by default.
     */
    override fun refreshTitles() {
        val languageManager = AppServices.languageManager
        setTitle(contactName)
        val account = currentAccountProvider.get().invoke()
        findViewById<TextView>(ViewIds.description).text =
            if (isChannel) languageManager.getString("qr_display_description_channel")
            else if (account != null && contactName == account.username) languageManager.getString("qr_display_description_you")
            else languageManager.getString("qr_display_description_user")
        saveImageButton.text = languageManager.getString("qr_display_save_image")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val intent = intent
        // A missing extra reads as 0, so it passes the check below as a user.
        val contactType = intent.getIntExtra("contact_type", 0)
        // Only contact types 0 and 1 are accepted. Any other value returns before the layout is
        // set, so the lateinit views are never assigned and refreshTitles is never reached.
        if (contactType != 0 && contactType != 1) {
            return
        }

        setContentView(Layouts.activity_qr_display)
        scrollView = findViewById<ScrollViewEx>(ViewIds.scroll)
        qrCodeWrapper = findViewById<RoundedFrameLayout>(ViewIds.qr_code_wrapper)
        saveImageButton = findViewById<MaterialButton>(ViewIds.qr_display_save_image)

        // The code's image is saved to the gallery off the UI thread (QrExportTask 1).
        saveImageButton.setOnClickListener { Thread(QrExportTask(this, 1)).start() }
        saveImageButton.setIcon(com.google.android.material.sidesheet.a_2.q("ic_save", StatusColor.WHITE, 0, 0, true))
        scrollView.visibility = View.INVISIBLE
        scrollView.setEvents(object : ScrollViewExEvents {
            override fun handleScrollToBottom(atEnd: Boolean) {}

            override fun isScrollFixNeeded(): Boolean {
                return false
            }

            override fun handleContentPositionChanged(y: Int) {}
        })
        // Each size change places the code again (MultiListener.onSizeChanged3).
        scrollView.events = MultiListener(this, 0)

        qrBitmap = null
        // A named payload needs both extras; with only the type present the default payload is
        // used and contactName stays empty.
        val payload = if (intent.hasExtra("contact_name") && intent.hasExtra("contact_type")) {
            contactName = intent.getStringExtra("contact_name")
            isChannel = contactType == 1
            if (isChannel) {
                "https://app.example/channels/s?name=" + Uri.encode(contactName)
            } else {
                "https://app.example/users/s?name=" + Uri.encode(contactName)
            }
        } else {
            "https://app.example"
        }
        try {
            val screenRect = visibleBounds
            // Resize QR
            val size = min(screenRect.width(), screenRect.height())

            val encoder = QrCodeView()
            encoder.payload = null
            encoder.enabled = false
            encoder.size = size
            if (payload != null && payload.isNotEmpty()) {
                encoder.payload = payload
            }
            // The encoder is enabled only when the previous step set a non-empty payload.
            encoder.enabled = (encoder.payload as String?)?.isNotEmpty() ?: false
            qrBitmap = encoder.createQrBitmap()
            findViewById<ImageView>(ViewIds.image_view).setImageBitmap(qrBitmap)

        } catch (t: Throwable) {
            // Any failure while encoding is only logged; the image view stays empty and the titles
            // are still set below.
            AppUtils.logError("(QR) Could not encode barcode", t)
        }

        refreshTitles()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Home closes the screen; any other item returns false, meaning unhandled.
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }

        return false
    }

    override fun onResume() {
        // Reports the screen name QRCode to analytics on each resume.
        super.onResume()
        (AppServices.analyticsProvider.get() as AnalyticsSink).onNameChanged("QRCode")
    }
}
