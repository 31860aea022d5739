/*
 * Holds one network's configuration parsed from JSON and answers the ServiceEndpoints queries from
 * it: web, invite, purchase and sign-in URLs, login and profiles servers, and ports. The
 * constructor parses once through parseConfig, which fills webUrl, hosts, network, realm,
 * isKnownDomain and logins; most getters only read those fields. validateWithCallback and
 * downloadConfig fetch a config over HTTP, handing the result to ConfigDownloadCallback, and
 * retryWithHttp can start a second attempt. Many URLs are built by joining network with
 * Callback.appName, so they are meaningful only after a config with a network has been parsed.
 */
package app.core

import app.callbacks.Callback
import app.clock.Clock
import app.clock.IntentUtils
import app.clock.Strings
import app.core3.ParseUtils
import app.log.AppUtils
import app.net.HttpClientImpl
import app.net.ServerApi
import app.ui.AccountDomains
import app.ui.Address2
import app.ui.AppServices
import app.ui.AuthErrorListener
import app.ui.AuthErrorType
import io.valnetra.d_2
import java.net.URL
import org.apache.commons.validator.routines.InetAddressValidator
import org.json.JSONException
import org.json.JSONObject

class NetworkConfig(json: String?, val builtIn: Boolean) : ServiceEndpoints()
{
    // Parsed config
    var useAuthTokens = false
    var realm: String? = null
    var logins: Array<Address2>? = null
    var isKnownDomain = false
    var network = Strings.empty
    var webUrl = Strings.empty

    init
    {
        // parse json
        var payload: JSONObject? = null
        if (!d_2.p(json))
        {
            // A JSONException leaves payload null, so parseConfig returns false instead of the
            // constructor throwing.
            try
            {
                payload = JSONObject(json)
            }
            catch (e: JSONException)
            {
            }
        }
        val parsed = parseConfig(payload)
        // Only built-in configs log the outcome. The parse result is not kept, and isValid later
        // answers from network alone.
        if (this.builtIn)
        {
            if (parsed)
            {
                AppUtils.logInfo("(OEM) Loaded built-in config")
            }
            else
            {
                AppUtils.logInfo("(OEM) Failed to load a built-in config")
            }
        }
    }

    override fun isAltSet(): Boolean = this.useAuthTokens

    override fun isAltEnabled(): Boolean = this.builtIn

    val usesKnownDomain: Boolean
        get() = this.isKnownDomain

    /**
     * This value is read from the app-wide config on each call, not from this object's JSON.
     */
    override fun getAltFlags(): Int
    {
        return AppServices.config.altFlagsSetting().value
    }

    //region other
    override fun getAltId(): String? = this.webUrl

    override fun getAltCode(): String? = this.webUrl

    override fun getAltTitle(): String = "https://support.team.example/"

    override fun getAltLabel(): String = this.webUrl + "?forgot_password=1"

    override fun getAltPath(): String = ParseUtils.extractHost(this.webUrl)

    override fun getAltKey(): String? = this.network
    //endregion

    //region public methods
    override fun getAltValue(id: String?, code: String): String
    {
        // For known domains whose web URL contains team.example, the host is first rewritten to
        // network joined with Callback.appName. Every other case appends user/invite to the
        // normalized webUrl, or returns an empty string when webUrl does not normalize.
        if (this.isKnownDomain)
        {
            val url = this.webUrl
            if (url.contains("team.example", ignoreCase = false) || url.contains("beta.team.example", ignoreCase = false))
            {
                val domain = this.network + "." + Callback.appName
                val resolved = IntentUtils.resolveHost(this.webUrl, domain)
                return normalizeUrl(resolved) + "user/invite"
            }
        }
        return normalizeUrl(this.webUrl)?.plus("user/invite") ?: ""
    }

    override fun getAltAccount(): Address2
    {
        val host = this.customHost
        // Falls back to the fixed profiles host when customHost is empty, and sets port 443 when
        // the address has no valid port.
        val server = Address2(if (d_2.p(host)) "profiles.legacy.example" else host, false)
        if (!server.hasValidPort())
        {
            server.setPort(443)
        }
        return server
    }

    override fun getAltPorts(): IntArray
    {
        return defaultPorts
    }

    override fun getAltItems(): Array<Address2>?
    {
        return this.hosts
    }

    override fun getAltAccounts(): Array<Address2>?
    {
        // The array is copied, so callers cannot replace entries in logins, but the Address2
        // objects inside are shared.
        return this.logins?.clone()
    }

