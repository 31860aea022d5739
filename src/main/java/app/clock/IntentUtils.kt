/*
 * Stateless helpers grouped by concern: receiver registration, version-aware reads of typed extras
 * from intents and bundles, package-manager lookups that turn NameNotFoundException into null,
 * device, network and accessibility queries, theme predicates, window flags, URL building and
 * array joins. Most members are one-line calls into the Android framework or into each other. Many
 * are second names for one call (getTypedExtra and getParcelableExtraCompat go to
 * getParcelableExtra, and every theme name goes to isLightTheme), so changing the target changes
 * every alias. The only mutable state is the public version fields.
 */
package app.clock

import android.app.Activity
import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.content.res.Configuration
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.os.PowerManager
import android.provider.Settings
import android.util.Base64
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.view.accessibility.AccessibilityManager
import androidx.core.content.ContextCompat
import com.seldezo.ui.UiHelpers
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.Serializable
import java.net.URI
import java.net.URLEncoder

/**
 * Helpers for intents, receivers, packages, the device and its theme, plus the small array and
 * URL helpers that the network and audio code share.
 */
object IntentUtils {
    /** The app's version name, as the feedback and diagnostics reports fill it in. */
    @JvmField var appVersion: String = ""
    @JvmField var version: String = ""
    @JvmField var versionName: String = ""
    @JvmField var versionFetched = false
    @JvmField var versionLoaded = false
    @JvmField var versionNameLoaded = false

    /** Sorts Integer values in ascending order. */
    @JvmField val intComparator: Comparator<Int> = Comparator { a, b -> a.compareTo(b) }

    // Receivers

    /**
     * Registers a receiver that other apps' broadcasts reach too (the PTT buttons of several
     * vendors send theirs from their own apps); a null receiver only reads the sticky intent.
     */
    @JvmStatic
    fun registerReceiver(context: Context, receiver: BroadcastReceiver?, filter: IntentFilter): Intent? =
        ContextCompat.registerReceiver(context, receiver, filter, ContextCompat.RECEIVER_EXPORTED)

    /** Unregisters a receiver; one that was never registered is ignored. */
    @JvmStatic
    fun unregisterReceiver(context: Context, receiver: BroadcastReceiver?) {
        // A null receiver returns at once, which covers the sticky-intent read through
        // registerReceiver, since that registers nothing.
        if (receiver == null) return
        try {
            // Android throws IllegalArgumentException for a receiver not registered with this
            // context, so unregistering the same receiver twice does nothing the second time.
            context.unregisterReceiver(receiver)
        } catch (_: IllegalArgumentException) {
        }
    }

    // Extras

    @JvmStatic
    fun <T : Parcelable> getParcelableExtra(intent: Intent?, name: String, type: Class<T>): T? {
        if (intent == null) return null
        // API 33 added the overload that takes the class. Older versions read the untyped extra
        // and cast it with type.cast, which passes null through for a missing extra and throws
        // ClassCastException when the extra holds another class.
        return if (Build.VERSION.SDK_INT >= 33) intent.getParcelableExtra(name, type)
        else @Suppress("DEPRECATION") type.cast(intent.getParcelableExtra<Parcelable>(name))
    }

    /**
     * getParcelableExtraCompat and getTypedExtra are second names for getParcelableExtra and
     * behave the same.
     */
    @JvmStatic
    fun <T : Parcelable> getParcelableExtraCompat(intent: Intent?, name: String, type: Class<T>): T? =
        getParcelableExtra(intent, name, type)

    @JvmStatic
    fun <T : Parcelable> getTypedExtra(intent: Intent?, name: String, type: Class<T>): T? =
        getParcelableExtra(intent, name, type)

    @JvmStatic
    fun <T : Parcelable> getParcelable(bundle: Bundle?, name: String, type: Class<T>): T? {
        if (bundle == null) return null
        // The same version split as getParcelableExtra, applied to a Bundle; a null bundle gives
        // null.
        return if (Build.VERSION.SDK_INT >= 33) bundle.getParcelable(name, type)
        else @Suppress("DEPRECATION") type.cast(bundle.getParcelable<Parcelable>(name))
    }

    @JvmStatic
    fun <T : Parcelable> getParcelableCompat(bundle: Bundle?, name: String, type: Class<T>): T? =
        getParcelable(bundle, name, type)

