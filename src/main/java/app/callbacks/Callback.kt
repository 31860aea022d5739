package app.callbacks

import app.net.HttpClient
import app.net.ResponseCallback
import app.ui.AppServices
import app.ui.CustomizationProvider

/**
 * Base of the listeners that an [HttpClient] reports an exchange to. A subclass overrides the
 * events that it handles; an event that it does not override is dropped.
 */
abstract class Callback : ResponseCallback {
    override fun onSuccess(httpClient: HttpClient?, data: Array<ByteArray>?) {}

    override fun onFailure(httpClient: HttpClient?, code: Int, message: String?, data: Array<ByteArray>?) {}

    override fun onBytes(data: ByteArray) {}

    companion object {
        /** The app's web domain: a network's host is "<network>.<appName>". */
        @JvmField
        val appName = "team.example"

        @JvmStatic
        fun getWebDomain(): CharSequence = appName

        /** Throws IllegalStateException with message when condition does not hold (see CommonUtils). */
        @JvmStatic
        fun checkState(condition: Boolean, message: String) = common.CommonUtils.checkState(condition, message)

        /**
         * Where a sign-in error sends the user for help: the customization's support page, or the
         * web domain's home page when it names none.
         */
        @JvmStatic
        fun getSignInHelpUrl(): String =
            (AppServices.customizationsProvider.get() as CustomizationProvider).getCustomization().getSupportUrl()
                ?: "https://$appName/"

        /**
         * The HTTP timeouts in ms; the client's init sets them from the config, clamped to 30 s ..
         * 10 min.
         */
        @JvmField
        var connectTimeoutMs = 30000
        @JvmField
        var readTimeoutMs = 30000
        @JvmField
        var writeTimeoutMs = 30000
        @JvmField
        var callTimeoutMs = 30000

        /**
         * The application's config changed: its HTTP timeouts are applied again, each clamped to
         * 30 s .. 10 min as the client's init applies them.
         */
        @JvmStatic
        fun register(application: com.seldezo.ui.SeldezoApplication) {
            val config = application.fileStore
            connectTimeoutMs = minOf(maxOf(config.connectTimeout().value * 1000, 30000), 600000)
            readTimeoutMs = minOf(maxOf(config.readTimeout().value * 1000, 30000), 600000)
            writeTimeoutMs = minOf(maxOf(config.writeTimeout().value * 1000, 30000), 600000)
            callTimeoutMs = minOf(maxOf(config.callTimeout().value * 1000, 30000), 600000)
        }

        /** The keep-alive intervals in ms, read from the config's seconds on each call. */
        @JvmStatic
        val snkaInterval: Long
            get() = AppServices.config.getSnkaInterval().value * 1000L
        @JvmStatic
        val snkaIntervalWifi: Long
            get() = AppServices.config.getSnkaIntervalWiFi().value * 1000L
        @JvmStatic
        val rlkaInterval: Long
            get() = AppServices.config.getRlkaInterval().value * 1000L
        @JvmStatic
        val rlkaIntervalWifi: Long
            get() = AppServices.config.getRlkaIntervalWiFi().value * 1000L

        /** The keep-alive that the advanced settings show: the snka interval of each network. */
        @JvmStatic
        val keepAliveMobileMs: Int
            get() = snkaInterval.toInt()
        @JvmStatic
        val keepAliveWifiMs: Int
            get() = snkaIntervalWifi.toInt()
    }
}