    /**
     * The port is filled in on a copy, so the caller's address stays unchanged: 443 for known
     * domains and 8443 otherwise, the same rule parseConfig applies to logins.
     */
    override fun resolveAltAccount(account: Address2): Address2
    {
        if (account.hasValidPort())
        {
            return account
        }

        val clone = Address2(account)
        clone.setPort(if (this.isKnownDomain) 443 else 8443)
        return clone
    }

    override fun validateWithCallback(url: String?, api: ServerApi, listener: AuthErrorListener?)
    {
        // A null or empty URL fails at once with ERROR_VALIDATION. Otherwise isKnownDomain is set
        // from the URL's host before the first-time download starts.
        if (url == null || d_2.p(url))
        {
            listener?.onError(AuthErrorType.ERROR_VALIDATION)
            return
        }

        this.isKnownDomain = isValidHost(url)
        this.downloadConfig(url, listener, true, api)
    }

    override fun getAltEndpoint(code: String?, name: String, theme: Int): String
    {
        var url = ServiceEndpoints.buildLangUrl("/consumerupsell/content.json", code)
        val names = "deviceName=" + name
        // The name is appended without URL encoding, e.g. name Phone and theme 2 add
        // &deviceName=Phone&theme=2.
        url = "$url&$names"
        return url + "&theme=" + theme
    }

    override fun getAltDisplay(): String?
    {
        return ServiceEndpoints.buildUrl("https://content.vendor.example", "/bluetoothle/list")
    }

    override fun getAltName(code: String): String?
    {
        return ServiceEndpoints.buildUrl("https://content.vendor.example", "/consumerupsell/" + code)
    }

    override fun getAltDetail(): String?
    {
        return replaceNetwork("https://{network}/api/purchases")
    }

    override fun getAltName2(): String
    {
        // The timestamp is whole seconds, e.g. 1700000123456 ms gives 1700000123.
        val single = (Clock.nowMillis() / 1000L).toString()
        val url = replaceNetwork("https://{network}/api/signins/console?first=true")
        return "$url&ts=$single"
    }

    /**
     * Builds networkHost/api/invites/<encoded id>?language=<code>&ts=<seconds>. The id is encoded
     * but code is inserted as given.
     */
    override fun getAltMessage(id: String, code: String): String
    {
        val domain = this.network + "." + Callback.appName
        val resolved = IntentUtils.resolveHost(this.webUrl, domain)
        var url = normalizeUrl(resolved) + "api/invites/"
        url += IntentUtils.urlEncode(id)
        val single = code + "&ts=" + (Clock.nowMillis() / 1000L).toString()
        return "$url?language=$single"
    }

    override fun getAltSource(): String?
    {
        return this.realm
    }

    val isRealmEmpty: Boolean
        get() = d_2.p(this.realm)

    override fun normalizeAltValue(code: String): String
    {
        val prefix = "@team:"
        // e.g. network acme and code abc give @team:acme:abc.
        return "$prefix${this.network}:$code"
    }

    override fun isValid(): Boolean = !d_2.p(this.network)
    //endregion

    //region helpers
    fun downloadConfig(url: String, listener: AuthErrorListener?, firstTime: Boolean, api: ServerApi?)
    {
        // Each call uses a fresh client with a timeout of 30000. The callback receives this config
        // together with url, listener, firstTime and api.
        val downloadListener = ConfigDownloadCallback(this,url, listener, firstTime, api);
        val client = HttpClientImpl()
        client.setTimeout(30000)
        client.listener = downloadListener

        AppUtils.logInfo("(OEM) Downloading config $url")
        val android = IntentUtils.getUserAgent()
        client.sendFile(url, android, true, true, null)
    }

