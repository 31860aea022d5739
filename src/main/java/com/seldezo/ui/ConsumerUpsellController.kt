/*
 * Supplies upsell texts, images and a launch intent for a promo view from two sources: JSON
 * bundled in the consumerupsell asset folder, and content fetched from a per-customization
 * endpoint. refresh decides which sources to reload, resets them and starts each load. The asset
 * load runs inline or is posted, and the server content arrives through onServerContentLoaded.
 * Flags guarded by this object's monitor mark each source as loading or loaded, and each text
 * getter prefers server content, then default content, then a localized string. dismiss only sets
 * needsRefresh, so a change of language or theme takes effect on the next refresh call.
 */
package com.seldezo.ui

import app.account3.AccountManager2
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import android.os.SystemClock
import android.util.Base64
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import com.google.android.material.sidesheet.a_2
import common.AccountMode
import common.ImageFormat
import common.NetworkManager3
import app.core.PromoContent
import app.core.ResponseHandler
import app.dispatch2.ConfigStore
import app.ui.PlaybackBridge
import app.ui.AppServices
import app.event.Event
import extensions.nullIfEmpty
import app.imagecache.SvgDrawable
import app.net.HttpClientImpl
import org.json.JSONObject
import provider.Provider2
import app.signin.PromoData
import app.signin.PromoView
import app.signin.SignInSource
import app.core3.ParseUtils
import util.Base64Coder
import app.clock.Clock
import app.clock.ChannelState

