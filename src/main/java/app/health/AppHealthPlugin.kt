/*
 * Runs app-health monitoring as a plugin: once started, it builds a HealthMonitor for the
 * logged-in account from thirteen probes, and tears it down again on stop or logout. Voice
 * callbacks store the latest start, end, alert and alert-end events in four flows, which the three
 * MessageRateMonitor probes and the VolumeMonitor probe read. startMonitoring combines every
 * probe's aspect flow into one list stream, passes each list to HealthCallback in mode 1 and
 * schedules a heartbeat on the monitor's PlaybackBridge. start must run before refresh or
 * startMonitoring because both read environment, and each rebuild calls stop first so that monitor
 * holds only one instance.
 */
package app.health

import android.content.Context
import android.media.AudioManager
import androidx.core.app.NotificationManagerCompat
import app.account2.WiredHeadsetMonitor
import app.account3.Account2
import app.account3.AccountSupplier
import app.analytics.UsernameHasher
import app.buttons2.ActiveHealthMonitor
import app.buttons2.ActivityStateMonitor
import app.buttons2.ButtonStateHolder
import app.buttons2.ButtonsPowerState
import app.buttons2.ConfigurationMonitor
import app.buttons2.MessageRateMonitor
import app.buttons2.PermissionMonitor
import app.buttons2.SignalProvider
import app.buttons2.VolumeMonitor
import app.core.ConsumerAdapter
import app.dispatch3.CallbackAdapter
import app.dispatch3.DispatchConsumer
import app.features.FeatureWatcher
import app.flow.c2
import app.flow.collectInScope
import app.flow.collectWith
import app.geom.DebugLog
import app.history3.FlowTransform
import app.messages.VoiceInEndEvent
import app.messages.VoiceInMessage
import app.messages.VoiceOutEndEvent
import app.messages.VoiceOutStartEvent
import app.plugins2.ChatEventListener
import app.plugins2.PlugIn
import app.plugins2.PlugInEnvironment
import app.ui.PlaybackBridge
import app.ui.PowerToggle
import app.util2.createDefaultAppScope
import app.util2.createScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine

class AppHealthPlugin(private val activeAccount: AccountSupplier) : PlugIn, ChatEventListener, FeatureWatcher {
  /**
   * Latest VoiceOutEndEvent, set by onStreamEnd and read by profileState; startFlow and
   * signOutFlow feed the other two MessageRateMonitor probes in the same way.
   */
  private val endFlow = c2(null)

  private val startFlow = c2(null)

  /**
   * Latest VoiceInMessage from onAlertMessage, read by batteryState.
   */
  private val messageFlow = c2(null)

  /**
   * Assigned in start; reading it earlier throws UninitializedPropertyAccessException.
   */
  private lateinit var environment: PlugInEnvironment

  private val signOutFlow = c2(null)

  /**
   * Monitor built by the last successful startMonitoring, or null when none is running; stop
   * clears it.
   */
  private var monitor: HealthMonitor? = null

  private var monitorJob: CoroutineScope? = null

  override fun onStreamStart(start: VoiceOutStartEvent) {
    startFlow.value = start
  }

  override fun onStreamEnd(end: VoiceOutEndEvent) {
    endFlow.value = end
  }

  /** A settings change (event 142) starts the monitoring again with the new settings. */
  override fun refresh() = startMonitoring()