    @JvmStatic
    fun <T : Serializable> getSerializable(bundle: Bundle?, name: String, type: Class<T>): T? {
        if (bundle == null) return null
        // The pre-33 path casts the untyped Serializable, so a value of another class throws
        // ClassCastException rather than giving null.
        return if (Build.VERSION.SDK_INT >= 33) bundle.getSerializable(name, type)
        else @Suppress("DEPRECATION") type.cast(bundle.getSerializable(name))
    }

    @JvmStatic
    fun <T : Serializable> getSerializableExtra(intent: Intent?, name: String, type: Class<T>): T? {
        if (intent == null) return null
        return if (Build.VERSION.SDK_INT >= 33) intent.getSerializableExtra(name, type)
        else @Suppress("DEPRECATION") type.cast(intent.getSerializableExtra(name))
    }

    @JvmStatic
    fun <T : Serializable> getSerializableExtraCompat(intent: Intent?, name: String, type: Class<T>): T? =
        getSerializableExtra(intent, name, type)

    /** Reads and clears the "refresh" extra that asks a screen to reload once. */
    @JvmStatic
    fun consumePendingRefresh(activity: Activity): Boolean {
        val intent = activity.intent ?: return false
        // The extra defaults to false when absent, and removeExtra runs whether or not it was set.
        val pending = intent.getBooleanExtra("refresh", false)
        // Removing the extra makes the request one-shot: a first call that sees true returns true,
        // and a second call on the same activity returns false.
        intent.removeExtra("refresh")
        return pending
    }

    // Packages

    @JvmStatic
    fun queryActivities(context: Context, intent: Intent, flags: Int): List<ResolveInfo> =
        context.packageManager.queryIntentActivities(intent, flags)

    @JvmStatic
    fun queryIntentActivities(context: Context, intent: Intent, flags: Int): List<ResolveInfo> =
        queryActivities(context, intent, flags)

    /** The package's info, or null when it is not installed. */
    @JvmStatic
    fun getPackageInfo(context: Context, flags: Int, packageName: String?): PackageInfo? = try {
        // A null packageName means the app's own package.
        context.packageManager.getPackageInfo(packageName ?: context.packageName, flags)
    } catch (_: PackageManager.NameNotFoundException) {
        null
    }

    @JvmStatic
    fun queryPackageInfo(context: Context, flags: Int, packageName: String?): PackageInfo? =
        getPackageInfo(context, flags, packageName)

    @JvmStatic
    fun getApplicationInfo(context: Context, packageName: String): ApplicationInfo? = try {
        // Flags 0 asks for the basic ApplicationInfo only.
        context.packageManager.getApplicationInfo(packageName, 0)
    } catch (_: PackageManager.NameNotFoundException) {
        null
    }

    /** Throws a RuntimeException when the package is not installed. */
    @JvmStatic
    fun checkPackage(context: Context, packageName: String) {
        try {
            context.packageManager.getPackageInfo(packageName, 0)
        } catch (e: PackageManager.NameNotFoundException) {
            // The NameNotFoundException is kept as the cause, so its stack trace stays with the
            // RuntimeException.
            throw RuntimeException("Package $packageName is not installed", e)
        }
    }

