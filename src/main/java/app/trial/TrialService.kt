/*
 * Sends trial sign-up and address-check requests as form-encoded POSTs and returns each reply as a
 * flow of results. A request method takes an HttpClient from the provider, makes a one-slot replay
 * MutableSharedFlow and sets a listener built around it. It then posts the body and maps the flow
 * to a result type. Activation also signs the form with the current account's keys, and paths that
 * answer without a request emit on a lazily built scope.
 */
package app.trial

import android.os.Build
import account.AccountManager
import app.account.ResponseCallback
import app.ui.AccountDomains
import app.ui.LogSink
import app.flags.FeatureFlags
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import app.net.HttpClient
import app.inject.Provider2
import app.analytics.action.Cancelable
import app.analytics.action.ConnectionEvent
import app.analytics.action.EmailCheckStatus
import app.analytics.action.NetworkTakenEvent
import app.analytics.action.NoInternetEvent
import app.analytics.action.Success
import kotlinx.coroutines.flow.map
import security.CryptoEngine
import app.analytics.action.TrialData
import app.clock.IntentUtils
import util.UTF8
import java.util.TimeZone

class TrialService(val httpClientProvider: Provider2<HttpClient>, val dispatcher: CoroutineDispatcher, private val logger: LogSink, private val crypto: CryptoEngine, private val accounts: AccountManager): GalroVanApi {
  /**
   * Created only on first use, by the paths that emit without sending a request; its coroutines
   * run on the injected dispatcher.
   */
  private val scope by lazy { CoroutineScope(dispatcher) }

  /**
   * Unlike activateTrial, this sends the form without checking for account keys and without
   * Username or Signature headers.
   */
  override fun startTrial(trialData: TrialData, backendAnalyticsSource: String, locale: String): Flow<ConnectionEvent> {
    // Get user timezone.
    val timezone = TimeZone.getDefault().id

    // Create HTTP request.
    val httpClient = httpClientProvider.get()
    // A replay of 1 keeps the reply, so a collector that subscribes after the listener has emitted
    // into the flow still receives it.
    val flow = MutableSharedFlow<GalroVanResponse?>(1)
    val url = AccountDomains.getNetworkAddUrl(trialData.networkName)
    // The listener is set before postBytes so the client already holds it when the request goes
    // out.
    httpClient.setListener(ResponseCallback(this, trialData, 5, flow))
    httpClient.postBytes(url, buildSignupForm(trialData, backendAnalyticsSource, timezone, locale), "application/x-www-form-urlencoded", null, true, true, null, false)
    // A SharedFlow never completes, so collectors wait on after the one reply unless they take
    // first() or cancel.
    return flow.map { toConnectionEvent(it) }
  }

  override fun activateTrial(trialData: TrialData, backendAnalyticsSource: String, locale: String): Flow<ConnectionEvent> {
    // Get existing user keys.
    val flow = MutableSharedFlow<GalroVanResponse?>(1)
    val keys = accounts.getCurrent().keys
    // Without crypto keys the form is never sent and collectors receive a single Cancelable.
    if (keys == null) {
      // emit suspends, so it runs in a coroutine; with no collectors yet, the null goes into the
      // replay slot.
      scope.launch {
        flow.emit(null)
      }
      return flow.map { toConnectionEvent(it) }
    }

    val timezone = TimeZone.getDefault().id

    val httpClient = httpClientProvider.get()
    httpClient.setCaching(true)

    // Create HTTP request.
    val url = AccountDomains.getNetworkAddUrl(trialData.networkName)
    // The same form bytes are digested for the signature and then posted unchanged.
    val form = buildSignupForm(trialData, backendAnalyticsSource, timezone, locale)
    // The signed input is built in steps: the digest of the form, rendered as hex, turned into
    // UTF-8 bytes, then signed by the current keys' signer.
    val signature = UTF8.toBytes(crypto.bytesToHex(crypto.digest(form))).let { keys.signer.sign(it) }
    httpClient.setListener(ResponseCallback(this, trialData, 5, flow))
    // A null consumerUserName sends an empty Username header, and the form then leaves out
    // consumer_username.
    httpClient.setHeader("Username", trialData.consumerUserName ?: "")
    httpClient.setHeader("Signature", signature)
    httpClient.postBytes(url, form, "application/x-www-form-urlencoded", null, true, true, null, false)
    return flow.map { toConnectionEvent(it) }
  }

  /**
   * Returns null instead of a flow for an empty address; check_active is added only for true, so
   * null and false send the same body.
   */
  override fun hasNetworkAssociated(email: String, checkDomainTrial: Boolean?): Flow<EmailCheckStatus>? {
    if (email.isEmpty()) {
      return null
    }
    val url = AccountDomains.getNetworkCheckUrl(null)
    val httpClient = httpClientProvider.get()
    val flow = MutableSharedFlow<GalroVanResponse?>(1)
    httpClient.setListener(EmailCheckListener(this, flow, 0))
    val body = StringBuilder()
    body.append("admin_email=").append(IntentUtils.urlEncode(email))
    if (checkDomainTrial == true) {
      body.append("&check_active=true")
    }
    httpClient.postBytes(url, UTF8.toBytes(body.toString()), "application/x-www-form-urlencoded", null, true, true, null, false)
    return flow.map { toEmailCheckStatus(it) }
  }

