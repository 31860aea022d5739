/*
 * Turns chat, call, countdown and widget events into alert sounds, vibration, spoken names and
 * toasts, using switches and sound paths read from the ConfigStore. Many event methods hand their
 * own entries to tryPlayAlert. That method asks canPlayAlert whether sound may play, runs a
 * vibration action, then calls playAlertFile with the chosen path. Other events go through
 * playAlert, which only queues a task on the CallMonitor queue, or through the NotificationToaster
 * when toasts are on. The tts engine, ttsReady and alertPlaying are shared under ttsLock, while
 * lastAlertTime opens a 3000 ms window that isReady and onSend respect.
 */
package com.seldezo.ui;

import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;

import app.actions.QuietMode;
import app.dispatch2.ConfigEntry;
import app.dispatch2.ConfigStore;
import app.account2.ButtonType;
import audio.AudioPlayer;
import audio.PlayerController;
import app.contacts.ChannelUser;
import app.contacts.Contact;
import app.clock.LazyValues;
import app.clock.LoadRequest;
import app.clock.TimeSource;
import app.ui.Alert;
import app.ui.Alerter;
import app.actions.CallMonitor;
import app.ui.ChatEventListener;
import app.ui.ContactNameFormatter;
import app.ui.ListenerHost;
import app.ui.LogSink;
import app.ui.NoteLength;
import app.ui.ResultCallback2;
import app.ui.Vibrator2;
import io.valnetra.PlatformHelpers;
import le.Provider;
import app.kotlin_result.AppUtils;
import app.messages.VoiceController;
import app.emergency4.EmergencyButtonHaptic;
import kotlin.Lazy;

public final class AlertPlayer implements ChatEventListener, Alerter, EmergencyAlertHandler, services.Alerter {
    public final ConfigStore appState;
    /**
     * True only while playAlertFile is handing a sound to the player; it is written and read under
     * ttsLock, and hasUnread returns it.
     */
    public boolean alertPlaying;
    public final Provider<QuietMode> audioManagerProvider;
    public final Provider<PlayerController> audioPlayerProvider;
    /**
     * Untyped lazy source of the AudioPlayer; playAlertFile casts its value to AudioPlayer on each
     * play.
     */
    public final dagger.Lazy filePlayerProvider;
    /**
     * Deferred work queue: playAlert, runOnUi and onResume post named tasks here instead of acting
     * during the call.
     */
    public final Provider<CallMonitor> alertQueueProvider;
    public final Provider<ContactNameFormatter> telephonyProvider;
    /**
     * Vibration output: tryPlayAlert and onModeChanged drive it, stopAlertOutput releases it, and
     * onStart, onDismiss and onCreate pause, resume and stop it.
     */
    public final Provider<Vibrator2> alertServiceProvider;
    public final Context context;
    public final LogSink settings;
    public final TimeSource clock;
    /**
     * Shows the toasts; every toast method checks toastsEnabled before calling it.
     */
    public final NotificationToaster audioPlayerProviderOld;
    public final Provider<VoiceController> emergencyHandlerProvider;
    /**
     * Each limiter gates its own events: A edit, B pin, C delete, D swipe, E reply, F intercept.
     * When tryAcquire refuses, the event returns false with no sound and no vibration action.
     */
    public final RetryLimiter throttleAlertA = new RetryLimiter();
    public final RetryLimiter throttleAlertB = new RetryLimiter();
    public final RetryLimiter throttleAlertC = new RetryLimiter();
    public final RetryLimiter throttleAlertD = new RetryLimiter();
    public final RetryLimiter throttleAlertE = new RetryLimiter();
    public final RetryLimiter throttleAlertF = new RetryLimiter();
    /**
     * Shared by canClose and onLongPress, so a close and a long press draw on the same limit.
     */
    public final RetryLimiter throttleAlertG = new RetryLimiter();
    /**
     * Read in onLabelChanged under ttsLock; while it is false, text sent to an existing engine is
     * dropped and its callback is not run.
     */
    public boolean ttsReady;
    /**
     * Clock time of the last isAllowed alert. isReady and onSend play only when more than 3000 ms
     * have passed since then, and onReceive sets it to 0 to reopen that window. It is not guarded
     * by ttsLock.
     */
    public long lastAlertTime;
    /**
     * Lock for tts, ttsReady and alertPlaying.
     */
    public final Object ttsLock = new Object();
    /**
     * Created lazily by the first non-null onLabelChanged call; null until then.
     */
    public TextToSpeech tts;