    /**
     * Builds the app-details settings intent for a "package:<own package>" URI and asks whether
     * any activity resolves it, so this is false on devices without that screen.
     */
    @JvmStatic
    fun canOpenSettings(context: Context): Boolean =
        Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))
            .resolveActivity(context.packageManager) != null

    @JvmStatic
    fun areNotificationsEnabled(context: Context): Boolean =
        (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).areNotificationsEnabled()

    @JvmStatic
    fun isIgnoringBatteryOptimizations(context: Context): Boolean =
        (context.getSystemService(Context.POWER_SERVICE) as PowerManager).isIgnoringBatteryOptimizations(context.packageName)

    @JvmStatic
    fun isBatteryOptimizationDisabled(context: Context): Boolean = isIgnoringBatteryOptimizations(context)

    /** Whether Google Play services is installed, which push messages need. */
    @JvmStatic
    fun isAvailable(context: Context): Boolean = getPackageInfo(context, 0, "com.google.android.gms") != null

    /**
     * Push counts as unsupported exactly when the manufacturer is "nokia", compared
     * case-insensitively.
     */
    @JvmStatic
    fun isPushUnsupported(): Boolean = isNokiaDevice()

    /**
     * When AppServices.appContext or its applicationInfo is null, the flags count as 0, so the
     * result is false.
     */
    @JvmStatic
    fun isDebugBuild(): Boolean = ((app.ui.AppServices.appContext?.applicationInfo?.flags ?: 0) and ApplicationInfo.FLAG_DEBUGGABLE) != 0

    /**
     * Reads the whole stream into memory and decodes it as UTF-8; an empty string comes back when
     * the resolver gives no stream.
     */
    @JvmStatic
    fun readText(context: Context, uri: Uri): String =
        context.contentResolver.openInputStream(uri)?.use { it.readBytes().toString(Charsets.UTF_8) } ?: ""

    // Device

    @JvmStatic fun manufacturer(): String = Build.MANUFACTURER ?: ""
    @JvmStatic fun model(): String = Build.MODEL ?: ""
    @JvmStatic fun operatingSystem(): String = "Android " + Build.VERSION.RELEASE
    @JvmStatic fun isNokiaDevice(): Boolean = manufacturer().equals("nokia", ignoreCase = true)
    /**
     * Release and SDK level joined by a slash, for example "14/34".
     */
    @JvmStatic fun getBuildTag(): String = Build.VERSION.RELEASE + "/" + Build.VERSION.SDK_INT
    /**
     * Formatted as "Android/<release> (<manufacturer> <model>)", where missing build values become
     * empty strings.
     */
    @JvmStatic fun getUserAgent(): String = "Android/" + Build.VERSION.RELEASE + " (" + manufacturer() + " " + model() + ")"

    @JvmStatic
    fun isOnline(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Only the active network is checked: no active network or no capabilities gives false.
        val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return false
        // NET_CAPABILITY_INTERNET means the network claims internet access, not that the
        // connection has been validated.
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }

    @JvmStatic
    fun isScreenReaderActive(context: Context): Boolean {
        val manager = context.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
        // Both flags must be on, because screen readers enable touch exploration; an enabled
        // accessibility service without touch exploration gives false.
        return manager.isEnabled && manager.isTouchExplorationEnabled
    }

    /** Screen reader users get the checks on every row, not only on hover. */
    @JvmStatic
    fun alwaysShowMonologueChecks(context: Context): Boolean = isScreenReaderActive(context)

    /** Smooth scrolling is skipped while animations are off or a screen reader runs. */
    @JvmStatic
    fun shouldScrollSmoothly(context: Context): Boolean =
        !isScreenReaderActive(context) &&
            Settings.Global.getFloat(context.contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 1f) != 0f

    /**
     * The size constants rise from small to xlarge, so masking the size bits and comparing with >=
     * counts both LARGE and XLARGE.
     */
    @JvmStatic
    fun isLargeScreen(context: Context): Boolean =
        (context.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE

    /**
     * smallestScreenWidthDp does not change with rotation, but screenWidthDp does. A phone 411dp
     * wide that shows 800dp in landscape is never a tablet, yet is wide while it is in landscape.
     */
    @JvmStatic fun isTablet(context: Context): Boolean = context.resources.configuration.smallestScreenWidthDp >= 600
    @JvmStatic fun isWideLayout(context: Context): Boolean = context.resources.configuration.screenWidthDp >= 600

    @JvmStatic
    fun isRightToLeft(context: Context): Boolean =
        context.resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL

    // Theme: the light palette unless the configuration is in night mode.

    @JvmStatic fun isLightTheme(context: Context): Boolean = UiHelpers.isLightConfiguration(context)
    /**
     * isDarkTheme, isDarkMode and getDarkThemeSetting return the negation of isLightTheme; every
     * other name from here to createDialogContext returns isLightTheme unchanged.
     */
    @JvmStatic fun isLightMode(context: Context): Boolean = isLightTheme(context)
    @JvmStatic fun isDarkTheme(context: Context): Boolean = !isLightTheme(context)
    @JvmStatic fun isDarkMode(context: Context): Boolean = isDarkTheme(context)
    @JvmStatic fun getDarkThemeSetting(context: Context): Boolean = isDarkTheme(context)
    @JvmStatic fun getContext(context: Context): Boolean = isLightTheme(context)
    @JvmStatic fun from(context: Context): Boolean = isLightTheme(context)
    @JvmStatic fun getContactSettings(context: Context): Boolean = isLightTheme(context)
    @JvmStatic fun getTheme(context: Context): Boolean = isLightTheme(context)
    @JvmStatic fun getDialogTheme(context: Context): Boolean = isLightTheme(context)
    @JvmStatic fun getDialogStyle(context: Context): Boolean = isLightTheme(context)
    @JvmStatic fun dialogTheme(context: Context): Boolean = isLightTheme(context)
    @JvmStatic fun createDialogContext(context: Context): Boolean = isLightTheme(context)

    /** Flags that show a window over the lock screen and turn the screen on. */
    @JvmStatic
    fun getWindowFlags(showWhenLocked: Boolean, turnScreenOn: Boolean): Int {
        // FLAG_KEEP_SCREEN_ON is always set, and these deprecated window flags need the
        // suppressions. With both options false, only keep-screen-on is returned.
        @Suppress("DEPRECATION")
        var flags = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
        // showWhenLocked adds two flags together, SHOW_WHEN_LOCKED and DISMISS_KEYGUARD. Each
        // option is OR-ed in, so both options combine.
        @Suppress("DEPRECATION")
        if (showWhenLocked) flags = flags or WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
        @Suppress("DEPRECATION")
        if (turnScreenOn) flags = flags or WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
        return flags
    }

    @JvmStatic
    fun setupWindow(window: Window) {
        // ADJUST_RESIZE shrinks the window above the soft keyboard instead of panning it, so
        // content at the bottom stays reachable.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
    }

    // URLs

    @JvmStatic fun urlEncode(text: String?): String = URLEncoder.encode(text ?: "", "UTF-8")
    /**
     * Form encoding in UTF-8: spaces become "+" and null becomes "". For example, "a b&c" becomes
     * "a+b%26c".
     */
    @JvmStatic fun encode(text: String?): String = urlEncode(text)
    @JvmStatic fun encodeParam(text: String?): String = urlEncode(text)

    /** The domain resolved against the web address: a bare domain keeps the address's scheme. */
    @JvmStatic
    fun resolveHost(webUrl: String, domain: String?): String {
        // With a null or empty domain the web address itself is returned.
        if (domain.isNullOrEmpty()) return webUrl
        // A domain that already carries a scheme is used unchanged.
        if (domain.contains("://")) return domain
        val scheme = try { URI(webUrl).scheme } catch (_: Exception) { null } ?: "https"
        return "$scheme://$domain"
    }

    /**
     * File joins with the platform separator, so ("cache", "a.png") gives "cache/a.png"; an empty
     * or null directory gives the name alone.
     */
    @JvmStatic
    fun joinPath(directory: String?, name: String): String =
        if (directory.isNullOrEmpty()) name else File(directory, name).path

    // Arrays

    @JvmStatic
    fun concat(first: ShortArray?, second: ShortArray?): ShortArray {
        val a = first ?: ShortArray(0)
        val b = second ?: ShortArray(0)
        // Null arrays count as empty, so a new array always comes back. copyOf pads a with zeros
        // to the combined length, and arraycopy then fills the tail with b, so [1, 2] and [3] give
        // [1, 2, 3].
        val result = a.copyOf(a.size + b.size)
        System.arraycopy(b, 0, result, a.size, b.size)
        return result
    }

    /** length values of source from start. */
    @JvmStatic
    fun slice(start: Int, source: ShortArray, length: Int): ShortArray = source.copyOfRange(start, start + length)

    /**
     * copyRange is slice under another name. slice(2, s, 3) copies s[2], s[3] and s[4]; an end
     * past s.size throws IndexOutOfBoundsException.
     */
    @JvmStatic
    fun copyRange(start: Int, source: ShortArray, length: Int): ShortArray = slice(start, source, length)

    @JvmStatic
    fun joinChunks(chunks: List<ByteArray>?): ByteArray {
        val out = ByteArrayOutputStream()
        // A null list gives an empty array; chunks are appended in list order.
        chunks?.forEach { out.write(it) }
        return out.toByteArray()
    }

    /** Base64 of length bytes from offset, without line breaks. */
    @JvmStatic
    fun encodeBytes(offset: Int, length: Int, bytes: ByteArray): String =
        Base64.encodeToString(bytes, offset, length, Base64.NO_WRAP)
}
