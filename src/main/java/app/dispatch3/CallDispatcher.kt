/*
 * Tracks calls on dispatch channels and closes idle ones. Call lists and JSON commands are parsed
 * into Call objects and handed to updateCallState, which posts the resulting action to the
 * session. Each channel gets at most one coroutine timer on the main thread, keyed by its
 * lower-cased name; when it fires, the call is ended through api.endDispatchCall. The monitor of
 * activeChannels guards both the channel list and the timer map. start must run before any timeout
 * is computed, because it sets activeCallTimeout, and reset rebuilds the channel list and its
 * call-flow collectors.
 */
package app.dispatch3

import android.os.SystemClock
import app.account3.AccountSupplier
import app.audio.AudioController
import app.calls.ChannelLookup
import app.calls2.AnalyticsMethod
import app.calls2.Call
import app.calls2.CallChannel
import app.calls2.CallEventListener
import app.calls2.CallList
import app.calls2.CallResult
import app.calls2.CallStatus
import app.calls2.DispatchCallApi
import app.compose.Formatter2
import app.compose.SwitchLambda
import app.dispatch2.ConfigEntry
import app.contacts.Contact
import app.contacts.ContactManager
import app.contacts.SettingsChangeHandler
import app.core.CallHandler
import app.core.SessionStateHolder
import app.dialogs.DataMatrixWriter
import app.flow.collectIn
import app.history3.HistoryDownloader
import app.history3.MessageItem
import app.history5.HistoryItemFactoryImpl
import app.inject.Dependency
import app.localization.LocalizedStrings
import app.messages.ImageLoader
import app.messages.IncomingMessage
import app.messages.MessageManager
import app.messages.OutgoingMessage
import app.messages.ServiceClient
import app.messages.VoiceOutEndEvent
import app.messages.VoiceOutStartEvent
import app.messaging.ImageMessageHandler
import app.messaging.MessageFactory
import app.net.NetworkEnvironment
import app.parsing.CallParser
import app.plugins2.ChatEventListener
import app.plugins2.PlugIn
import app.plugins2.PlugInEnvironment
import app.providers.OptionalSupplier
import app.providers.ValueSupplier
import app.ptt.PttBus
import app.session5.CallRecord
import app.session.ActionTask
import app.session.BackgroundAction
import app.session.SendTaskRunnable
import app.ui.Alerter
import app.ui.ChainNode
import app.ui.LogSink
import app.ui.PlaybackBridge
import app.ui.UiManager
import com.seldezo.ui.UiNotifier
import app.messages.VoiceInMessage
import app.ui.AlertProvider
import net.Client
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject

class CallDispatcher(private val activeAccount: AccountSupplier, private val settings: SwitchLambda, private val callFactory: MessageFactory, private val powerManager: PlaybackBridge, private val logger: LogSink, private val languageManager: LocalizedStrings, private val callSink: CallHistoryRecorder, private val alerterProvider: Dependency<Alerter>, private val messageManager: ValueSupplier<MessageManager>, private val channelTracker: Formatter2, private val uiManager: UiManager, val api: DispatchCallApi, private val networkEnvironmentProvider: ValueSupplier<NetworkEnvironment>, private val analyticsFactory: ChannelLookup, private val codecFactoryProvider: Dependency<*>, private val messageImageLoaderProvider: OptionalSupplier<ImageLoader>, private val historyDownloader: Dependency<HistoryDownloader>, private val messageEnvironmentProvider: Dependency<ServiceClient>, private val contactManagerProvider: Dependency<ContactManager>, private val pttBus: PttBus, private val uiNotifier: UiNotifier, private val audioManagerProvider: ValueSupplier<AudioController>, private val settingsStore: SessionStateHolder) : PlugIn, CallEventListener, ChatEventListener {
  /**
   * The channels currently subscribed to, replaced wholesale by reset and cleared by
   * setAppExiting; the list object is also the lock for timer bookkeeping.
   */
  val activeChannels: MutableList<CallChannel> = ArrayList()

  /**
   * Scope holding the call-flow collectors started by reset; each reset cancels it and installs a
   * fresh one.
   */
  var channelScope: CoroutineScope? = null

  // Running timeout jobs, keyed by lower-cased channel name
  private val channelTimers: HashMap<String, Job> = HashMap()

  // Time at which the active call's countdown was (re)started, keyed by lower-cased channel name
  val callStartTimes: HashMap<String, Long> = HashMap()