    /**
     * Stores the collaborators only; no provider is resolved until an event needs it.
     */
    public AlertPlayer(Context context, LogSink settings, ConfigStore appState, TimeSource clock, NotificationToaster notificationToaster, Provider<QuietMode> audioManagerProvider, Provider<PlayerController> audioPlayerProvider, Provider<CallMonitor> alertQueueProvider, Provider<Vibrator2> alertServiceProvider, Provider<VoiceController> emergencyHandlerProvider, dagger.Lazy filePlayerProvider, Provider<ContactNameFormatter> telephonyProvider) {
        this.context = context;
        this.settings = settings;
        this.appState = appState;
        this.clock = clock;
        this.audioPlayerProviderOld = notificationToaster;
        this.audioManagerProvider = audioManagerProvider;
        this.audioPlayerProvider = audioPlayerProvider;
        this.alertQueueProvider = alertQueueProvider;
        this.alertServiceProvider = alertServiceProvider;
        this.emergencyHandlerProvider = emergencyHandlerProvider;
        this.filePlayerProvider = filePlayerProvider;
        this.telephonyProvider = telephonyProvider;
    }

    @Override // app.ui.ChatEventListener
    public boolean onUnread(final LoadRequest loadRequest) {
        // checkSession is false here, so canPlayAlert skips the active voice session check for the
        // unread sound.
        return tryPlayAlert(loadRequest, this.appState.messageAlertEnabled(), this.appState.unreadAlertSound(), false, false, NoteLength.NONE, false, null, null);
    }

    public boolean onClose(final LoadRequest loadRequest) {
        // Shares the message alert switch with onUnread but plays the close sound.
        return tryPlayAlert(loadRequest, this.appState.messageAlertEnabled(), this.appState.closeAlertSound(), false, false, NoteLength.NONE, false, null, null);
    }

    public boolean onDelete(final LoadRequest loadRequest) {
        // Uses the delete switch and, unlike onUnread, passes checkSession true, so an active
        // voice session blocks the sound.
        return tryPlayAlert(loadRequest, this.appState.deleteAlertEnabled(), this.appState.deleteAlertSound(), false, false, NoteLength.NONE, true, null, null);
    }

    @Override // app.ui.ChatEventListener
    public boolean isAllowed(final LoadRequest loadRequest, final ButtonType buttonType) {
        boolean tryPlayAlert;
        // With the ready alert on, this event plays nothing and returns false, and lastAlertTime
        // is left unchanged.
        if (this.appState.readyAlertEnabled().getValue().booleanValue()) {
            tryPlayAlert = false;
        } else {
            // Example: a call at 10000 ms followed by onSend at 12000 ms gives 2000 ms elapsed,
            // not over 3000, so the send alert stays silent.
            this.lastAlertTime = this.clock.currentTimeMillis();
            // force is true with no switch, so the vibration action runs even when canPlayAlert
            // says no.
            tryPlayAlert = tryPlayAlert(loadRequest, null, this.appState.allowedAlertSound(), true, false, NoteLength.SHORT, false, buttonType, null);
        }
        return tryPlayAlert;
    }

    @Override // app.ui.ChatEventListener
    public boolean canPin(final LoadRequest loadRequest) {
        // A refused limiter returns before the pin mode is read, so no output is released either.
        boolean acquired = this.throttleAlertB.tryAcquire();
        int mode = 0;
        if (!acquired) {
            return false;
        }
        ConfigStore configStore = this.appState;
        ConfigEntry<Boolean> pinEnabled = configStore.pinAlertEnabled();
        String value = configStore.pinAlertMode().getValue();
        // A missing mode is read as an empty string, which matches none of the three names and
        // ends with mode -1.
        if (value == null) {
            value = "";
        }
        // Mode codes: 0 for "never" (the initial value, kept when the name matches), 1 for
        // "always", 2 for "smart", -1 for anything else. Each hash is confirmed with equals before
        // a mode is set.
        int hashCode = value.hashCode();
        if (hashCode != -1414557169) {
            if (hashCode != 104712844) {
                if (hashCode == 109549001 && value.equals("smart")) {
                    mode = 2;
                } else {
                    mode = -1;
                }
            } else if (!value.equals("never")) {
                mode = -1;
            }
        } else if (value.equals("always")) {
            mode = 1;
        } else {
            mode = -1;
        }
        // "never" leaves vibration alone, "always" stops it, any other mode stops it unless the alert can play.
        if (mode != 0) {
            if (mode != 1) {
                if (!pinEnabled.getValue().booleanValue() || !canPlayAlert(true, null)) {
                    stopAlertOutput();
                }
            } else {
                stopAlertOutput();
            }
        }
        // After any release, the pin sound still goes through the usual gate, with pausePlayback
        // set so other playback pauses.
        return tryPlayAlert(loadRequest, pinEnabled, configStore.pinAlertSound(), false, true, NoteLength.NONE, true, null, null);
    }

    @Override // app.ui.ChatEventListener
    public boolean canEdit(final LoadRequest loadRequest) {
        // canEdit, canSwipe, canDelete and canReply share one pattern: throttle, force vibration
        // when vibrateWithAlerts is on, pause playback, short note length and the session check.
        if (!this.throttleAlertA.tryAcquire()) {
            return false;
        }
        ConfigStore configStore = this.appState;
        return tryPlayAlert(loadRequest, configStore.editAlertEnabled(), configStore.editAlertSound(), configStore.vibrateWithAlerts().getValue().booleanValue(), true, NoteLength.SHORT, true, null, null);
    }

