/*
 * Runs a camera QR scanner and routes each decoded code to the action its prefix selects: opening
 * a channel or user by name, resolving a channel key over HTTP, or starting a network sign-in.
 * onResult checks the prefixes in a fixed order, and each branch either starts work and shows a
 * processing status or shows why the code was refused; every outcome then pauses scanning and
 * swaps in the result view. The scan mode comes from the launching intent, and only ANY mode
 * accepts channel and user codes. stopped, set before opening a profile, makes the next onResume
 * finish this screen.
 */
package com.seldezo.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.Window
import android.widget.TextView
import app.analytics.KeyedAnalyticsSink
import app.auth.SignInMethod
import app.clock.IntentUtils
import app.core3.ParseUtils
import app.deeplink.DeepLinkHandler
import app.log.AppLog
import app.net.HttpClient
import app.qr2.Result
import app.resources.Layouts
import app.resources.ViewIds
import app.session.ActiveAccountHolder
import app.log.AppUtils
import app.ui.AccountDomains
import app.ui.AppServices
import dagger.hilt.android.AndroidEntryPoint
import java.io.UnsupportedEncodingException
import java.net.MalformedURLException
import java.net.URL
import java.net.URLDecoder
import java.nio.charset.StandardCharsets
import javax.inject.Inject

@AndroidEntryPoint
class QRCodeCaptureActivity : QRCodeCaptureActivityBase() {

    /**
     * Posts status and result runnables to the main looper; it is created in onCreate, so nothing
     * may post before then.
     */
    private lateinit var mainHandler2: Handler
    private lateinit var resultView: View
    private lateinit var statusView: TextView
    lateinit var resultDescription: TextView
    /**
     * True while the viewfinder is showing and false while a result is showing. handleBack
     * finishes only in the first state; otherwise it resumes scanning.
     */
    private var resultShown =false

    @Inject
    lateinit var deepLinkParser: DeepLinkHandler
    @Inject
    lateinit var httpClientProvider: ServiceFactory2

    /**
     * Set from the launching intent in onCreate: NETWORK when its mode extra is "network" in any
     * letter case, otherwise ANY.
     */
    private var scanMode = ScanMode.ANY

    companion object {
        /** Stands for a scan result that carries no value. */
        const val NO_VALUE = -1

        @JvmStatic
        fun createIntent(context: Context, mode: ScanMode, options: String?): Intent {
            val intent = Intent(context, QRCodeCaptureActivity::class.java)
            // Android requires a new task when an activity is started from a context that is not
            // an activity, such as a service.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            // ANY is the default on the reading side, so it is left out of the intent.
            if (mode != ScanMode.ANY) {
                intent.putExtra("mode", mode.toString())
            }
            if (!AppUtils.isEmpty(options)) {
                intent.putExtra("context", options)
            }
            return intent
        }

        @JvmStatic
        fun stripScheme(url: String): String {
            var value = url
            if (value.startsWith("http://")) value = value.substring(7)
            if (value.startsWith("https://")) value = value.substring("https://".length)
            return value
        }

        @JvmStatic
        fun getNameParam(url: String): String? {
            try {
                val uri = Uri.parse(url)
                val name = uri.getQueryParameter("name")
                // Empty names and names of 255 or more characters count as absent; parse failures
                // are logged and also give null.
                if (!AppUtils.isEmpty(name) && name.length < 255) {
                    return name
                }
            } catch (ex: Exception) {
                AppLog.logError("(SCAN) Error parsing URL", ex)
            }
            return null
        }
    }

    override fun onLanguageChanged() {
        val lang = AppServices.getLanguageManager()
        statusView.text =lang.getString("qr_capture_default_status")
    }

    /**
     * The last argument is ignored; only the left, top and right values reach applyWindowInsets.
     */
    override fun applyWindowBackground(window: Window, contentView: View, left: Int, top: Int, right: Int, init: Int) {
        applyWindowInsets(window, contentView, left, top, right)
    }

    override fun showViewfinder() {
        resultShown = true
        resultView.visibility = View.GONE
        statusView.visibility = View.VISIBLE
        viewfinder.visibility = View.VISIBLE
    }