  /** Opens a channel on the screens that follow the shared channel. */
  val channelOpener: Formatter2 get() = channelTracker

  /** The call history that the dispatch calls are recorded in. */
  val callHistory: CallHistoryRecorder get() = callSink

  /**
   * Idle timeout in milliseconds, set by start; reading it before start throws because it is
   * lateinit.
   */
  lateinit var activeCallTimeout: ConfigEntry<Int>

  /**
   * Read and cleared only in onStreamEnd, so one set produces at most one posted ActionTask.
   */
  var timeoutPending: Boolean = false

  /**
   * Timer jobs launch here, so their delay and the end-call request run on the main dispatcher.
   */
  private val scope: CoroutineScope = CoroutineScope(Dispatchers.Main)

  /**
   * Returns without touching the channel when there is no active account; a null array yields an
   * empty list, which still replaces the channel's calls and so clears them.
   */
  override fun onCallsLoaded(channel: CallChannel, array: JSONArray?) {
    val account = activeAccount.invoke() ?: return
    val calls = ArrayList<Call>()
    if (array != null) {
      val length = array.length()
      for (index in 0 until length) {
        val callJson = array.optJSONObject(index)
        if (callJson != null) {
          calls.add(CallParser.parse(callJson, channel, account, callFactory))
        }
      }
    }
    val callList = channel.getCallState()
    if (callList != null) {
      // Each parsed call is passed through updateCallState with no tone before the list is
      // replaced; if the channel has no call state the parsed calls are dropped.
      for (call in calls) {
        updateCallState(channel, call, false)
      }
      callList.replaceCalls(calls)
    }
    // The refresh is skipped when createCallHandler returns null, which happens whenever no image
    // loader is available.
    createCallHandler()?.refresh(channel)
  }

  // Tags a history item with the id of the channel's active call
  override fun addHistoryItem(contact: Contact?, item: MessageItem?) {
    if (item == null || contact == null) {
      return
    }
    val channel = contact as? CallChannel ?: return
    val callList = channel.getCallState() ?: return
    if (!callList.hasActiveCalls()) {
      return
    }
    // Only the first call is tagged, and only while the list reports active calls; touch runs
    // before the id is copied.
    val call = callList.getFirstCall() ?: return
    call.touch()
    item.setCallId(call.getId())
  }

  /**
   * Builds a new CallHandler on every call from the current providers rather than caching one;
   * returns null only when the optional image loader is absent.
   */
  fun createCallHandler(): CallHandler? {
    val imageLoader = messageImageLoaderProvider.get() ?: return null
    val environment = messageEnvironmentProvider.get()
    val contactManager = contactManagerProvider.get()
    val messageBuilder = ImageMessageHandler(environment as Client.Environment, imageLoader, contactManager, null, null, HistoryItemFactoryImpl)
    val crypto = networkEnvironmentProvider.get().messageStore.getCrypto()
    val messageStore = networkEnvironmentProvider.get().messageStore.getMessageStore()
    val downloader = historyDownloader.get()
    val analytics = messageEnvironmentProvider.get().getAnalytics()
    val audio = audioManagerProvider.get()
    return CallHandler(logger, crypto, messageStore, downloader, messageBuilder, codecFactoryProvider, analytics, uiNotifier, audio, settingsStore)
  }

  /**
   * Any previous timer for the channel is cancelled first, with second used as the stop reason and
   * reason logged for the new timer; a duration of zero or less therefore just clears the timer.
   */
  fun startTimeoutTimer(call: Call, channel: CallChannel, duration: Long, reason: String, second: String) {
    cancelTimeoutTimer(channel, second)
    if (duration <= 0L) {
      return
    }
    val key = (channel.name ?: "").lowercase(Locale.ROOT)
    channelTimers[key] = scope.launch {
      delay(duration)
      logger.info("(DISPATCH) Call timed out for $channel")
      api.endDispatchCall(channel, call, null)
      // Removes this job's own map entry after ending the call, so a later start does not find a
      // finished job; the cancel has no suspension point left to interrupt.
      cancelTimeoutTimer(channel, "timeout reached")
    }
    logger.info("(DISPATCH) Call timer launched for $channel ($reason)")
  }