    @Override // app.ui.ChatEventListener
    public boolean canSwipe(final LoadRequest loadRequest) {
        if (!this.throttleAlertD.tryAcquire()) {
            return false;
        }
        ConfigStore configStore = this.appState;
        return tryPlayAlert(loadRequest, configStore.swipeAlertEnabled(), configStore.swipeAlertSound(), configStore.vibrateWithAlerts().getValue().booleanValue(), true, NoteLength.SHORT, true, null, null);
    }

    @Override // app.ui.ChatEventListener
    public boolean canDelete(final LoadRequest loadRequest) {
        if (!this.throttleAlertC.tryAcquire()) {
            return false;
        }
        ConfigStore configStore = this.appState;
        return tryPlayAlert(loadRequest, configStore.discardAlertEnabled(), configStore.discardAlertSound(), configStore.vibrateWithAlerts().getValue().booleanValue(), true, NoteLength.SHORT, true, null, null);
    }

    public boolean playErrorAlert() {
        // No switch and no force, so canPlayAlert alone decides whether the error sound plays.
        return tryPlayAlert(null, null, this.appState.errorAlertSound(), false, true, NoteLength.NONE, true, null, null);
    }

    @Override // app.ui.ChatEventListener
    public boolean canClose(final LoadRequest loadRequest) {
        if (!this.throttleAlertG.tryAcquire()) {
            return false;
        }
        ConfigStore configStore = this.appState;
        // Uses the long-press switch with the close rapid sound and shares its limiter with
        // onLongPress.
        return tryPlayAlert(loadRequest, configStore.longPressAlertEnabled(), configStore.closeRapidAlertSound(), false, true, NoteLength.RAPID, true, null, null);
    }

    public boolean canReply(final LoadRequest loadRequest) {
        if (!this.throttleAlertE.tryAcquire()) {
            return false;
        }
        ConfigStore configStore = this.appState;
        return tryPlayAlert(loadRequest, configStore.replyAlertEnabled(), configStore.replyAlertSound(), configStore.vibrateWithAlerts().getValue().booleanValue(), true, NoteLength.SHORT, true, null, null);
    }

    public boolean onButtonPressed(final LoadRequest loadRequest, ButtonType type, ListenerHost listenerBridge) {
        ConfigStore configStore = this.appState;
        // The button type reaches canPlayAlert, so the voice controller can reject this source.
        // The host is passed on so its listener is detached during playback.
        return tryPlayAlert(loadRequest, configStore.buttonAlertEnabled(), configStore.buttonAlertSound(), false, false, NoteLength.NONE, false, type, listenerBridge);
    }

    /**
     * Same ordinal dispatch as the vibration step in tryPlayAlert: ordinal 1 releases output, 2
     * calls isVibrating and ignores the result, 3 starts; other ordinals do nothing.
     */
    public void onModeChanged(NoteLength newMode) {
        int ordinal = newMode.ordinal();
        if (ordinal != 1) {
            if (ordinal != 2) {
                if (ordinal == 3) {
                    this.alertServiceProvider.get().start();
                }
            } else {
                this.alertServiceProvider.get().isVibrating();
            }
        } else {
            stopAlertOutput();
        }
    }

    @Override // app.ui.ChatEventListener
    public void onCreate() {
        this.alertServiceProvider.get().stop();
    }

    @Override // app.ui.ChatEventListener
    public boolean canRetry() {
        ConfigStore configStore = this.appState;
        boolean played = true;
        if (!tryPlayAlert(null, configStore.retryAlertEnabled(), configStore.retryAlertSound(), false, false, NoteLength.SHORT, true, null, null)) {
            played = false;
        }
        return played;
    }

    @Override // app.ui.ChatEventListener
    public boolean isReady() {
        boolean played = false;
        // Example: lastAlertTime 5000 and a clock of 8500 give 3500, over 3000, so the ready alert
        // may play. After onReceive sets it to 0, any clock past 3000 passes.
        if (this.clock.currentTimeMillis() - this.lastAlertTime > 3000) {
            ConfigStore configStore = this.appState;
            if (tryPlayAlert(null, configStore.readyAlertEnabled(), configStore.readyAlertSound(), false, false, NoteLength.SHORT, true, null, null)) {
                played = true;
            }
        }
        return played;
    }

    @Override // app.ui.ChatEventListener
    public boolean isActive() {
        ConfigStore configStore = this.appState;
        // Forced with no switch: the vibration action runs whatever canPlayAlert says, and
        // checkSession false skips the voice session check for the sound.
        return tryPlayAlert(null, null, configStore.activeAlertSound(), true, true, NoteLength.SHORT, false, null, null);
    }

    @Override // app.ui.ChatEventListener
    public boolean isVisible() {
        return tryPlayAlert(null, null, this.appState.visibleAlertSound(), false, true, NoteLength.NONE, true, null, null);
    }

    public void onRetry() {
        // Unlike canRetry, this queues the retry sound through playAlert, with no switch checked
        // here.
        playAlert(this.appState.retryAlertSound());
    }