    fun handleSignInUrl(signInUrl: String?, signInMethod: SignInMethod): Boolean {
        // Returns true for a refused mode too, so onResult shows this status instead of the
        // unknown-code message.
        if (scanMode != ScanMode.ANY && scanMode != ScanMode.NETWORK) {
            val lang = AppServices.getLanguageManager()
            showStatus(lang.getString("qr_capture_invalid_code"))
            return true
        }
        var networkUrl = signInUrl
        var networkUrlValue: String? = null
        try {
            if (networkUrl != null) {
                if (!networkUrl.contains("://")) {
                    networkUrl = "http://$networkUrl"
                }
                val network = URL(networkUrl)
                val host = network.host
                if (!AppUtils.isEmpty(host)) {
                    var correctedHost = host
                    if (correctedHost != null) {
                        // A bare host gets the fixed workspace suffix appended; the rebuilt URL
                        // keeps protocol, host and port but drops the path and query, leaving only
                        // the network address.
                        if (AccountDomains.isBareHost(correctedHost)) {
                            correctedHost += ".workspace.example"
                        }
                        val url = URL(
                            network.protocol,
                            correctedHost,
                            network.port,
                            ""
                        )
                        networkUrlValue = url.toString()
                    }
                }
            }
        } catch (_: Throwable) {
        }
        // Any parse failure leaves networkUrlValue null, and returning false lets onResult fall
        // back to the unknown-code status.
        if (networkUrlValue == null) return false

        val domain = ParseUtils.extractHost(networkUrlValue!!)
        AppLog.logInfo("(SCAN) Sign in network url $domain")

        val builder = android.support.v4.media.n_2(
            20,
            mainHandler,
            QrSignInBuilder(this, domain, signInMethod)
        )
        // The credentials request uses the original scanned string, not the rebuilt one, with
        // "/credentials" added unless already present; both "x/app/aso/" and "x/app/aso" become
        // "x/app/aso/credentials".
        var u = signInUrl
        if (u != null && !u.contains("/credentials")) {
            u += if (u.endsWith("/")) "credentials" else "/credentials"
        }
        builder.requestCredentials(u)

        val lang = AppServices.getLanguageManager()
        showStatus(lang.getString("qr_capture_processing"))

        return true
    }

    fun showStatus(s: String?) {
        // Status text travels through the same runnable as scan results, posted with kind 0;
        // onResult uses 2 for channel names and 1 for user names.
        val r = QRCodeResultRunnable(this, s, 0)
        mainHandler2.post(r)
    }

    fun openContactProfile(type: Int, name: String?) {
        val account = (settingsProvider.get() as ActiveAccountHolder).invoke()
        if (account == null) return
        if (account.isRestricted()) return
        if (io.valnetra.d_2.p(name)) return
        // Reached only with an active, unrestricted account and a name that passed the check
        // before it.
        val intent = Intent(this@QRCodeCaptureActivity, ProfileActivity::class.java)
        intent.putExtra("context", app.analytics.ChannelType.QR)
        intent.putExtra("type", "CONTACT")
        intent.putExtra("contact_name", name)
        intent.putExtra("contact_type", type)
        // Set before starting the profile, so when it returns, onResume finishes this scanner
        // instead of resuming the camera; if the start throws, the scanner finishes at once.
        stopped = true
        try {
            startActivityForResultWithOptions(intent, 31, null)
        } catch (e: Exception) {
            finish()
        }
    }

    override fun handleBack() {
        // resultShown is true only while the viewfinder shows, so back leaves the screen there;
        // from the result view it calls onResume to return to scanning.
        if (resultShown) {
            finish()
        } else {
            onResume()
        }
    }