  /**
   * Calls that are not ACTIVE are ignored unless replaceTimer is set, which lets the accept path
   * start the countdown regardless of status.
   */
  fun startCallTimeout(call: Call, channel: CallChannel, elapsedMilliseconds: Long = 0L, replaceTimer: Boolean = false, reason: String) {
    if (call.getStatus() != CallStatus.ACTIVE && !replaceTimer) {
      return
    }
    val timeout = activeCallTimeout.value.toLong()
    synchronized(activeChannels) {
      val callState = channel.getCallState()
      // Nothing happens unless the channel currently has active calls.
      if (callState != null && callState.hasActiveCalls()) {
        // With a timeout of zero or less only the start time is recorded and no timer runs.
        if (timeout <= 0L) {
          callStartTimes[(channel.name ?: "").lowercase(Locale.ROOT)] = SystemClock.elapsedRealtime()
        } else if (elapsedMilliseconds > 0L) {
          // Resumes a partly spent countdown: with a 60000 ms timeout and 15000 ms elapsed the
          // timer gets 45000 ms; if elapsed reaches the timeout the result is not positive and the
          // old timer is only cancelled. The start time is not updated on this path.
          val remaining = timeout - elapsedMilliseconds
          startTimeoutTimer(call, channel, remaining, reason, "timeout change - remaining time: " + remaining + "ms")
        } else {
          // Otherwise the full countdown restarts and the restart moment is stored.
          callStartTimes[(channel.name ?: "").lowercase(Locale.ROOT)] = SystemClock.elapsedRealtime()
          startTimeoutTimer(call, channel, timeout, reason, "countdown is restarting")
        }
      }
    }
  }

  /**
   * Safe to call when no timer exists; the stop is only logged when a job was actually removed.
   */
  fun cancelTimeoutTimer(channel: CallChannel, reason: String) {
    synchronized(activeChannels) {
      val lowerCase = (channel.name ?: "").lowercase(Locale.ROOT)
      val job = channelTimers.remove(lowerCase)
      if (job != null) {
        job.cancel()
        logger.info("(DISPATCH) Call timer stopped for $channel ($reason)")
      }
    }
  }

  override fun onStreamStart(start: VoiceOutStartEvent) {
    addHistoryItem(start.contact, start.historyItem)
  }

  override fun onMessage(message: IncomingMessage) {
    // Messages with sequence -1 are skipped; otherwise the sequence is matched against call ids.
    if (message.getSequence() == -1L) {
      return
    }
    val channel = message.getContact() as? CallChannel ?: return
    val callList = channel.getCallState() ?: return
    if (!callList.hasActiveCalls()) {
      return
    }
    val call = callList.findCall { it.getId() == message.getSequence() }
    // An unmatched sequence is passed to removeCall; a matched call takes the message priority and
    // has its full countdown restarted.
    if (call == null) {
      callList.removeCall(message.getSequence())
    } else {
      call.updatePriority(message.getPriority())
      startCallTimeout(call, channel, reason = "message received")
    }
  }

  override fun onStreamEnd(end: VoiceOutEndEvent) {
    // Posts the alert task once, before the channel check, so it runs even for non-channel
    // contacts.
    if (timeoutPending) {
      timeoutPending = false
      val alerter = alerterProvider.get()
      powerManager.session().post(ActionTask(alerter, 1))
    }
    val channel = end.contact as? CallChannel ?: return
    val callState = channel.getCallState()
    if (callState != null) {
      // Ending a voice transmission restarts the first call's countdown in full.
      val firstCall = callState.getFirstCall()
      if (firstCall != null) {
        startCallTimeout(firstCall, channel, reason = "voice out ended")
      }
    }
  }

  override fun onTextMessage(message: OutgoingMessage) {
    val historyItem = message.historyItem
    val contact = message.contact
    // The history item is tagged before the countdown restart, and for any contact type.
    addHistoryItem(contact, historyItem)
    val channel = contact as? CallChannel ?: return
    val callState = channel.getCallState()
    if (callState != null) {
      val firstCall = callState.getFirstCall()
      if (firstCall != null) {
        startCallTimeout(firstCall, channel, reason = "non voice sent")
      }
    }
  }