    public boolean playConnectAlert() {
        return tryPlayAlert(null, null, this.appState.connectAlertSound(), false, true, NoteLength.NONE, true, null, null);
    }

    public boolean playReadyAlert() {
        ConfigStore configStore = this.appState;
        return tryPlayAlert(null, configStore.attachAlertEnabled(), configStore.attachAlertSound(), false, false, NoteLength.SHORT, true, null, null);
    }

    public void onStopVibration(final LoadRequest loadRequest) {
        stopAlertOutput();
    }

    @Override // app.ui.ChatEventListener
    public void onDetach() {
        stopAlertOutput();
    }

    @Override // app.ui.ChatEventListener
    public void onBlur() {
        playAlert(this.appState.allowedAlertSound());
    }

    public void onReset() {
        playAlert(this.appState.readyAlertSound());
    }

    @Override // app.ui.ChatEventListener
    public void onResume() {
        // Defers the work to the alert queue as a type-3 UiTaskRunnable2 instead of playing during
        // this call.
        this.alertQueueProvider.get().postNamed(new UiTaskRunnable2(this, 3), "channel disconnected alert");
    }

    @Override // app.ui.ChatEventListener
    public void onStop() {
        playAlert(this.appState.sendAlertSound());
    }

    @Override // app.ui.ChatEventListener
    public void onDismiss() {
        // Vibration output is resumed before the allowed sound is queued.
        this.alertServiceProvider.get().resume();
        playAlert(this.appState.allowedAlertSound());
    }

    @Override // app.ui.ChatEventListener
    public boolean onInterceptWith(final LoadRequest loadRequest, ListenerHost listenerBridge) {
        // Releases any running output before the intercept sound is tried.
        stopAlertOutput();
        ConfigStore configStore = this.appState;
        return tryPlayAlert(loadRequest, configStore.messageAlertEnabled(), configStore.interceptWithAlertSound(), false, true, NoteLength.NONE, false, null, listenerBridge);
    }

    @Override // app.ui.ChatEventListener
    public void onAttach(ListenerHost listenerBridge) {
        final ConfigStore configStore = this.appState;
        // Passes ButtonType.VoiceCommand, so the voice controller judges the attach sound as that
        // source; the result is discarded.
        tryPlayAlert(null, configStore.attachAlertEnabled(), configStore.attachAlertSound(), false, false, NoteLength.NONE, false, ButtonType.VoiceCommand, listenerBridge);
    }

    @Override // app.ui.ChatEventListener
    public boolean shouldIntercept(final LoadRequest loadRequest) {
        if (!this.throttleAlertF.tryAcquire()) {
            return false;
        }
        ConfigStore configStore = this.appState;
        return tryPlayAlert(loadRequest, configStore.interceptAlertEnabled(), configStore.interceptAlertSound(), false, false, NoteLength.RAPID, true, null, null);
    }

    @Override // app.ui.ChatEventListener
    public void onStart() {
        this.alertServiceProvider.get().pause();
    }

    /** Queues the pin alert: work is then pending on the alert queue. */
    @Override // app.ui.ChatEventListener
    public boolean hasPendingWork() {
        playAlert(this.appState.pinAlertSound());
        return true;
    }

    @Override // app.ui.ChatEventListener
    public void onEnter() {
        playAlert(this.appState.interceptAlertSound());
    }

    @Override // app.ui.ChatEventListener
    public void onProgress(int duration) {
        // The haptic object and the two-entry pattern {0, duration} both carry the same duration,
        // e.g. {0, 200} for 200.
        this.alertServiceProvider.get().vibrate(new EmergencyButtonHaptic(duration), new long[]{0, duration}, false);
    }

    @Override // app.ui.ChatEventListener
    public boolean onLongPress(final LoadRequest loadRequest) {
        if (!this.throttleAlertG.tryAcquire()) {
            return false;
        }
        ConfigStore configStore = this.appState;
        return tryPlayAlert(loadRequest, configStore.longPressAlertEnabled(), configStore.longPressAlertSound(), configStore.vibrateWithAlerts().getValue().booleanValue(), true, NoteLength.RAPID, true, null, null);
    }

    @Override // app.ui.ChatEventListener
    public boolean isEligible(final LoadRequest loadRequest) {
        ConfigStore configStore = this.appState;
        return tryPlayAlert(loadRequest, configStore.eligibleAlertEnabled(), configStore.eligibleAlertSound(), configStore.vibrateWithAlerts().getValue().booleanValue(), false, NoteLength.SHORT, true, null, null);
    }

    @Override // app.ui.ChatEventListener
    public boolean onPrepare(final Alert alert, final LoadRequest loadRequest) {
        // A null alert returns false without any vibration action. Otherwise the alert's
        // soundEntry acts as the switch, and its soundFile, vibrate flag and vibrateStyle replace
        // the ConfigStore entries.
        return alert != null && tryPlayAlert(loadRequest, alert.soundEntry, alert.soundFile, alert.vibrate, false, alert.vibrateStyle, true, null, null);
    }

