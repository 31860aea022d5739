/*
 * Shows the third-party licence screen. refreshTitles sets the localised title and builds one
 * text: an intro string, then for each LICENSES entry a bold name heading followed by the licence
 * read from that asset. onCreate sets the layout before calling refreshTitles, so the text view
 * exists. onResume reports the screen name to analytics.
 */
package com.seldezo.ui

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.view.MenuItem
import android.widget.TextView
import app.analytics.AnalyticsSink
import app.ui.AppServices
import app.resources.Layouts
import app.resources.ViewIds

class ThirdPartyInfoActivity : SeldezoActivity() {
	override fun refreshTitles() {
		setTitle(AppServices.languageManager.getString("options_third_party_info"))

		val text = SpannableStringBuilder()
		text.append(AppServices.languageManager.getString("third_party_info_text"))

		for (lib in LICENSES) {
			val start = text.length
			text.append("\n\n\n").append(lib[0]).append("\n")
			// The bold span covers the three newlines, the name and the trailing newline.
			// INCLUSIVE_EXCLUSIVE keeps the licence text appended after it from turning bold.
			text.setSpan(StyleSpan(android.graphics.Typeface.BOLD), start, text.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
			val licence = ViewUtils.readAssetText(applicationContext, 0, lib[1])
			// If the asset read gives null, the heading still appears with nothing under it.
			licence?.let { text.append(licence) }
		}

		val textView = findViewById<TextView>(ViewIds.text)
		if (textView != null) {
			// subSequence over the full length gives the view a copy of the whole text, spans
			// included.
			textView.text = text.subSequence(0, text.length)
		}
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(Layouts.activity_third_party_info)
		refreshTitles()
	}

	override fun onResume() {
		super.onResume()
		(AppServices.analyticsProvider.get() as AnalyticsSink).onNameChanged("ThirdParty")
	}

	override fun onOptionsItemSelected(item: MenuItem): Boolean {
		when (item.itemId) {
			android.R.id.home -> {
				this.finish()
				return true
			}
		}
		return false
	}

	companion object {
		/**
		 * Each entry is a display name followed by an asset path. Their order here is the order
		 * shown.
		 */
		@JvmField
		val LICENSES = arrayOf(
			arrayOf<String>("Opus", "lic/opus"),
			arrayOf<String>("OpenSSL", "lic/openssl"),
			arrayOf<String>("ZXing and android-quick-response-code", "lic/qrcode"),
			arrayOf<String>("SoundTouch", "lic/soundtouch"),
			arrayOf<String>("WebRTC", "lic/webrtc"),
			arrayOf<String>("RNNoise", "lic/rnnlib"),
			arrayOf<String>("SpeexDSP", "lic/speexdsp"),
			arrayOf<String>("Whisper.cpp", "lic/whisper"))
	}
}
