/*
 * Does one of two jobs for a QRCodeDisplayActivity. The preview job caps the code wrapper to a
 * square and then shows the scroll view. The export job saves qrBitmap to the gallery, logs the
 * outcome, and posts a localized result text to the host's UI thread through SeldezoUiTask kind
 * 27.
 */
package com.seldezo.ui

import android.view.View
import app.ui.AppServices
import log.AppUtils
import app.photo.ImageUtils
import resources.R

// Kind 0 sizes and shows the code preview, any other kind exports the code image.
class QrExportTask constructor(val host: QRCodeDisplayActivity, val kind: Int) :
    Runnable {

    override fun run() {
        when (this.kind) {
            0 -> {
                // Nothing happens when the host is no longer active, and the scroll view keeps its
                // current visibility.
                if (this.host.isActive()) {
                    val wrapperLayoutParams = this.host.qrCodeWrapper.getLayoutParams()
                    if (wrapperLayoutParams != null) {
                        // The side is the smallest of the profile picture size and the scroll
                        // view's width and height. With a size of 300 and a 1080x600 view the side
                        // is 300; with a 200x600 view it is 200.
                        val dim = minOf(ViewUtils.getAppDimensionPixels(R.dimen.profile_picture_size),
                            minOf(this.host.scrollView.getWidth(), this.host.scrollView.getHeight()))
                        wrapperLayoutParams.width = dim
                        wrapperLayoutParams.height = dim
                    }
                    // Layout is requested and the view shown even when the wrapper has no layout
                    // params and kept its size.
                    this.host.qrCodeWrapper.requestLayout()
                    this.host.scrollView.requestLayout()
                    this.host.scrollView.setVisibility(View.VISIBLE)
                }
            }
            else -> {
                // A null error means success. An empty URL and a thrown error both become a
                // message, so both lead to the failure text.
                var error: String?
                try {
                    val url = ImageUtils.saveBitmapToGallery(this.host, this.host.qrBitmap, System.currentTimeMillis())
                    if (!ImageUtils.isEmpty(url)) {
                        AppUtils.logInfo("(QR) Exported image file (" + url + ')')
                        error = null
                    } else {
                        error = "file export returned empty url"
                    }
                } catch (e: Throwable) {
                    error = e.javaClass.getName() + "; " + e.message
                }
                val languageManager = AppServices.languageManager
                val data: String
                if (error != null) {
                    AppUtils.logDebug("(QR) Failed to export an image (" + error + ')')
                    data = languageManager.getString("toast_image_save_failure")
                } else {
                    data = languageManager.getString("toast_image_save_success")
                }
                // The text is posted with runOnUiThread so it is handled on the host's UI thread.
                val runnable = SeldezoUiTask(27, this.host, data)
                this.host.runOnUiThread(runnable)
            }
        }
    }

}