    @Override // app.ui.ChatEventListener
    public void onHide() {
        playAlert(this.appState.deleteAlertSound());
    }

    @Override // app.ui.ChatEventListener
    public void onFocus() {
        playAlert(this.appState.attachAlertSound());
    }

    public boolean onIncoming(final LoadRequest loadRequest) {
        // Releases output first, then plays with playback paused and the session check on.
        stopAlertOutput();
        ConfigStore configStore = this.appState;
        return tryPlayAlert(loadRequest, configStore.incomingAlertEnabled(), configStore.incomingAlertSound(), false, true, NoteLength.NONE, true, null, null);
    }

    @Override // app.ui.ChatEventListener
    public boolean onReceive(final LoadRequest loadRequest, ButtonType type, ListenerHost listenerBridge) {
        // Speech already in progress is stopped before the receive alert is tried.
        synchronized (this.ttsLock) {
            TextToSpeech textToSpeech = this.tts;
            if (textToSpeech != null && textToSpeech.isSpeaking()) {
                this.tts.stop();
            }
        }
        // Reopens the 3000 ms window, so a following onSend or isReady is not held back by an
        // earlier isAllowed.
        this.lastAlertTime = 0L;
        ConfigStore configStore = this.appState;
        return tryPlayAlert(loadRequest, configStore.receiveAlertEnabled(), configStore.receiveAlertSound(), configStore.receiveVibrate().getValue().booleanValue(), false, NoteLength.SHORT, false, type, listenerBridge);
    }

    @Override // app.ui.ChatEventListener
    public boolean onSend(final LoadRequest loadRequest, ButtonType type, ListenerHost listenerBridge) {
        // Silent within 3000 ms of the last isAllowed alert; past that, the send switch and
        // canPlayAlert decide.
        if (this.clock.currentTimeMillis() - this.lastAlertTime > 3000) {
            ConfigStore configStore = this.appState;
            if (tryPlayAlert(loadRequest, configStore.sendAlertEnabled(), configStore.sendAlertSound(), false, false, NoteLength.NONE, false, type, listenerBridge)) {
                return true;
            }
        }
        return false;
    }

    @Override // app.ui.ChatEventListener
    public void onRefresh() {
        playAlert(this.appState.receiveAlertSound());
    }

    @Override // app.ui.ChatEventListener
    public void onEdited(final Contact contact, final ChannelUser channelUser, String body) {
        // The same toastsEnabled check guards onRemoved, onUpdate, onSaved, onContactAttached and
        // onMessageSent; when it is off, nothing is shown.
        if (!this.appState.toastsEnabled().getValue().booleanValue()) {
            return;
        }
        this.audioPlayerProviderOld.showEdited(contact, channelUser, body);
    }

    public void onRemoved(final Contact contact, final ChannelUser channelUser, String body) {
        if (!this.appState.toastsEnabled().getValue().booleanValue()) {
            return;
        }
        this.audioPlayerProviderOld.showRemoved(contact, channelUser, body);
    }

    @Override // app.ui.ChatEventListener
    public void onUpdate(final Contact contact, String body) {
        if (!this.appState.toastsEnabled().getValue().booleanValue()) {
            return;
        }
        this.audioPlayerProviderOld.showUpdated(contact, body);
    }

    @Override // app.ui.ChatEventListener
    public void onSelect(final Contact contact, ResultCallback2 result) {
        if (contact == null) {
            return;
        }
        // With a null contact or a null name, this returns without speaking. Otherwise leading
        // zeros are stripped, e.g. "0042" becomes "42", and "000" becomes "0" because the
        // lookahead keeps the last digit.
        String contactDisplayNameFallback = this.telephonyProvider.get().getContactDisplayNameFallback(contact, null, true);
        if (contactDisplayNameFallback == null) {
            return;
        }
        // Drop leading zeros so numeric names are spoken as numbers.
        onLabelChanged(contactDisplayNameFallback.replaceFirst("^0+(?=\\d)", ""), result);
    }

    public void onAttached() {
        playAlert(this.appState.attachedAlertSound());
    }

    @Override // app.ui.ChatEventListener
    public void onSaved(final Contact contact, final ChannelUser channelUser, String body) {
        if (!this.appState.toastsEnabled().getValue().booleanValue()) {
            return;
        }
        this.audioPlayerProviderOld.showSaved(contact, channelUser, body);
    }

    public boolean playPlainAlert() {
        return tryPlayAlert(null, null, this.appState.activeAlertSound(), false, true, NoteLength.NONE, true, null, null);
    }

    @Override // app.ui.ChatEventListener
    public void runOnUi(Runnable runnable) {
        // Wraps the runnable in a type-1 SeldezoUiTask queued as "message error alert"; it runs
        // later, not during this call.
        this.alertQueueProvider.get().postNamed(new SeldezoUiTask(1, this, runnable), "message error alert");
    }

    @Override // app.ui.ChatEventListener
    public boolean hasUnread() {
        // True while playAlertFile is between marking and clearing alertPlaying.
        synchronized (this.ttsLock) {
            return this.alertPlaying;
        }
    }