  /**
   * Every path calls stop first, so a rebuild never leaves an older monitor's probes, report scope
   * or heartbeat behind.
   */
  fun startMonitoring() {
    if (environment.isLoggedIn) {
      stop()
      val account = activeAccount.invoke() as Account2?
      if (account == null) {
        DebugLog.log(
          "(APP HEALTH) Unable to start app health monitoring for null account on ",
          environment.packageId,
          " network",
          environment.security
        )
      } else {
        val dispatcher = Dispatchers.Default
        val customization =
          UsernameHasher.getCustomizationTag(environment.groups.getCustomization())
        val signInListeners =
          environment.images.codeFlow(1)
        val serviceListeners =
          environment.images.codeFlow(21, 23)
        val signState = AccountStateHolder(BitFlagAspect(1L, true))
        val signInAccount = activeAccount.invoke() as Account2?
        val signScope = createScope(dispatcher)
        signScope.collectWith(
          signInListeners,
          DispatchConsumer(activeAccount, signInAccount ?: account, 1, signState)
        )
        signScope.collectWith(serviceListeners, ConsumerAdapter(signState, 7))
        signState.scope = signScope
        val phoneState = SignalProvider(environment.context, 0)
        val pushState = SignalProvider(environment.context, 1)
        val participantState =
          PermissionMonitor(
            environment.permissions,
            NotificationManagerCompat.from(environment.context),
            environment.callManager.getGeotracking(),
            environment.callManager.getAllowImageMessage()
          )
        // The same flow drives both configState and networkState.
        val configMonitor =
          environment.images.codeFlow(118)
        val configState = ConfigurationMonitor(
          environment.serverConfig,
          configMonitor,
          dispatcher
        )
        val messageState = MessageRateMonitor(
          startFlow,
          environment.voice,
          dispatcher,
          2
        )
        val networkState = ButtonsPowerState(
          environment.serverConfig,
          WiredHeadsetMonitor(),
          configMonitor,
          environment.clock,
          environment.voice as PowerToggle,
          dispatcher
        )
        // stateEvents is shared by activeState, activityState and badgeState.
        val stateEvents = kk.c0_2(environment.images.codeFlow(112), 4)
        val activeState =
          ActiveHealthMonitor(
            stateEvents,
            signInListeners,
            environment.voice,
            dispatcher
          )
        val activityState =
          ActivityStateMonitor(
            stateEvents,
            signInListeners,
            environment.voice,
            dispatcher
          )
        val badgeState =
          ButtonStateHolder(environment.serverConfig, stateEvents, dispatcher)
        val batteryState = VolumeMonitor(
          environment.context.getSystemService(Context.AUDIO_SERVICE) as AudioManager,
          messageFlow,
          environment.voice,
          dispatcher
        )
        val lookupState = MessageRateMonitor(
          signOutFlow,
          environment.voice,
          dispatcher,
          1
        )
        val profileState = MessageRateMonitor(
          endFlow,
          environment.voice,
          dispatcher,
          0
        )
        // The order of this list fixes the order of aspects in every combined list and in each
        // heartbeat request's end aspects.
        val aspectList = listOf<HealthProbe>(
          signState,
          phoneState,
          pushState,
          participantState,
          configState,
          messageState,
          networkState,
          activeState,
          activityState,
          batteryState,
          badgeState,
          lookupState,
          profileState
        )
        val message = HealthMonitor(
          environment.scheduler,
          account,
          customization,
          environment.downloader,
          environment.voice,
          aspectList
        )
        message.reportJob?.cancel()
        // combine emits only after every probe flow has emitted at least once; after that it emits
        // a new list of each probe's latest aspect whenever any probe changes.
        val reports = FlowTransform(
          5,
          kk.c0_2(combine(message.aspects.map(HealthProbe::getAspects)) { it.toList() }, 0),
          message
        )
        val reportScope = createDefaultAppScope()
        // Each list reaches HealthCallback mode 1, which reschedules the heartbeat and posts a new
        // report request.
        reports.collectInScope(reportScope, HealthCallback(message, 1))
        message.reportJob = reportScope
        // A handle of -1 means no heartbeat is pending. An older handle is passed to hasPending
        // and reset. Because heartbeatInterval is fixed at 21600000, a new heartbeat is always
        // scheduled and its handle is kept.
        message.powerManager
          .let { scheduler: PlaybackBridge ->
            val previous = message.heartbeatHandle
            if (previous >= 0) {
              scheduler.hasPending(previous)
              message.heartbeatHandle = -1
            }
            val interval = message.heartbeatInterval
            if (interval >= 0) {
              message.heartbeatHandle = scheduler.schedule(
                interval,
                CallbackAdapter(message, 5),
                "app health heartbeat"
              )
            }
          }
        // Stored only after all wiring is done, so stop sees either nothing or a fully built
        // monitor.
        this.monitor = message
      }
    } else {
      stop()
    }
  }

  override fun onAlertMessage(message: VoiceInMessage) {
    messageFlow.value = message
  }

  /**
   * With no monitor, this only cancels monitorJob; otherwise the report scope, every probe and any
   * pending heartbeat are torn down first.
   */
  override fun stop() {
    this.monitor
      ?.let { current: HealthMonitor ->
        current.reportJob?.cancel()
        current.reportJob = null
        current.aspects.forEach(HealthProbe::stop)
        current.heartbeatHandle.let {
          if (it >= 0) {
            current.powerManager.hasPending(it)
            current.heartbeatHandle = -1
          }
        }
      }
    this.monitor = null
    this.monitorJob?.cancel()
    this.monitorJob = null
  }

  /**
   * environment is assigned before startMonitoring because startMonitoring reads it. The previous
   * monitorJob is cancelled so that a repeated start keeps a single collector of event 142.
   * onComplete runs after the first startMonitoring returns.
   */
  override fun start(environment: PlugInEnvironment, onComplete: () -> Unit) {
    environment.security.info("(AppHealthPlugIn) Starting")
    this.environment = environment
    this.monitorJob?.cancel()
    val scope = createDefaultAppScope()
    environment.images
      .codeFlow(142)
      .collectInScope(scope, ConsumerAdapter(this, 6))
    this.monitorJob = scope
    startMonitoring()
    onComplete.invoke()
  }

  override fun onAlertEnd(end: VoiceInEndEvent) {
    signOutFlow.value = end
  }
}