  override fun handleCommand(command: String, json: JSONObject, contact: Contact?) {
    val channel = contact as? CallChannel ?: return
    // Commands are ignored for non-channel contacts or when no account is signed in; a command
    // that leaves call null changes nothing.
    val callAccount = activeAccount.invoke() ?: return
    var call: Call? = null
    when (command) {
      "call_transferred", "call_update" -> {
        val callJson = json.optJSONObject("call")
        if (callJson != null) {
          call = CallParser.parse(callJson, channel, callAccount, callFactory)
          logger.info("(DISPATCH) Call updated to $call")
        }
      }
      "call_ended" -> {
        // A missing id becomes -1, and any reason other than "disconnect" maps to ENDED, so
        // "timeout" yields ENDED.
        val id = json.optLong("id", -1L)
        val reason = json.optString("reason")
        val status = if (reason == "disconnect") CallStatus.DISCONNECTED else CallStatus.ENDED
        val existing = channel.getCallState()?.findCall { it.getId() == id }
        val record: CallRecord
        if (existing != null) {
          logger.info("(DISPATCH) Call with id $id ended with reason: $reason")
          // A known call is copied into a record carrying its created and last-update times as the
          // answer and end times, with the reason as its label.
          record = CallRecord(existing.getId(), existing.getStatus(), existing.getChannelName(), existing.getDisplayName(), existing.getNote(), existing.getMessages(), existing.getTransfers())
          record.answeredAt = existing.getCreatedTime()
          record.endedAt = existing.getLastUpdate()
          record.label = reason
          record.status = status
          record.reset()
        } else {
          logger.info("(DISPATCH) Unknown call with id $id ended with reason: $reason")
          record = CallRecord(id, status, "", "")
          record.label = reason
        }
        // pollCall schedules the background action and hands back the same record, which then goes
        // through updateCallState with a tone.
        call = pollCall(channel, record)
      }
      "call_taken" -> {
        val id = json.optLong("id", -1L)
        val dispatcher = json.optString("dispatcher") ?: ""
        val existing = channel.getCallState()?.findCall { it.getId() == id }
        if (existing != null) {
          // Taking a call that is already ACTIVE leaves call null, so no update or tone follows.
          if (existing.getStatus() == CallStatus.ACTIVE) {
            logger.info("(DISPATCH) Already active call with id $id taken")
          } else {
            logger.info("(DISPATCH) Existing call with id $id taken")
            call = CallRecord(id, CallStatus.ACTIVE, existing.getChannelName(), dispatcher, existing.getNote())
          }
        } else {
          val user = json.optString("user") ?: ""
          // For an unknown call the user field stands in for the channel name.
          call = CallRecord(id, CallStatus.ACTIVE, user, dispatcher)
          logger.info("(DISPATCH) Unknown call with id $id taken")
        }
      }
    }
    if (call != null) {
      updateCallState(channel, call, true)
    }
  }

  override fun onChannelChanged(channel: CallChannel) {
    cancelTimeoutTimer(channel, "channel disconnected")
  }

  override fun setAppExiting(exiting: Boolean) {
    synchronized(activeChannels) {
      // Channels with an active first call report EXIT or SIGN_OUT before their timers are
      // cancelled; every timer is cancelled regardless.
      for (channel in activeChannels) {
        val callState = channel.getCallState()
        val call = callState?.getFirstCall()
        if (callState != null && callState.hasActiveCalls() && call != null) {
          analyticsFactory.findChannel(channel.name).onMethodRequested(call, if (exiting) AnalyticsMethod.EXIT else AnalyticsMethod.SIGN_OUT)
        }
        cancelTimeoutTimer(channel, "sign out")
      }
      activeChannels.clear()
    }
  }

  // A null result means the call was accepted
  override fun onCallError(channel: CallChannel, call: Call, result: CallResult?) {
    when (result) {
      null -> {
        // A null result is the accepted case: the countdown is forced on through replaceTimer, a
        // tone plays, and the signed-in username, or the call's display name without an account,
        // becomes the dispatcher.
        startCallTimeout(call, channel, replaceTimer = true, reason = "call accepted")
        alerterProvider.get().playCallAccepted()
        analyticsFactory.findChannel(channel.name).onCallCancelled(call)
        val username = activeAccount.invoke()?.username ?: call.getDisplayName()
        call.assignDispatcher(username)
        callSink.onCallConnected(channel, call)
      }
      CallResult.DRIVER_IN_CALL -> {
        val text = languageManager.getString("dispatch_error_driver_in_call")
        // The placeholder is replaced case-sensitively with the display name, falling back to the
        // channel name when that is null.
        uiManager.showToast(text.replace("%name%", call.getDisplayName() ?: call.getChannelName(), false))
      }
      CallResult.UNKNOWN -> {
        uiManager.showToast(languageManager.getString("dispatch_error_unknown"))
      }
      // SUCCESS and ERROR show nothing.
      else -> {}
    }
  }