    @Override // app.ui.ChatEventListener
    public void onLabelChanged(final String body, final ResultCallback2 result) {
        // Everything runs under ttsLock, so engine creation, the ready check and speaking cannot
        // interleave with onReceive or another call.
        synchronized (this.ttsLock) {
            if (body != null) {
                PlayerController provider = this.audioPlayerProvider.get();
                Bundle bundle = new Bundle();
                // The stream type for speech comes from the player controller's getQueueSize and
                // goes in the streamType parameter.
                bundle.putInt("streamType", provider.getQueueSize());
                TextToSpeech textToSpeech = this.tts;
                if (textToSpeech == null) {
                    // On the first call the engine is built, and the text, callback and bundle go
                    // to TtsInitListener; nothing is spoken and no callback runs here.
                    this.tts = new TextToSpeech(this.context, new TtsInitListener(this, result, body, bundle));
                    return;
                }
                // An existing engine that is not ready drops the text, and result is never called.
                if (this.ttsReady) {
                    // Queue mode 0 flushes speech in progress. A return of 0 means the request was
                    // accepted and is reported as onSuccess; any other value is reported as
                    // onFailure.
                    int speak = textToSpeech.speak(body, 0, bundle, null);
                    if (result != null) {
                        if (speak != 0) {
                            result.onFailure();
                        } else {
                            result.onSuccess();
                        }
                    }
                }
                return;
            }
            // A null body stops speech in progress instead of speaking.
            TextToSpeech textToSpeech = this.tts;
            if (textToSpeech != null && textToSpeech.isSpeaking()) {
                this.tts.stop();
            }
        }
    }

    @Override // app.ui.ChatEventListener
    public void onExit() {
        playAlert(this.appState.buttonAlertSound());
    }

    /**
     * True only when every check passes: the QuietMode is inactive or alertsWhenMuted is on, the
     * ringer is normal, AppUtils.isInterruptionsAllowed returns false, and any voice controller
     * accepts the button type and, when checkSession is set, has no active session.
     */
    public final boolean canPlayAlert(boolean checkSession, ButtonType buttonType) {
        VoiceController voiceController = this.emergencyHandlerProvider.get();
        if (!this.audioManagerProvider.get().isActive() || this.appState.alertsWhenMuted().getValue().booleanValue()) {
            Context context = this.context;
            try {
                // If the service is null or the lookup throws, the ringer check is skipped and the
                // later checks decide.
                AudioManager systemService = (AudioManager) context.getSystemService("audio");
                // Only play when the ringer is in normal mode.
                if (systemService != null && systemService.getRingerMode() != 2) {
                    return false;
                }
            } catch (Throwable ignored) {
            }
            if (!AppUtils.isInterruptionsAllowed(context) && (voiceController == null || voiceController.isButtonSourceAllowed(buttonType)) && (voiceController == null || !checkSession || voiceController.getActiveSession() == null)) {
                return true;
            }
        }
        return false;
    }

    @Override // app.ui.ChatEventListener
    public void playAlert(final ConfigEntry configEntry) {
        // Only queues a type-2 SeldezoUiTask named "play alert" carrying the entry; this method
        // checks no switch and does not call canPlayAlert.
        this.alertQueueProvider.get().postNamed(new SeldezoUiTask(2, this, configEntry), "play alert");
    }

    /**
     * Works in three steps. The gate lets the call through when the switch is null or on, or when
     * force is set. The vibration action runs when force is set, or when sound cannot play but the
     * switch allows it. Sound plays only when canPlayAlert is true and the switch allows it.
     * Example: a switch that is off with force true passes the gate and vibrates, then returns
     * false with no sound.
     */
    public final boolean tryPlayAlert(final LoadRequest loadRequest, final ConfigEntry<Boolean> enabledEntry, final ConfigEntry<String> soundEntry, final boolean force, final boolean pausePlayback, final NoteLength noteLength, final boolean checkSession, final ButtonType buttonType, final ListenerHost listenerHost) {
        if ((enabledEntry == null || enabledEntry.getValue().booleanValue()) || force) {
            boolean canPlayAlert = canPlayAlert(checkSession, buttonType);
            if (force || (!canPlayAlert && (enabledEntry == null || enabledEntry.getValue().booleanValue()))) {
                // Ordinal 1 releases output, 2 calls isVibrating without using the result, 3
                // starts vibration; any other ordinal leaves output alone.
                int ordinal = noteLength.ordinal();
                if (ordinal != 1) {
                    if (ordinal != 2) {
                        if (ordinal == 3) {
                            this.alertServiceProvider.get().start();
                        }
                    } else {
                        this.alertServiceProvider.get().isVibrating();
                    }
                } else {
                    stopAlertOutput();
                }
            }
            if (canPlayAlert && (enabledEntry == null || enabledEntry.getValue().booleanValue())) {
                // A switch still at its default plays the sound's default path and ignores any
                // stored custom path.
                if (enabledEntry != null && enabledEntry.isDefault()) {
                    boolean playAlertFile = playAlertFile(this.appState, loadRequest, soundEntry.getDefaultValue(), pausePlayback, listenerHost);
                    if (listenerHost != null && !playAlertFile) {
                        listenerHost.onListenerRemoved(this);
                        listenerHost.onListenerAdded(this);
                    }
                    return playAlertFile;
                }
                boolean playAlertFile2 = playAlertFile(this.appState, loadRequest, soundEntry.getValue(), pausePlayback, listenerHost);
                // A path that does not play, because it is empty or the volume is 0, is retried
                // with the default path only when the sound entry reports isSynced.
                if (!playAlertFile2 && soundEntry.isSynced()) {
                    playAlertFile2 = playAlertFile(this.appState, loadRequest, soundEntry.getDefaultValue(), pausePlayback, listenerHost);
                }
                // Whenever no sound played, a given host has this listener removed and added
                // again, matching what a successful playAlertFile leaves behind.
                if (listenerHost != null && !playAlertFile2) {
                    listenerHost.onListenerRemoved(this);
                    listenerHost.onListenerAdded(this);
                }
                return playAlertFile2;
            }
            if (listenerHost != null) {
                listenerHost.onListenerRemoved(this);
                listenerHost.onListenerAdded(this);
            }
            return false;
        }
        // Calls blocked at the gate also cycle the host's listener, so every path with a host ends
        // with this listener added.
        if (listenerHost != null) {
            listenerHost.onListenerRemoved(this);
            listenerHost.onListenerAdded(this);
        }
        return false;
    }

