/*
 * Builds a plain-text diagnostics report about the device, the app build, Google Play services and
 * the audio setup, and hands finished reports to a background submission task. setRecipients does
 * most of the collecting. It appends one newline-terminated line per fact to the caller's list and
 * calls getSubject, getDeviceInfo and getUserId for some of those lines. writeLog adds
 * audio-recording probes to a report and passes it to submitReport, which starts a
 * SubmitFeedbackTask only when d0_2.h is set. The start time taken at construction and the text
 * stored by setTag are the only state kept between calls.
 */
package app.ui

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Resources
import android.media.AudioManager
import android.os.Build
import android.os.StatFs
import android.os.SystemClock
import android.provider.Settings
import app.channel.ChatItem
import app.clock.Clock
import app.clock.IntentUtils
import app.core.IndexedDelegate
import app.core.NetworkState
import app.core3.ParseUtils
import app.history2.CallbackRunnable
import app.kotlin_result.AppUtils
import app.session.SubmitFeedbackTask
import audio.PlayerController
import com.google.android.gms.common.GooglePlayServicesUtil
import com.google.android.gms.common.R
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.seldezo.ui.hasSystemFeature2
import inject.Provider2
import io.valnetra.PlatformHelpers
import kotlin.reflect.d0_2
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class DiagnosticsReport : ErrorReporter {
    /**
     * Elapsed-realtime reading taken in the constructor. The Run time line measures from it, and
     * getElapsedTime returns it unchanged, so it is the uptime at creation, not a duration.
     */
    private val startTime: Long
    /**
     * Set by setTag and returned by getReplyTo. It is null until a tag is set, and null again
     * after setTag(null).
     */
    private var fatalError: String? = null

    private val customizationsProvider: Provider2<CustomizationProvider>
    private val context: Context
    private val onlineStatus: BusyStateSource
    /**
     * The untyped providers are cast where used: to AppController, AudioStateMachine and
     * PlayerController in setRecipients, and diagnosticsProvider to ErrorReporter in submitReport.
     * The setRecipients casts sit outside any try, so each provider must yield the cast type or
     * the whole call throws.
     */
    private val uiManagerProvider: Provider2<*>
    private val powerManagerProvider: Provider2<*>
    private val audioManagerProvider: Provider2<*>
    private val diagnosticsProvider: Provider2<*>

    constructor(
        context: Context,
        customizationsProvider: Provider2<CustomizationProvider>,
        uiManagerProvider: Provider2<*>,
        powerManagerProvider: Provider2<*>,
        audioManagerProvider: Provider2<*>,
        diagnosticsProvider: Provider2<*>,
        onlineStatus: BusyStateSource
    ) {
        // SystemClock.elapsedRealtime keeps counting through deep sleep and is not moved by
        // wall-clock changes, so the later subtraction for Run time stays meaningful.
        this.startTime = SystemClock.elapsedRealtime()
        this.context = context
        this.customizationsProvider = customizationsProvider
        this.uiManagerProvider = uiManagerProvider
        this.powerManagerProvider = powerManagerProvider
        this.audioManagerProvider = audioManagerProvider
        this.diagnosticsProvider = diagnosticsProvider
        this.onlineStatus = onlineStatus
    }

    override fun getSubject(): String {
        // The literal version is followed by getAppName's result, for example "23.0.0 (unknown)"
        // when the resource lookup fails.
        return "23.0.0 (" + getAppName() + ")"
    }

    override fun getReplyTo(): String? {
        return fatalError
    }

    override fun getLogLevel(): Int {
        return try {
            // Returns the Google Play services availability result code. Any throwable, including
            // the NullPointerException from a null appContext, becomes -1.
            GooglePlayServicesUtil.isGooglePlayServicesAvailable(AppServices.appContext!!)
        } catch (e: Throwable) {
            -1
        }
    }

    override fun setRecipients(recipients: MutableList<String>) {
        val customization = (customizationsProvider.get() as CustomizationProvider).getCustomization()
        val playId = (uiManagerProvider.get() as AppController).getUsername()
        // The own version name is read once and cached
        if (!IntentUtils.versionLoaded) {
            val info = IntentUtils.queryPackageInfo(AppServices.appContext!!, 6, null)
            val versionName = info?.versionName
            if (versionName != null) {
                IntentUtils.version = versionName
            }
            // versionLoaded is set even when the lookup gave no name, so a failed lookup is not
            // retried and IntentUtils.version keeps whatever it already held.
            IntentUtils.versionLoaded = true
        }
        val version = playId + " " + IntentUtils.version
        // The customization's altId wins when non-empty; otherwise the default customization's
        // altId is used. If both are empty, the username part is left out of the first line.
        val username = customization.altId?.let { PlatformHelpers.nullIfEmpty(it) }
            ?: PlatformHelpers.nullIfEmpty(
                (customizationsProvider.get() as CustomizationProvider).getDefaultCustomization().altId
            )
        // The escaped backslash gives a first line of "<playId> <version> \ <username>", or just
        // "<playId> <version>" without a username.
        recipients.add(version + (if (username != null) " \\ $username\n" else "\n"))
        recipients.add(AppUtils.getDeviceName() + "\n")
        recipients.add(Build.SUPPORTED_ABIS.contentToString() + "\n")
        val powerHelper = powerManagerProvider.get() as AudioStateMachine
        recipients.add("Threads: " + powerHelper.threadCount + "\n")
        recipients.add(context.packageName + "\n")
        var release: String? = null
        var sdkInt = 0
        var codename: String? = null
        var preview = ""
        // release and sdkInt are assigned before the reflective lookup, so if PREVIEW_SDK_INT is
        // missing they keep their real values and only the preview suffix is lost.
        try {
            release = Build.VERSION.RELEASE
            sdkInt = Build.VERSION.SDK_INT
            codename = Build.VERSION.CODENAME
            if (Build.VERSION::class.java.getField("PREVIEW_SDK_INT").getInt(null) > 0) {
                preview = " developer preview"
            }
        } catch (e: Throwable) {
            // ignore
        }
        // Release "14", SDK 34 and codename "REL" with no preview give "14 (API 34, REL )". The
        // space before the closing parenthesis is always present.
        recipients.add("$release (API $sdkInt, $codename $preview)\n")
        recipients.add("Git branch: release-6.5.1\n")
        recipients.add("Git commit: 6dfac3e\n")
        recipients.add("Build time: " + AppUtils.getBuildDate() + "\n")
        val buildName = PlatformHelpers.nullIfEmpty("")
        if (buildName != null) {
            recipients.add("Build name: $buildName\n")
        }
        // "GMS app" is the installed package's version name from getDeviceInfo, while "GMS lib" is
        // the library-side string from getSubject.
        recipients.add("GMS app " + getDeviceInfo() + "\n")
        recipients.add("GMS lib " + getSubject() + "\n")
        // Resources.getSystem() gives the system-wide display metrics, not those of an activity
        // window.
        val displayMetrics = Resources.getSystem().displayMetrics
        recipients.add(
            displayMetrics.widthPixels.toString() +
                "x" +
                displayMetrics.heightPixels + "\n"
        )
        recipients.add("Draw overlay enabled: " + Settings.canDrawOverlays(context) + "\n")
        recipients.add(
            "Battery optimization disabled: " + IntentUtils.isBatteryOptimizationDisabled(
                context
            ) + "\n"
        )
        try {
            val runtime = Runtime.getRuntime()
            val maxMemory = runtime.maxMemory()
            val freeMemory = runtime.freeMemory()
            val totalMemory = runtime.totalMemory()
            // Used heap as a share of the heap currently allocated, not of the maximum. A 256 MB
            // total with 64 MB free gives 192*100/256 = 75%, and integer division truncates any
            // fraction.
            recipients.add(
                "HEAP load: " +
                    (totalMemory - freeMemory) * 100L / totalMemory + "%\n"
            )
            // Bytes become whole megabytes by two integer divisions by 1024, so anything under 1
            // MB shows as 0.
            recipients.add(
                "HEAP (free/total/max): " +
                    freeMemory / 1024L / 1024L + "/" + totalMemory / 1024L / 1024L + "/" + maxMemory / 1024L / 1024L + " MB\n"
            )
        } catch (e: Throwable) {
            recipients.add("HEAP: Error collecting data\n")
        }
        // A failure here adds an Exception line with the class name and message in place of the
        // RAM lines, and collection goes on.
        try {
            val info = ActivityManager.MemoryInfo()
            (context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).getMemoryInfo(
                info
            )
            val totalMem = info.totalMem
            val availMem = info.availMem
            recipients.add(
                "RAM load: " +
                    (totalMem - availMem) * 100L / totalMem + "%\n"
            )
            recipients.add(
                "RAM (free/total): " +
                    availMem / 1024L / 1024L + "/" + totalMem / 1024L / 1024L + " MB\n"
            )
        } catch (e: Throwable) {
            recipients.add(
                "Exception: " + e.javaClass.name +
                    " (" + e.message + ")\n"
            )
        }
        try {
            val path = AppServices.paths.getRootPath()
            if (path == null) {
                recipients.add("Storage: No storage\n")
            } else {
                recipients.add("Storage path: $path\n")
                val stat = StatFs(path)
                // Sizes are block size times block count, and the free figure counts only blocks
                // available to apps. 4096-byte blocks with 262144 available give 1 GiB, shown as
                // 1024; this line carries no unit.
                val total = stat.blockSizeLong * stat.blockCountLong
                val free = stat.blockSizeLong * stat.availableBlocksLong
                recipients.add(
                    "Storage (free/total): " +
                        free / 1024L / 1024L + "/" + total / 1024L / 1024L + "\n"
                )
            }
        } catch (e: Throwable) {
            recipients.add(
                "Exception: " + e.javaClass.name +
                    " (" + e.message + ")\n"
            )
        }
        val audioHelper = audioManagerProvider.get() as PlayerController
        val btStatus: String = if (audioHelper.bluetoothOutputEnabled) "available" else "not available"
        recipients.add("Bluetooth: $btStatus\n")
        recipients.add("Audio: " + audioHelper.session + "\n")
        // The safe cast skips the whole Volumes block when no AudioManager is returned.
        val audioService = context.getSystemService(Context.AUDIO_SERVICE) as? AudioManager
        if (audioService != null) {
            try {
                recipients.add("Volumes\n")
                // Each line is the current and maximum volume of one stream. Talkline uses the
                // player's own stream type; the others use the standard AudioManager stream
                // constants their labels name.
                recipients.add(
                    "Talkline: " +
                        audioService.getStreamVolume(audioHelper.streamType) +
                        "/" + audioService.getStreamMaxVolume(audioHelper.streamType) + "\n"
                )
                recipients.add(
                    "Music: " +
                        audioService.getStreamVolume(3) +
                        "/" + audioService.getStreamMaxVolume(3) + "\n"
                )
                recipients.add(
                    "Voice call: " +
                        audioService.getStreamVolume(0) +
                        "/" + audioService.getStreamMaxVolume(0) + "\n"
                )
                recipients.add(
                    "Notification: " +
                        audioService.getStreamVolume(5) +
                        "/" + audioService.getStreamMaxVolume(5) + "\n"
                )
                recipients.add(
                    "Ring: " +
                        audioService.getStreamVolume(2) +
                        "/" + audioService.getStreamMaxVolume(2) + "\n"
                )
            } catch (e: Throwable) {
                recipients.add(
                    "Exception: " + e.javaClass.name +
                        " (" + e.message + ")\n"
                )
            }
        }
        recipients.add("Mic: " + AppUtils.needsAudioWorkaround() + "\n")
        recipients.add("Tel: " + AppUtils.hasTelephony(context) + "\n")
        recipients.add("Bluetooth LE: " + context.hasSystemFeature2("android.hardware.bluetooth_le") + "\n")
        // The value is getUserId's battery summary, such as "45% charging".
        recipients.add("Battery: " + getUserId() + "\n")
        recipients.add("Time correction: " + Clock.correction + " ms\n")
        recipients.add("Time zone: " + TimeZone.getDefault().displayName + "\n")
        recipients.add("DST: " + TimeZone.getDefault().inDaylightTime(Date()) + "\n")
        recipients.add("System time: " + System.currentTimeMillis() + "\n")
        recipients.add("Elapsed realtime: " + SystemClock.elapsedRealtime() + " ms\n")
        recipients.add("Connection: " + NetworkState.DEFAULT.host + "\n")
        // d0_2.h is read separately for each line, and a null value prints false instead of
        // failing.
        val bridge = d0_2.h
        recipients.add("In call: " + (bridge != null && bridge.connectionState.isInCall) + "\n")
        val silentBridge = d0_2.h
        recipients.add("Silent: " + (silentBridge != null && silentBridge.connectionState.isSilent) + "\n")
        recipients.add("Effective status: " + ChatItem.statusToString(onlineStatus.getBusyState()) + "\n")
        try {
            // Minutes since construction as a float. 90000 ms gives 1.5, which "%.0f" rounds to "2
            // minutes"; Locale.US fixes the number format.
            val minutes = (SystemClock.elapsedRealtime() - startTime) / 60000f
            recipients.add("Run time: " + String.format(Locale.US, "%.0f minutes\n", minutes))
        } catch (e: Throwable) {
            recipients.add(
                "Exception: " + e.javaClass.name +
                    " (" + e.message + ")\n"
            )
        }
    }

    override fun getUserId(): String {
        val result = StringBuilder()
        try {
            // A null receiver is passed with the sticky battery-changed filter, so only the last
            // broadcast's intent is wanted. A null result gives "can't obtain info".
            val intent = IntentUtils.registerReceiver(
                context, null, IntentFilter(Intent.ACTION_BATTERY_CHANGED)
            )
            if (intent != null) {
                val level = intent.getIntExtra("level", -1)
                val scale = intent.getIntExtra("scale", -1)
                val status = intent.getIntExtra("status", -1)
                // The level is scaled to a percentage: level 45 of scale 100 gives "45% ", and 150
                // of 200 gives "75% ". Any throwable, such as division by a zero scale, ends in
                // the exception text.
                result.append("${(level * 100) / scale}% ")
                result.append(
                    when (status) {
                        2 -> "charging"
                        3 -> "discharging"
                        4 -> "not charging"
                        5 -> "full"
                        else -> "unknown ($status)"
                    }
                )
            } else {
                result.append("can't obtain info")
            }
        } catch (ex: Throwable) {
            result.append("exception: $ex")
        }
        return result.toString()
    }

    override fun getDeviceInfo(): String {
        val info = IntentUtils.getPackageInfo(context, 0, "com.google.android.gms")
        // Version name of the installed Google Play services package, or "unknown" when the
        // package info or its name is missing or empty.
        return info?.versionName?.let { PlatformHelpers.nullIfEmpty(it) } ?: "unknown"
    }

    override fun getAppName(): String {
        return try {
            // Reads the google_play_services_version integer from the Play services library
            // resources. Any failure, including a null appContext, yields "unknown".
            AppServices.appContext!!.resources.getInteger(
                R.integer.google_play_services_version
            ).toString()
        } catch (e: Throwable) {
            "unknown"
        }
    }

    override fun logError(throwable: Throwable) {
        // Nothing is sent while ParseUtils.crashlyticsEnabled is false. Otherwise d0_2.h, if set,
        // reports its configuration before the exception is recorded.
        if (ParseUtils.crashlyticsEnabled) {
            val reporting = d0_2.h
            reporting?.reportConfigToCrashlytics()
            FirebaseCrashlytics.getInstance().recordException(throwable)
        }
    }

    override fun getElapsedTime(): Long {
        return startTime
    }

    override fun getStackTrace(): String {
        val info = IntentUtils.getPackageInfo(context, 0, "com.google.android.gms")
        // Version code of the same package getDeviceInfo reads, as text, or "-1" when the package
        // info is missing.
        return (info?.versionCode ?: -1).toString()
    }

    override fun writeLog(report: String) {
        val sbAudio = StringBuilder()
        // The five sample rates to probe, highest first.
        val samplings = arrayOf(
            IndexedDelegate(44100),
            IndexedDelegate(22050),
            IndexedDelegate(16000),
            IndexedDelegate(11025),
            IndexedDelegate(8000)
        )
        // Each rate is probed with argument 1 and then 0. The separator is added only between
        // entries, so the text neither starts nor ends with an added newline.
        for (sampling in samplings) {
            if (sbAudio.isNotEmpty()) {
                sbAudio.append("\n")
            }
            sbAudio.append(AppUtils.probeAudioRecord(1, sampling))
            sbAudio.append("\n")
            sbAudio.append(AppUtils.probeAudioRecord(0, sampling))
        }
        // The report and the probe text are joined by one newline and passed to the
        // single-argument submitReport form.
        submitReport("$report\n$sbAudio")
    }

    override fun submitReport(
        report: String,
        onSuccess: (() -> Unit)?,
        onFailure: (() -> Unit)?,
        useGmsCredentials: Boolean,
        timeoutMs: Long
    ) {
        val bridge = d0_2.h
        // Without d0_2.h nothing is sent: onFailure runs at once on the calling thread, and
        // onSuccess is never called on that path.
        if (bridge != null) {
            val diagnostics = diagnosticsProvider.get() as ErrorReporter
            // Callbacks are wrapped only when given, so SubmitFeedbackTask receives null for a
            // missing one.
            val successCb = if (onSuccess != null) CallbackRunnable(onSuccess, 7) else null
            val failureCb = if (onFailure != null) CallbackRunnable(onFailure, 8) else null
            SubmitFeedbackTask(bridge, diagnostics, report, useGmsCredentials, timeoutMs, successCb, failureCb).start()
        } else {
            onFailure?.invoke()
        }
    }

    override fun setTag(tag: String?) {
        // The text is stored even when null, which clears an earlier fatal error; only a non-null
        // tag is logged.
        fatalError = tag
        if (tag != null) {
            val logger = AppServices.logger
            logger.error("(INIT) Fatal error: $tag")
        }
    }
}