    fun parseConfig(payload: JSONObject?): Boolean
    {
        if (payload == null)
        {
            return false
        }

        val web = payload.optString("web")
        // webUrl becomes empty rather than null when web is missing or does not normalize.
        this.webUrl = normalizeUrl(web) ?: ""

        this.hosts = ParseUtils.parseEntries("supernodes", payload)
        // The network's profiles server (getAltAccount), when the config names one.
        setAltValue(payload.optString("profiles"))
        this.network = payload.optString("network")
        this.useAuthTokens = payload.optBoolean("use_auth_tokens", false)

        // realm stays null when the key is absent, which differs from an empty realm: the
        // known-domain branch below runs only for null.
        this.realm = if (payload.has("realm")) payload.optString("realm") else (null)
        val domain = payload.optString("domain")

        // A listed domain with no realm marks a known domain and sets an empty realm. Otherwise
        // known status needs a realm found in SeldezoTrustManager.seldezoHosts.
        if (this.realm == null && ParseUtils.indexOfString(domain, AccountDomains.knownDomains) > -1)
        {
            this.realm = ""
            this.isKnownDomain = true
        }
        else
        {
            this.isKnownDomain =
                (this.realm != null)
                 && (ParseUtils.indexOfString(this.realm!!, SeldezoTrustManager.seldezoHosts) > -1)
        }

        val useDefaultSecurePort = this.isKnownDomain
        // A logins array wins. A single login string is used only when the array is missing, and
        // only if it has a host.
        var logins = ParseUtils.parseEntries("logins", payload)
        if (logins == null)
        {
            val one = payload.optString("login")
            if (one.isNotEmpty())
            {
                val account = Address2(one, false)
                if (account.hasHost())
                {
                    logins = arrayOf(account)
                }
            }
        }

        if (logins != null)
        {
            for (login in logins)
            {
                // Ports already given are kept. A missing port becomes 443 on a known domain and
                // 8443 otherwise.
                if (login.hasValidPort()) continue

                val port = if (useDefaultSecurePort) 443 else 8443
                login.setPort(port)
            }
        }

        this.logins = logins
        // A config counts as loaded only with a non-empty network and a non-null logins array,
        // which may still be empty.
        return !d_2.p(this.network) && (this.logins != null)
    }

    fun replaceNetwork(payload: String): String?
    {
        val domain = this.network + "." + Callback.appName
        if (d_2.p(this.network))
        {
            return null
        }
        return payload.replace("{network}", domain)
    }

    companion object
    {
        /** A network name as the config keys it: trimmed and in lower case; null when empty. */
        @JvmStatic
        fun normalize(network: String?): String?
        {
            // e.g. "  Acme " gives acme, while null, empty or blank input gives null. The ROOT
            // locale keeps lowercasing independent of the device language.
            val trimmed = network?.trim()?.lowercase(java.util.Locale.ROOT)
            return if (trimmed.isNullOrEmpty()) null else trimmed
        }

        val defaultPorts = intArrayOf(
            28225,
            443,
            110,
            1080
        )

        @JvmStatic
        fun retryWithHttp(
            config: NetworkConfig,
            url: String,
            listener: AuthErrorListener?,
            code: Int,
            reason: String,
            retry: Boolean,
            api: ServerApi?): Boolean
        {
            AppUtils.logDebug("(OEM) Failed to download config from $url ($code; $reason)")
            if (retry && ParseUtils.startsWithIgnoreCase(url, "https://"))
            {
                val next = "https://" + url.substring(8)
                config.downloadConfig(next, listener, false, api)
                return true
            }

            return false
        }

        fun isValidHost(url: String?): Boolean
        {
            if (url == null)
            {
                return false
            }

            var uri = url.trim()
            try
            {
                val details = if (uri.contains("://")) uri else "http://$uri"
                val domains = AccountDomains.knownDomains
                val url = URL(details)
                if (url.host == null)
                {
                    return false
                }

                for (d in 0 until 5)
                {
                    if (url.host.equals(domains[d], ignoreCase = true) || url.host.endsWith("." + domains[d], ignoreCase = true))
                    {
                        return true
                    }
                }
            }
            catch (e: Throwable)
            {
            }

            return false
        }

        fun normalizeUrl(url: String?): String?
        {
            if (d_2.p(url))
            {
                return null
            }

            var uri: String? = url!!.trim()
            uri = if (AccountDomains.isBareHost(uri)) "$uri.team.example" else uri
            uri = ParseUtils.bracketIpv6Host(uri)
            if (uri == null)
            {
                return null
            }

            try
            {
                val hasValidUrl = uri.contains("://")
                var url = URL(if (hasValidUrl) uri else "http://$uri")
                if (!hasValidUrl)
                {
                    val host = url.host
                    if (d_2.p(host))
                    {
                        return null
                    }

                    val addressValidator = InetAddressValidator()
                    val noBraces = ParseUtils.stripBrackets(host)

                    // With no scheme given, IP literals get http and host names get https.
                    // Brackets are removed first so the validator sees a bare IPv6 address.
                    val protocol = if (addressValidator.isValid(noBraces)) "http" else "https"
                    url = URL(protocol, host, url.port, url.file)
                }

                uri = url.toString()
            }
            catch (e: Throwable)
            {
                return null
            }

            if (!uri.endsWith("/"))
            {
                uri += "/"
            }

            return uri
        }
    }
    //endregion
}