    /**
     * The alert of an incoming history item: the sound file, sound switch and vibration switch of
     * its row on the notification settings screen, as an alert of its own plays them.
     */
    public final boolean playItemAlert(ConfigEntry<Boolean> enabledEntry, ConfigEntry<String> soundEntry, ConfigEntry<Boolean> vibrateEntry) {
        // A null vibration entry counts as off. When the entry is on, force is passed, so the
        // vibration action runs even when the sound can't play.
        boolean vibrate = vibrateEntry != null && vibrateEntry.getValue().booleanValue();
        return tryPlayAlert(null, enabledEntry, soundEntry, vibrate, false, vibrate ? NoteLength.SHORT : NoteLength.NONE, true, null, null);
    }

    @Override // app.ui.Alerter
    public void alertVoiceMessage(Contact contact) {
        playItemAlert(this.appState.getAudioIncomingMessage(), this.appState.getFileIncoming(), this.appState.getVibrateIncoming());
    }

    @Override // app.ui.Alerter
    public void alertText(Contact contact) {
        // alertText, alertImage and alertLocation pass the same chat message entries, so they
        // sound and vibrate alike.
        playItemAlert(this.appState.getIncomingChatMessage(), this.appState.getFileUserTextMessage(), this.appState.getIncomingChatMessageVibrate());
    }

    @Override // app.ui.Alerter
    public void alertNewText(Contact contact) {
        playItemAlert(this.appState.getNewConversationAlertSound(), this.appState.getFileNewConversationAlert(), this.appState.getIncomingChatMessageVibrate());
    }

    @Override // app.ui.Alerter
    public void alertUrgentText(Contact contact) {
        playItemAlert(this.appState.getAudioEmergencyIncoming(), this.appState.getFileEmergencyIncoming(), this.appState.getIncomingChatMessageVibrate());
    }

    @Override // app.ui.Alerter
    public void alertNotice(Contact contact) {
        // Notices pass no vibration entry, so force is always false for them.
        playItemAlert(this.appState.getIncomingAlertMessage(), this.appState.getFileCallAlert(), null);
    }

    @Override // app.ui.Alerter
    public void alertNewNotice(Contact contact) {
        playItemAlert(this.appState.getNewConversationAlertSound(), this.appState.getFileNewConversationAlert(), null);
    }

    @Override // app.ui.Alerter
    public void alertImage(Contact contact) {
        playItemAlert(this.appState.getIncomingChatMessage(), this.appState.getFileUserTextMessage(), this.appState.getIncomingChatMessageVibrate());
    }

    @Override // app.ui.Alerter
    public void alertLocation(Contact contact) {
        playItemAlert(this.appState.getIncomingChatMessage(), this.appState.getFileUserTextMessage(), this.appState.getIncomingChatMessageVibrate());
    }

    @Override // app.ui.Alerter
    public void playCallAccepted() {
        // The four dispatch call sounds have no switch: canPlayAlert alone decides, playback is
        // paused, and the result is dropped.
        tryPlayAlert(null, null, this.appState.getFileDispatchCallAcceptedAlert(), false, true, NoteLength.NONE, true, null, null);
    }

    @Override // app.ui.Alerter
    public void playCallReceived() {
        tryPlayAlert(null, null, this.appState.getFileDispatchCallReceivedAlert(), false, true, NoteLength.NONE, true, null, null);
    }

    @Override // app.ui.Alerter
    public void playCallPending() {
        tryPlayAlert(null, null, this.appState.getFileDispatchCallPendingAlert(), false, true, NoteLength.NONE, true, null, null);
    }