  override fun lookupCompanyName(companyName: String): Flow<String>? {
    if (companyName.isEmpty()) {
      return null
    }
    // The company name goes to the URL builder, not the body, which only asks for a suggested
    // name.
    val url = AccountDomains.getNetworkCheckUrl(companyName)
    val httpClient = httpClientProvider.get()
    val flow = MutableSharedFlow<GalroVanResponse?>(1)
    httpClient.setListener(ResponseCallback(companyName, this, 6, flow))
    val body = StringBuilder()
    body.append("generate_suggested_name=true")
    httpClient.postBytes(url, UTF8.toBytes(body.toString()), "application/x-www-form-urlencoded", null, true, true, null, false)
    // No suggestion (or no reply) gives "", as a lookup without a name does.
    return flow.map { (it as? GalroVanResponse.Success)?.body?.optString("suggested_name", "") ?: "" }
  }

  override fun checkEmailInUse(email: String): Flow<Boolean>? {
    if (email.isEmpty()) {
      return null
    }
    val httpClient = httpClientProvider.get()
    val flow = MutableSharedFlow<GalroVanResponse?>(1)
    val url = AccountDomains.getEmailCheckUrl()

    // With the flag on, addresses in this domain skip the server check.
    if (FeatureFlags.adminBeta.get() && email.endsWith("@company.example", true)) {
      scope.launch {
        flow.emit(SkipResponse)
      }
    } else {
      httpClient.setListener(EmailCheckListener(this, flow, 1))
      httpClient.postBytes(url, UTF8.toBytes("email=${IntentUtils.urlEncode(email)}"), "application/x-www-form-urlencoded", null, true, true, null, false)
    }
    // A skipped check and a failed one do not show the address in use; the failure is logged.
    return flow.map {
      // The mapping runs once for each collector of the replayed reply, so a failure is logged
      // again for every collector.
      if (it is GalroVanResponse.Failure) logger.error("(TRIAL) E-mail check failed (${it.code}): ${it.message}")
      (it as? GalroVanResponse.Success)?.body?.optBoolean("in_use", false) ?: false
    }
  }

  /**
   * A reply with a sign-on link is a success; no reply at all (code 0) means no connection and a
   * conflict (409) a network name that is taken. Any other outcome returns the request to idle.
   */
  private fun toConnectionEvent(response: GalroVanResponse?): ConnectionEvent {
    if (response is GalroVanResponse.Failure) {
      logger.error("(TRIAL) Trial request failed (${response.code}): ${response.message}")
      return when (response.code) {
        0 -> NoInternetEvent
        409 -> NetworkTakenEvent
        else -> Cancelable
      }
    }
    // A null reply, a reply that is not a Success, or a Success without aso_link yields "" here,
    // and each of these falls to Cancelable.
    val link = (response as? GalroVanResponse.Success)?.body?.optString("aso_link", "").orEmpty()
    return if (link.isNotEmpty()) Success(link) else Cancelable
  }

  /** The reply's "status" names one of the statuses, in any case; anything else is an error. */
  private fun toEmailCheckStatus(response: GalroVanResponse?): EmailCheckStatus {
    val status = (response as? GalroVanResponse.Success)?.body?.optString("status", "").orEmpty()
    // A null reply, a Failure or a missing status gives "", which no enum name equals, so these
    // end as GENERIC_ERROR.
    return EmailCheckStatus.entries.firstOrNull { it.name.equals(status, true) } ?: EmailCheckStatus.GENERIC_ERROR
  }

  companion object {
    /**
     * Builds the form shared by startTrial and activateTrial: fields in a fixed order, variable
     * values passed through urlEncode, and consumer_username and timestamp only when non-null.
     * JvmStatic makes it a static method for Java callers.
     */
    @JvmStatic
    fun buildSignupForm(trialData: TrialData, analyticsSource: String, timezone: String, language: String): ByteArray {
      val body = StringBuilder()
      body.append("admin_name=").append(IntentUtils.urlEncode(trialData.adminName))
      body.append("&admin_email=").append(IntentUtils.urlEncode(trialData.adminEmail))
      // The password is never sent as given; it passes through encryptToHex before URL encoding.
      body.append("&admin_password_hash=").append(IntentUtils.urlEncode(io.valnetra.d_2.encryptToHex(trialData.password)))
      body.append("&company=").append(IntentUtils.urlEncode(trialData.companyName))
      body.append("&admin_phone=").append(IntentUtils.urlEncode(trialData.phoneNumber))
      body.append("&industry=").append(IntentUtils.urlEncode(trialData.industry))
      body.append("&customer_potential=").append(IntentUtils.urlEncode(trialData.companySize))
      body.append("&preferred_language=").append(IntentUtils.urlEncode(language))
      body.append("&timezone=").append(IntentUtils.urlEncode(timezone))
      body.append("&iap_support=").append(1)
      body.append("&source=").append(IntentUtils.urlEncode(analyticsSource))
      body.append("&operating_system=").append(IntentUtils.urlEncode(IntentUtils.operatingSystem()))
      body.append("&operating_version=").append(IntentUtils.urlEncode(Build.VERSION.RELEASE))
      // Manufacturer and model are joined with one space before encoding, so M and X give
      // urlEncode("M X").
      body.append("&device_name=").append(IntentUtils.urlEncode("${IntentUtils.manufacturer()} ${IntentUtils.model()}"))
      body.append("&iap_extended_user_capacity=true")

      val consumerUserName = trialData.consumerUserName
      if (consumerUserName != null) {
        body.append("&consumer_username=").append(IntentUtils.urlEncode(consumerUserName))
      }
      val timestamp = trialData.timestamp
      if (timestamp != null) {
        body.append("&timestamp=").append(IntentUtils.urlEncode(timestamp.toString()))
      }
      // Field order and content here decide the Signature value in activateTrial.
      return UTF8.toBytes(body.toString())
    }
  }
}
