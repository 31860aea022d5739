/*
 * Forwards selected analytics events to an ad-attribution SDK. The SDK starts lazily on the first
 * qualifying event and is torn down when the account stops allowing it or on reset.
 * onCustomizationChanged and onReset set analyticsEnabled under lock. sendEvent filters events by
 * name, then, under the same lock, starts the SDK if needed and sends the event. startSdk and
 * stopSdk flip the FacebookSdk flags together with the sdkClient/initialized pair, and they are
 * only called while lock is held.
 */
package ads.attribution

import android.content.Context
import android.os.Bundle
import app.account3.Account2
import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsEvents
import app.analytics.AnalyticsSink
import app.events.EventLogger
import app.events.EventLoggerImpl
import app.events.FlushMode
import app.safety.CrashGuard
import app.ui.AccountDomains
import app.ui.LogSink
import app.util.toBundle
import com.facebook.FacebookSdk
import io.valnetra.d_2

class AdAttributionTracker(
  private val context: Context,
  private val logger: LogSink?,
  private val autoInit: Boolean,
  private val allowRestricted: Boolean
) : AnalyticsSink {

  /**
   * Guards initialized, sdkClient and analyticsEnabled; every method that reads or writes them
   * synchronizes on it.
   */
  private val lock = Any()
  private var initialized = false
  private var sdkClient: EventLogger? = null
  /**
   * False until an account enables it and again after onReset, so sendEvent never starts the SDK
   * before then.
   */
  private var analyticsEnabled = false

  override fun updateProperties(maskedProperties: Map<String, Any?>) {
  }

  override fun onCustomizationChanged(account: Account2, customization: AccountDomains) = synchronized(lock) {
    val enable = account.getFeatures().isAdAttributionEnabled() && account.isActive() &&
        account.getFeatures().isAnalyticsEnabled()
    // Only a true-to-false transition tears down; a false-to-true one starts nothing here, as
    // startup waits for the next qualifying sendEvent.
    val didChangeAnalyticsEnable = analyticsEnabled != enable
    analyticsEnabled = enable
    if (didChangeAnalyticsEnable && !analyticsEnabled) {
      // SDK was turned off, tear down
      if (initialized) {
        stopSdk()
      }
    }
  }

  override fun sendEvent(event: AnalyticsEvent) {
    // Names outside subscriptionEvents are dropped before the lock is taken.
    if (!AnalyticsEvents.subscriptionEvents.contains(event.getFlaggedName(2))) {
      return
    }
    // Of those, names also in allEvents are dropped unless allowRestricted is set.
    if (AnalyticsEvents.allEvents.contains(event.getFlaggedName(2)) && !allowRestricted) {
      return
    }
    synchronized(lock) {
      if (!initialized && autoInit && analyticsEnabled) {
        startSdk()
      }
      // Re-checks initialized because startSdk may have thrown and left it false, in which case
      // the event is dropped.
      if (initialized && autoInit) {
        sendToSdk(event.getFlaggedName(2), event.getPropertiesForFlags(2))
      }
    }
  }

  override fun onReset() = synchronized(lock) {
    analyticsEnabled = false
    if (initialized) {
      logger?.logInfo("(AD ATTRIBUTION) onAppInit teardown")
      stopSdk()
    }
  }

  /**
   * Initializes the analytics SDK once.
   */
  private fun startSdk() {
    // Only initialize once.
    if (sdkClient != null) {
      // A non-null sdkClient means startup already ran; stopSdk clears it so a later start can run
      // again.
      return
    }

    try {
      FacebookSdk.setAutoInitEnabled(true)

      val flushMode = FlushMode.EXPLICIT_ONLY
      // The flush mode is set under EventLoggerImpl's static lock and skipped once CrashGuard has
      // disabled that class; a throwable there goes to CrashGuard instead of aborting startup.
      synchronized(EventLoggerImpl.getStaticLock()) {
        if (!CrashGuard.isDisabled(EventLoggerImpl::class.java)) {
          try {
            EventLoggerImpl.flushMode = flushMode
          } catch (e: Throwable) {
            CrashGuard.handleThrowable(EventLoggerImpl::class.java, e)
          }
        }
      }
      FacebookSdk.setAutoLogAppEventsEnabled(true)
      FacebookSdk.setAdvertiserIDCollectionEnabled(true)

      sdkClient = EventLogger(context)
      // Set only after every step succeeds; if any step throws, it stays false and the next
      // qualifying event retries.
      initialized = true
      logger?.logInfo("(AD ATTRIBUTION) initialized analytics SDK")
    } catch (ex: Exception) {
      logger?.logException("(AD ATTRIBUTION) Failed to initialize", ex)
    }
  }

  private fun stopSdk() {
    try {
      sdkClient = null
      val flushMode = FlushMode.EXPLICIT_ONLY
      synchronized(EventLoggerImpl.getStaticLock()) {
        if (!CrashGuard.isDisabled(EventLoggerImpl::class.java)) {
          try {
            EventLoggerImpl.flushMode = flushMode
          } catch (e: Throwable) {
            CrashGuard.handleThrowable(EventLoggerImpl::class.java, e)
          }
        }
      }
      FacebookSdk.setAutoInitEnabled(false)
      FacebookSdk.setAutoLogAppEventsEnabled(false)
      FacebookSdk.setAdvertiserIDCollectionEnabled(false)
      initialized = false
      logger?.logInfo("(AD ATTRIBUTION) SDK torn down")
    } catch (ex: Exception) {
      logger?.logException("(AD ATTRIBUTION) Failed to tear down analytics", ex)
    }
  }

  /**
   * Formats and sends an event to the SDK and flushes it.
   */
  private fun sendToSdk(key: String, properties: Map<String, Any>?) {
    // Events with null properties are dropped without logging.
    if (properties == null) {
      return
    }
    try {
      sdkClient?.let {
        val params: Bundle = properties.toBundle()
        it.loggerImpl.logEvent(key, params)
      }
      // Flushes after each event, since startSdk sets an explicit-only flush mode.
      sdkClient?.loggerImpl?.flush()
      logger?.logInfo("(AD ATTRIBUTION) Send event: $key ${d_2.x(properties)}")
    } catch (ex: Exception) {
      logger?.logError("(AD ATTRIBUTION) Failed to send event", ex)
    }
  }

}