    @Override // app.ui.Alerter
    public void playCallEnded() {
        tryPlayAlert(null, null, this.appState.getFileDispatchCallEndedAlert(), false, true, NoteLength.NONE, true, null, null);
    }

    /** The countdown's last second: its end tone, which the request stops. */
    @Override // app.ui.Alerter
    public void alertOnce(LoadRequest request) {
        tryPlayAlert(request, this.appState.getAudioEmergencyOutgoingCountdown(), this.appState.getFileEmergencyOutgoingCountdownEnd(), false, false, NoteLength.NONE, false, null, null);
    }

    /** Each earlier second of the countdown: its middle tone, which the request stops. */
    @Override // app.ui.Alerter
    public void alertRepeat(LoadRequest request) {
        tryPlayAlert(request, this.appState.getAudioEmergencyOutgoingCountdown(), this.appState.getFileEmergencyOutgoingCountdownMiddle(), false, false, NoteLength.NONE, false, null, null);
    }

    /** Plays the given alert; null stops the alert output that is running. */
    @Override // app.ui.Alerter
    public void setAlert(Alert alert) {
        if (alert == null) {
            stopAlertOutput();
        } else {
            onPrepare(alert, null);
        }
    }

    public final void stopAlertOutput() {
        // Releases the vibration output; many events call this to cut what is running before, or
        // instead of, a new alert.
        this.alertServiceProvider.get().release();
    }

    /** Stops the alerts that are still sounding, as when the service stops its jobs. */
    @Override // com.seldezo.ui.EmergencyAlertHandler
    public void cancel() {
        stopAlertOutput();
    }

    /** The widget's error alert: the error sound plays again, whatever the contact. */
    @Override // services.Alerter
    public void refresh(Contact contact) {
        playErrorAlert();
    }

    /**
     * Returns false before touching playback when the path is null or empty or the alert volume is
     * 0. Otherwise it plays the sound and returns true once the player call has returned.
     */
    public final boolean playAlertFile(ConfigStore configStore, LoadRequest loadRequest, final String path, boolean pausePlayback, ListenerHost listenerHost) {
        Lazy sharedLazy = LazyValues.instance;
        if (PlatformHelpers.isNullOrEmpty(path)) {
            return false;
        }
        int volume = configStore.alertVolume().getValue();
        if (volume == 0) {
            return false;
        }
        AudioPlayer audioPlayer = (AudioPlayer) this.filePlayerProvider.get();
        PlayerController provider = this.audioPlayerProvider.get();
        if (pausePlayback) {
            // Pause current playback and wait up to 5 s for it to stop.
            LoadRequest pauseRequest = new LoadRequest();
            UiTaskRunnable2 pauseTask = new UiTaskRunnable2(pauseRequest, 2);
            synchronized (pauseRequest) {
                provider.post(pauseTask);
                pauseRequest.waitFor(5000L);
            }
        }
        synchronized (this.ttsLock) {
            // Set before the host listener is detached and cleared after the player call, so
            // hasUnread is true throughout playback.
            this.alertPlaying = true;
        }
        if (listenerHost != null) {
            // The host's listener stays detached for the whole playback and is added back at the
            // end.
            listenerHost.onListenerRemoved(this);
        }
        if (pausePlayback) {
            // playNext here and resume with a null callback afterwards run only as a pair, when
            // pausePlayback is set.
            provider.playNext();
        }
        if (loadRequest == null) {
            // Without a request, a new one is created, so the player always receives a request
            // object.
            loadRequest = new LoadRequest();
        }
        long currentTimeMillis = this.clock.currentTimeMillis();
        // A leading slash means a file system path; any other path is opened as a packaged asset.
        if (path.startsWith("/")) {
            this.settings.info("(AUDIO) Opening alert file ".concat(path));
            audioPlayer.playFile(path, volume, provider.getQueueSize(), loadRequest);
        } else {
            this.settings.info("(AUDIO) Opening alert asset ".concat(path));
            audioPlayer.playAsset(path, volume, provider.getQueueSize(), loadRequest);
        }
        // The logged time covers the playFile or playAsset call.
        this.settings.info("(AUDIO) Alert playback took " + (this.clock.currentTimeMillis() - currentTimeMillis) + " ms");
        synchronized (this.ttsLock) {
            this.alertPlaying = false;
        }
        if (pausePlayback) {
            provider.resume();
            provider.setCallback(null);
        }
        if (listenerHost != null) {
            listenerHost.onListenerAdded(this);
        }
        return true;
    }

    public void onContactAttached(Contact contact, ChannelUser channelUser) {
        if (!this.appState.toastsEnabled().getValue().booleanValue()) {
            return;
        }
        this.audioPlayerProviderOld.showAttached(contact, channelUser);
    }

    @Override // app.ui.ChatEventListener
    public void onMessageSent(Contact contact, ChannelUser channelUser) {
        if (!this.appState.toastsEnabled().getValue().booleanValue()) {
            return;
        }
        this.audioPlayerProviderOld.showSent(contact, channelUser);
    }
}