    override fun onResult(result: Result, barcode: Bitmap?) {
        val code = result.text
        AppLog.logInfo("(SCAN) $code")

        var recognized = false
        // The prefix checks run in this order and exclude one another: a code matching one prefix
        // is never tried against a later one, even if its branch rejects it.
        if (stripScheme(code).startsWith(stripScheme("https://chat.example/channels/s?name="))) {
            if (scanMode != ScanMode.ANY) {
                val lang = AppServices.getLanguageManager()
                showStatus(lang.getString("qr_capture_invalid_code"))
                recognized = true
            } else {
                val name = getNameParam(code)
                if (!AppUtils.isEmpty(name)) {
                    AppLog.logInfo("(SCAN) Channel name $name")
                    val r = QRCodeResultRunnable(this, name, 2)
                    mainHandler2.post(r)
                    val lang = AppServices.getLanguageManager()
                    showStatus(lang.getString("qr_capture_processing"))
                    recognized = true
                }
            }
        } else if (stripScheme(code).startsWith(stripScheme("https://chat.example/users/s?name="))) {
            if (scanMode != ScanMode.ANY) {
                val lang = AppServices.getLanguageManager()
                showStatus(lang.getString("qr_capture_invalid_code"))
                recognized = true
            } else {
                val name = getNameParam(code)
                if (!AppUtils.isEmpty(name)) {
                    AppLog.logInfo("(SCAN) User name $name")
                    val r = QRCodeResultRunnable(this, name, 1)
                    mainHandler2.post(r)
                    val lang = AppServices.getLanguageManager()
                    showStatus(lang.getString("qr_capture_processing"))
                    recognized = true
                }
            }
        } else if (stripScheme(code).startsWith(stripScheme("https://chat.example/channels/k/"))) {
            // Lengths are measured with the scheme stripped. The key part must be 1 to 40
            // characters.
            if (stripScheme(code).length > stripScheme("https://chat.example/channels/k/").length && stripScheme(code).length <= stripScheme("https://chat.example/channels/k/").length + 40) {
                // For example, a key of 41 characters fails the length check above and, because
                // the branches exclude one another, ends as an unknown code.
                if (scanMode != ScanMode.ANY) {
                    val lang = AppServices.getLanguageManager()
                    showStatus(lang.getString("qr_capture_invalid_code"))
                    recognized = true
                } else {
                    val channelId = stripScheme(code).substring(stripScheme("https://chat.example/channels/k/").length)
                    AppLog.logInfo("(SCAN) Channel id $channelId")
                    val resolver = httpClientProvider.get() as HttpClient
                    // The key is sent URL-encoded to the lookup service, and JsonResponseHandler
                    // receives the reply for this scanner.
                    resolver.setListener(JsonResponseHandler(this, resolver))
                    val url = "https://i.chat.example/channels-names?iskey=true&channels=${IntentUtils.urlEncode(channelId)}"
                    resolver.sendFile(url, null, true, true, null)
                    val lang = AppServices.getLanguageManager()
                    showStatus(lang.getString("qr_capture_processing"))
                    recognized = true
                }
            }
        } else if (stripScheme(code).startsWith(stripScheme("join.chat.example"))) {
            val args = mutableMapOf<String, String>()
            try {
                val url = URL(code)
                val q = url.query
                if (q != null) {
                    // Each &-separated field becomes one entry: a field without "=" maps to an
                    // empty value, a repeated name keeps its last value, and a value that fails to
                    // decode stays empty. A malformed URL leaves the map empty, so no link is
                    // found.
                    val parts = q.split("&")
                    for (f in parts) {
                        var eq = f.indexOf("=")
                        val name = f.substring(0, if (eq < 0) f.length else eq)
                        var value = ""
                        if (eq >= 0) {
                            val encoded = f.substring(eq + 1)
                            try {
                                value = URLDecoder.decode(
                                    encoded,
                                    StandardCharsets.UTF_8.name()
                                )
                            } catch (ignore: UnsupportedEncodingException) {
                            }
                        }
                        args[name] = value
                    }
                }
            } catch (ignore: MalformedURLException) {
            }
            val linkUrl = args["link"]
            // Only links containing "/app/aso" are normalized and passed on as deep-link sign-ins;
            // any other link leaves the code unrecognized.
            val link =
                if (linkUrl != null && linkUrl.contains("/app/aso")) deepLinkParser.normalizeUrl(linkUrl) else null

            if (link != null) {
                recognized = handleSignInUrl(link, SignInMethod.QR_DEEP_LINK)
            }
        } else if (code.contains("/app/aso")) {
            recognized = handleSignInUrl(code, SignInMethod.QR_ASO)
        }

        if (!recognized) {
            val lang = AppServices.getLanguageManager()
            showStatus(lang.getString("qr_capture_unknown_qr_code"))
        }

        // Every result, recognized or not, pauses the scanner through the base onPause and
        // switches to the result view; resultShown false makes back resume scanning instead of
        // finishing.
        super.onPause()
        resultShown = false
        statusView.visibility = View.GONE
        viewfinder.visibility = View.GONE
        resultView.visibility = View.VISIBLE
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Three result codes from the opened screen are passed on to this screen's caller and end
        // the scanner; code 14 also gets the QR context added to its data. Any other code keeps
        // the scanner open.
        if (resultCode == 12) {
            setResult(12)
            finish()
        } else if (resultCode == 14) {
            data!!.putExtra("context", app.analytics.ChannelType.QR)
            setResult(14, data)
            finish()
        } else if (resultCode == 16) {
            setResult(16, data)
            finish()
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(Layouts.activity_qr_capture)

        UiHelpers.hideSystemBars(this)

        val intent = this.intent
        if (intent != null) {
            val mode = intent.getStringExtra("mode")
            scanMode = if (mode != null && ParseUtils.compareCharsIgnoreCase("network", mode) == 0) {
                ScanMode.NETWORK
            } else {
                ScanMode.ANY
            }
        }

        mainHandler2 = Handler(Looper.getMainLooper())

        resultView = findViewById(ViewIds.result_view)
        statusView = findViewById(ViewIds.status_view)
        resultDescription = findViewById(ViewIds.result_description)
        resultView.setOnClickListener(ActivityClickListener(this, 15))

        resultShown = false
        // The status tells what to do from the start, not only after a change of language.
        onLanguageChanged()
    }

    override fun onResume() {
        super.onResume()
        // Set by openContactProfile, so coming back from the profile ends the scanner instead of
        // restarting the camera.
        if (stopped) {
            finish()
            return
        }
        (AppServices.getAnalyticsProvider().get() as KeyedAnalyticsSink).onNameChanged("Camera")

    }
}