class ConsumerUpsellController(
    val application: SeldezoApplication,
    val appContext: Context,
    val config: ConfigStore,
    val accounts: Provider2<AccountManager2>
) : PromoView {
    /**
     * Load state for each source, read and written under this object's monitor. A source's content
     * is used only while its Loaded flag is true.
     */
    var defaultLoaded = false
    var defaultLoading = false
    var serverLoaded = false
    var serverLoading = false
    /**
     * Base64 image data keyed by file name. loadImage consults it only while serverLoaded is true,
     * and refresh sets it back to null.
     */
    var serverImages: Map<String, String>? = null
    /**
     * Language code and account mode that the last server request was built for; dismiss compares
     * the current values against these.
     */
    var language: String? = null
    internal val defaultContent = PromoContent()
    internal val serverContent = PromoContent()
    /**
     * Starts true, so the first refresh reloads both sources.
     */
    var needsRefresh = true
    var accountMode = AccountMode.Work

    /**
     * A null obj means the fetch failed: loading ends but serverLoaded stays false, so the getters
     * keep using default content. serverLoaded is set only after populate returns, so an exception
     * inside populate also leaves it false.
     */
    fun onServerContentLoaded(obj: JSONObject?) {
        try {
            synchronized(this) {
                if (obj == null) {
                    serverLoading = false
                } else {
                    serverContent.populate(obj)
                    serverLoaded = true
                    serverLoading = false
                }
            }
        } catch (e: Throwable) {
            synchronized(this) { serverLoading = false }
            AppServices.logger.logError("(UPSELL) Failed to fetch the server upsell content from JSON", e)
        }
    }

    /**
     * Takes the server subtitle if server content is loaded and the subtitle is non-empty,
     * otherwise the default subtitle under the same test, otherwise a localized string. Example:
     * server content loaded with an empty subtitle and a default subtitle of "Try it" gives "Try
     * it".
     */
    override val actionLabel: String
        get() = synchronized(this) {
            var result: String? =
                if (serverLoaded) {
                    serverContent.upsellSubtitle
                } else {
                    null
                }
            if ((result == null || result.length == 0) && defaultLoaded) {
                result = defaultContent.upsellSubtitle
            }
            if (result == null || result.length == 0) {
                result = AppServices.languageManager.getString("options_consumer_upsell_desc")
            }
            result
        }

    /**
     * Same three-step fallback as actionLabel, built from upsellTitle with its own localized
     * string.
     */
    override val actionUrl: String
        get() = synchronized(this) {
            var result: String? =
                if (serverLoaded) {
                    serverContent.upsellTitle
                } else {
                    null
                }
            if ((result == null || result.length == 0) && defaultLoaded) {
                result = defaultContent.upsellTitle
            }
            if (result == null || result.length == 0) {
                result = AppServices.languageManager.getString("options_consumer_upsell")
            }
            result
        }

    /**
     * Returns defaultContent whenever server content is not loaded, even if the default has not
     * loaded either; it then holds whatever reset left.
     */
    override val data: PromoData
        get() = synchronized(this) {
            if (serverLoaded) {
                serverContent
            } else {
                defaultContent
            }
        }

    /**
     * Same three-step fallback as actionLabel, using workDescription.
     */
    override val campaignId: String
        get() = synchronized(this) {
            var result: String? =
                if (serverLoaded) {
                    serverContent.workDescription
                } else {
                    null
                }
            if ((result == null || result.length == 0) && defaultLoaded) {
                result = defaultContent.workDescription
            }
            if (result == null || result.length == 0) {
                result = AppServices.languageManager.getString("add_account_atwork_info")
            }
            result
        }

    /**
     * Does nothing before any content is ready or when the language code is empty. The reload
     * itself waits for the next refresh call.
     */
    override fun dismiss() {
        if (!isReady) {
            return
        }
        val lang = AppServices.languageManager.getLanguageCode().nullIfEmpty() ?: return
        // A dark theme maps to Work and a light one to Consumer, the same mapping refresh uses
        // when it builds the request.
        val mode = if (config.getThemeMode().value.isDarkTheme()) AccountMode.Work else AccountMode.Consumer
        // Same language and same mode as the last server request means the loaded content still
        // fits.
        if (ParseUtils.compareStrings(lang, language) == 0 && mode === accountMode) {
            return
        }
        synchronized(this) { needsRefresh = true }
    }

    /**
     * True exactly when the account manager reports no accounts; no load flag is involved.
     */
    override val isLoading: Boolean
        get() = accounts.get().getCount() == 0

    /**
     * Decides under the lock which sources to reload and clears needsRefresh there, then resets
     * and reloads each chosen source. refreshNow runs the asset load on the calling thread instead
     * of posting it.
     */
    override fun refresh(refreshNow: Boolean) {
        val customization = AppServices.customizationsProvider.get().customization
        var needsDefault = true
        var needsServer = true

        synchronized(this) {
            // A source reloads when a refresh was requested or when it is neither loaded nor
            // loading. Server content also reloads once its stored load time is 86400000 ms old.
            // Example: stored 1000 and now 86401000 gives 86401000 <= 86401000, so it refetches.
            needsDefault =
                needsRefresh || !(defaultLoaded || defaultLoading)
            // Server content is fetched again at most once a day unless a refresh was requested
            needsServer =
                needsRefresh || (!(serverLoaded || serverLoading) || config.getLong("consumerUpsellContentLoadTime") + 86400000L <= Clock.now())
            needsRefresh = false
        }
        if (needsDefault) {
            synchronized(this) {
                defaultLoaded = false
                defaultLoading = false
                defaultContent.reset()
            }
            // Set before the load runs or is posted, so a refresh arriving in between sees it as
            // loading and starts no second load.
            synchronized(this) { defaultLoading = true }
            if (refreshNow) {
                loadDefaultContent()
            } else {
                (AppServices.powerManagerProvider.get() as PlaybackBridge).postNamed({ loadDefaultContent() }, "load consumer upsell content")
            }
        }
        if (needsServer) {
            synchronized(this) {
                serverLoaded = false
                serverLoading = false
                serverContent.reset()
                serverImages = null
                language = null
                accountMode = AccountMode.Work
            }
            // With no network or no language code nothing is sent and the reset state stays.
            // Server content is then neither loaded nor loading, so the next refresh tries again.
            if (NetworkManager3.defaultNetworkManager.isNetworkConnected) {
                val lang = AppServices.languageManager.getLanguageCode().nullIfEmpty()
                if (lang != null) {
                    val mode = if (config.getThemeMode().value.isDarkTheme()) AccountMode.Work else AccountMode.Consumer
                    // A null model becomes an empty string and surrounding whitespace is trimmed
                    // before the model goes into the endpoint.
                    val model = (Build.MODEL ?: "").trim()
                    language = lang
                    accountMode = mode
                    serverLoading = true
                    // The handler gets the request start time from elapsedRealtime and this
                    // controller.
                    val handler = ResponseHandler(SystemClock.elapsedRealtime(), this, customization, 1)
                    val request = HttpClientImpl()
                    request.listener = handler
                    request.setTimeout(20000)
                    // The server takes the resolved appearance as its ordinal: 1 is dark, 2 is light.
                    val theme = if (mode == AccountMode.Work) ChannelState.DARK.ordinal else ChannelState.LIGHT.ordinal
                    val url = customization.getAltEndpoint(lang, model, theme)
                    // A customization without an upsell endpoint sends nothing.
                    if (url != null) request.sendFile(url, null, true, true, null) else serverLoading = false
                }
            }
            // Stored even when no request went out.
            config.putLong("consumerUpsellContentLoadTime", Clock.now())
        }
    }

    /**
     * Reads only the first entry that the asset manager lists in consumerupsell. A missing or
     * empty folder, or a read or parse error, ends loading with defaultLoaded false, so the
     * getters fall through to localized strings unless server content is loaded.
     */
    fun loadDefaultContent() {
        try {
            val assetManager = appContext.assets
            val files = assetManager?.list("consumerupsell")
            if (files == null || files.size == 0) {
                synchronized(this) { defaultLoading = false }
                AppServices.logger.error("(UPSELL) Failed to load the default upsell content from JSON (empty folder)")
                return
            }
            val json = JSONObject(UiHelpers.readAssetText(appContext, 0, "consumerupsell/" + files[0]))
            synchronized(this) {
                defaultContent.populate(json)
                defaultLoaded = true
                defaultLoading = false
            }
            // Dispatched only after a successful load and only when that dispatcher is present.
            kotlin.reflect.d0_2.h?.dispatch(Event(127))
        } catch (e: Throwable) {
            synchronized(this) { defaultLoading = false }
            AppServices.logger.logError("(UPSELL) Failed to load the default upsell content from JSON", e)
        }
    }

    /**
     * True once either source has loaded; dismiss does nothing until then.
     */
    override val isReady: Boolean
        get() = synchronized(this) { serverLoaded || defaultLoaded }

    /**
     * Reports serverLoading, which refresh sets just before sending and clears when no endpoint is
     * found.
     */
    override val isVisible: Boolean
        get() = synchronized(this) { serverLoading }

    /**
     * Each source adds one boolean extra naming where the upsell was opened from, except signIn,
     * which adds none.
     */
    override fun createIntent(source: SignInSource): Intent {
        val intent = Intent(application, ConsumerUpsellActivity::class.java)
        when (source) {
            SignInSource.options -> {
                intent.putExtra("fromOptions", true)
            }

            SignInSource.addAccount -> {
                intent.putExtra("fromAddAccount", true)
            }

            SignInSource.signIn -> {
            }

            SignInSource.seldezoWorkSignIn -> {
                intent.putExtra("fromSeldezoWorkSignIn", true)
            }

            SignInSource.seldezoWorkToggle -> {
                intent.putExtra("fromConsumerSignInSeldezoWorkToggled", true)
            }
        }
        return intent
    }

    /**
     * Looks the image up first in the server image map, then as an app resource named after the
     * file without its extension. Only names ending in svg or png are handled; any other name
     * returns without touching imageView.
     */
    override fun loadImage(imageName: String, imageView: ImageView) {
        val format: ImageFormat
        if (imageName.endsWith("svg")) {
            format = ImageFormat.SVG
        } else {
            if (!imageName.endsWith("png")) return
            format = ImageFormat.PNG
        }

        // synchronized is inline, so these returns leave loadImage itself. With server content
        // loaded, a null map or a name missing from it ends the call with no fallback to
        // resources.
        val cached = synchronized(this) {
            if (serverLoaded) {
                val images = serverImages ?: return
                images[imageName] ?: return
            } else {
                null
            }
        }
        // The cached data is Base64. After it is applied the method returns, so a PNG that fails
        // to decode sets a null bitmap instead of falling back to the resource.
        if (cached != null) {
            try {
                when (format) {
                    ImageFormat.PNG -> {
                        val bitmap: Bitmap? =
                            try {
                                val bytes = Base64.decode(cached, 0)
                                BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
                            } catch (e: Throwable) {
                                null
                            }
                        imageView.setImageBitmap(bitmap)
                    }
                    ImageFormat.SVG -> {
                        val bytes = Base64Coder.decode(cached)
                        val drawable = DrawableCompat.wrap(SvgDrawable(0, 0, 0, 0, 0, 0, 0, 0f, 0, true, AppServices.appContext!!, bytes, 0))
                        a_2.U(imageView, drawable)
                    }
                }
                return
            } catch (e: Throwable) {
                AppServices.logger.logError("(UPSELL) Failed to load cached SVG image $imageName", e)
            }
        }
        // When default content is loaded, only names in its imageNames list may come from
        // resources, and a null list stops the call. When it is not loaded, any name is tried.
        synchronized(this) {
            if (defaultLoaded) {
                val list = defaultContent.imageNames ?: return
                if (!list.contains(imageName)) return
            }
        }
        try {
            // Example: "banner.svg" becomes the resource name "banner".
            val resourceName = imageName.substringBeforeLast('.')
            when (format) {
                ImageFormat.PNG -> {
                    // getIdentifier returns 0 for an unknown raw resource. The exception the
                    // drawable lookup then throws is caught and logged below.
                    val resourceId = appContext.resources.getIdentifier(resourceName, "raw", appContext.packageName)
                    imageView.setImageDrawable(ContextCompat.getDrawable(appContext, resourceId))
                }
                ImageFormat.SVG -> {
                    a_2.W(imageView, resourceName, null, 0)
                }
            }
        } catch (e: Throwable) {
            AppServices.logger.logError("(UPSELL) Failed to load resource image $imageName", e)
        }
    }

    companion object {
        /** Hands the loaded content, or null when the load failed, to [controller]. */
        @JvmStatic
        fun onServerContentLoaded(controller: ConsumerUpsellController, obj: JSONObject?) = controller.onServerContentLoaded(obj)
    }
}