  override fun onCallInfo(info: CallList, call: Call) {
    // Only lists with active calls are considered, and only an ACTIVE call triggers onCallActive.
    if (!info.hasActiveCalls()) {
      return
    }
    if (call.getStatus() == CallStatus.ACTIVE) {
      messageManager.get()?.onCallActive()
    }
  }

  override fun getCallTracker(): PlugIn {
    return this
  }

  override fun onCallAccepted(channel: CallChannel, call: Call) {
    // Only ENDED or DISCONNECTED calls stop the channel's timer and notify the message manager;
    // other statuses return at once.
    if (call.getStatus() != CallStatus.ENDED && call.getStatus() != CallStatus.DISCONNECTED) {
      return
    }
    cancelTimeoutTimer(channel, "call ended")
    messageManager.get()?.onCallEnded(channel)
  }

  override fun pollCall(channel: CallChannel, call: Call?): Call? {
    if (call == null) {
      return null
    }
    // The background action runs at once while the UI is in the foreground and after 2000 ms
    // otherwise; a null call schedules nothing.
    powerManager.session().postDelayed(BackgroundAction(channel, call, 7, this), if (uiManager.isForeground()) 0 else 2000)
    return call
  }

  override fun stop() {
  }

  override fun reset() {
    // Channels are collected from the current settings outside the lock, then swapped in under it.
    val list = ArrayList<CallChannel>()
    settings.fetchCurrent().forEachContact { contact ->
      if (contact is CallChannel) {
        list.add(contact)
      }
    }
    synchronized(activeChannels) {
      logger.info("(DISPATCH) Updated dispatch channels, there are " + list.size + " dispatch channels")
      // The old collectors are cancelled first so no flow keeps calling onCallInfo for the
      // previous channel set.
      channelScope?.cancel()
      for (channel in activeChannels) {
        val callState = channel.getCallState()
        val call = callState?.getFirstCall()
        // Only dropped channels that still have an active first call report UNSUBSCRIBE and lose
        // their timer; channels that remain keep running timers.
        if (callState != null && callState.hasActiveCalls() && call != null && !list.contains(channel)) {
          analyticsFactory.findChannel(channel.name).onMethodRequested(call, AnalyticsMethod.UNSUBSCRIBE)
          cancelTimeoutTimer(channel, "channel cleared")
        }
      }
      activeChannels.clear()
      activeChannels.addAll(list)
      val newScope = CoroutineScope(Dispatchers.Main)
      for (channel in activeChannels) {
        val callState = channel.getCallState() ?: continue
        // Channels without call state or a calls flow are kept in the list but get no collector.
        val callsFlow = callState.getCallsFlow() ?: continue
        callsFlow.collectIn(newScope) { call ->
          onCallInfo(callState, call)
          onCallAccepted(channel, call)
        }
      }
      channelScope = newScope
    }
  }

  override fun start(environment: PlugInEnvironment, onComplete: () -> Unit) {
    // Prepends a DataMatrixWriter node to the existing button chain of the message queue.
    environment.getMessageQueue().setButtons(ChainNode(DataMatrixWriter()).append(environment.getMessageQueue().getButtons() as AlertProvider<Any?>) as AlertProvider<VoiceInMessage>)
    // Must run before any startCallTimeout; changes to the value are reported to the
    // SettingsChangeHandler observer.
    activeCallTimeout = environment.getConfig().getActiveCallIdleCloseTimeoutMs()
    val changeHandler = SettingsChangeHandler(4, this, environment)
    activeCallTimeout.addObserver(changeHandler)
    onComplete.invoke()
  }

  override fun updateCallState(channel: CallChannel, call: Call, playTone: Boolean) {
    val action = channel.getCallState()?.getCallAction(call)
    // The tracker is updated even when the call yields no action; the alerter is fetched only when
    // a tone is requested.
    channelTracker.update(channel)
    if (action == null) {
      return
    }
    val alerter = if (playTone) alerterProvider.get() else null
    powerManager.session().post(SendTaskRunnable(channel, action, this, call, playTone, alerter, 1))
  }

  override fun onReconnect() {
    logger.info("(DISPATCH) Updating dispatch calls for all channels")
    synchronized(activeChannels) {
      for (channel in activeChannels) {
        // Each subscribed channel is sent leaveDispatch under the lock.
        api.leaveDispatch(channel)
      }
    }
  }

  companion object {
    @JvmField
    val CALL_COMMANDS: Array<String> = arrayOf("call_update", "call_taken", "call_ended", "call_transferred")
  }
}
