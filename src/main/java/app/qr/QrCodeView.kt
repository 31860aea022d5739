/*
 * A class whose constructors fill a shared payload, size and enabled for different uses: a send
 * callback, an alert request, a QR bitmap source or a retry-attempt description. payload holds a
 * button, CallOptions or an object given by the caller, and each method casts it to the type it
 * needs. createQrBitmap reads payload as text and size as the requested side length. toString
 * lists fields only when kind is 2.
 */
package app.qr

import alerts.AlertRequest
import android.app.Activity
import app.messages.SendCallback
import android.graphics.Bitmap
import app.audio2.CodecException
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.seldezo.ui.AlertSentToastRunnable
import com.seldezo.ui.ListViewAdapters
import com.seldezo.ui.SendAlertActivity
import com.seldezo.ui.SendAlertRunnable
import io.grpc.CallOptions
import java.util.EnumMap
import com.google.zxing.qrcode.QRCodeWriter
import app.ui.AppServices
import app.ui.helpers.ViewHelpers

class QrCodeView : SendCallback, AlertRequest {

	// Selects the variant; only 2 formats its fields in toString()
	@JvmField
	val kind: Int

	@JvmField
	var payload: Any? = null

	@JvmField
	var size: Int = 0

	@JvmField
	var enabled: Boolean = false

	constructor(size: Int, enabled: Boolean, kind: Int, payload: Any?) {
		this.kind = kind
		this.payload = payload
		this.size = size
		this.enabled = enabled
	}

	/**
	 * Leaves size 0 and enabled false, so createQrBitmap returns null for this kind.
	 */
	constructor(button: FloatingActionButton?) {
		kind = 0
		enabled = false
		size = 0
		this.payload = button
	}

	/**
	 * Here size and enabled carry the values that toString labels previousAttempts and
	 * isTransparentRetry.
	 */
	constructor(callOptions: CallOptions?, size: Int, enabled: Boolean) {
		this.kind = 2
		ListViewAdapters.checkNotNull(callOptions, "callOptions")
		this.payload = callOptions
		this.size = size
		this.enabled = enabled
	}

	/**
	 * Keeps the defaults: null payload, size 0 and enabled false.
	 */
	constructor() {
		kind = 4
	}

	/** The activity of a send callback, which its result is shown on (the payload). */
	override val activity: Activity
		get() = payload as Activity

	/**
	 * payload must be a SendAlertActivity. The runnable receives size, the result and enabled, and
	 * runs on that activity's UI thread.
	 */
	override fun onResult(success: Boolean) {
		(payload as SendAlertActivity).runOnUiThread(SendAlertRunnable(this, size, success, enabled, 0))
	}

	@Throws(CodecException::class)
	fun createQrBitmap(): Bitmap? {
		// Disabled instances never encode anything.
		if (!enabled) {
			return null
		}
		val hints = EnumMap<EncodeHintType, Any>(EncodeHintType::class.java)
		hints.put(EncodeHintType.CHARACTER_SET, "UTF-8")
		val writer = QRCodeWriter()
		val str = this.payload as String
		val format = BarcodeFormat.QR_CODE
		val dimension = this.size
		// The bitmap is sized from the matrix's own width and height rather than from size.
		val matrix = writer.encode(str, format, dimension, dimension, hints)
		val width = matrix.width
		val height = matrix.height
		val pixels = IntArray(width * height)
		for (y in 0 until height)
			// Pixels are stored row-major at y * width + x: each set module gets -16777216 and
			// each clear one gets -1.
			for (x in 0 until width) pixels[y * width + x] = if (matrix.get(x, y)) -16777216 else -1
		val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
		bitmap?.setPixels(pixels, 0, width, 0, 0, width, height)
		return bitmap
	}

	override fun onSent(result: Int) {
		// Posts the toast runnable to the UI runner, passing size, the result code and enabled.
		AppServices.uiRunnerProvider.get().post(AlertSentToastRunnable(this, size, result, enabled))
	}

	override fun toString(): String {
		val i = this.kind
		if (i == 2) {
			val b = ViewHelpers.toStringHelper(this)
			b.add("callOptions", this.payload as CallOptions?)
			b.add("previousAttempts", this.size.toString())
			b.add("isTransparentRetry", this.enabled)
			return b.toString()
		}
		return super.toString()
	}
}
