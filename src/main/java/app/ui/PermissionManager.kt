/*
 * Checks and requests Android runtime permissions, first adjusting each permission name to what
 * the device's API level offers. mapPermission is the hub: it gives the name to check or request,
 * or null when the permission does not apply at this level or is not listed. hasPermission,
 * shouldRequestPermission, requestPermissions and filterPermissions all pass names through it.
 * shouldRequestPermission also reads the ISettings fetched from the provider, and
 * requestPermissions marks each permission it asks for there. The remaining methods report
 * API-level ranges, fixed permission sets, and foreground-service grants checked against the app's
 * own manifest.
 */
package app.ui

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Build
import android.provider.Settings
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.clock.IntentUtils
import app.inject.Provider2
import app.settings.ISettings
import java.lang.reflect.InvocationTargetException

/**
 * Only a provider is held, so a fresh ISettings is fetched with get() at each point where the
 * settings are needed.
 */
class PermissionManager(val settingsProvider: Provider2<ISettings>): PermissionsManager {
    companion object {
        /**
         * Callers treat a null result differently: hasPermission counts it as granted,
         * shouldRequestPermission as nothing to request, and requestPermissions and
         * filterPermissions drop the name.
         */
        @JvmStatic
        fun mapPermission(permission: String): String? {
            return when (permission) {
                Manifest.permission.READ_PHONE_NUMBERS -> {
                    // Below API 27 the phone-number permission is checked and requested as
                    // READ_PHONE_STATE, so on API 26 both names lead to the same grant.
                    if (Build.VERSION.SDK_INT >= 27) {
                        permission
                    } else {
                        Manifest.permission.READ_PHONE_STATE
                    }
                }
                Manifest.permission.ACCESS_BACKGROUND_LOCATION -> {
                    // Below API 29 background location maps to fine location, although
                    // shouldRequestPermission still declines it because it tests the name before
                    // mapping.
                    if (Build.VERSION.SDK_INT >= 29) {
                        permission
                    } else {
                        Manifest.permission.ACCESS_FINE_LOCATION
                    }
                }
                Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT -> {
                    // Before API 31 both Bluetooth names map to null, so hasPermission reports
                    // them granted and requests leave them out.
                    if (Build.VERSION.SDK_INT >= 31) {
                        permission
                    } else {
                        null
                    }
                }
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_CONTACTS,
                Manifest.permission.GET_ACCOUNTS,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION -> permission
                Manifest.permission.POST_NOTIFICATIONS -> {
                    when {
                        // Before API 33 notifications map to null, so they count as granted and
                        // are never requested.
                        Build.VERSION.SDK_INT >= 33 -> permission
                        else -> null
                    }
                }
                else -> null
            }
        }

        @JvmStatic
        fun hasPermission(permission: String): Boolean {
            // A permission that maps to null counts as granted, so a check for BLUETOOTH_SCAN on
            // API 30 returns true without asking the system.
            val p = mapPermission(permission) ?: return true
            try {
                // A null appContext makes the !! throw a NullPointerException, which the catch
                // below logs and turns into false.
                return ContextCompat.checkSelfPermission(AppServices.appContext!!, p) == PackageManager.PERMISSION_GRANTED
            } catch (ex: Throwable) {
                AppServices.logger.logError("(PERMISSION) Error checking the " + p, ex)
                AppServices.diagnosticsProvider.get().logError(ex)
                return false
            }
        }
    }

    /**
     * Returns true only when the permission maps to a name, is not held, is not background
     * location, is allowed by the settings, and no rationale is due.
     */
    override fun shouldRequestPermission(permission: String, activity: Activity?): Boolean {
        val p = mapPermission(permission) ?: return false
        // hasPermission is given the unmapped name and maps it again itself.
        if (hasPermission(permission)) {
            return false
        }
        // This compares the name before mapping, so background location is never requested through
        // here at any API level.
        if (permission == Manifest.permission.ACCESS_BACKGROUND_LOCATION) {
            return false
        }

        val settings = settingsProvider.get()
        // The settings are keyed by the mapped name, so on API 26 READ_PHONE_NUMBERS is looked up
        // as READ_PHONE_STATE.
        if (!settings.isAllowed(p)) {
            return false
        }

        return try {
            var rationale: Boolean? = null
            // With no activity, no rationale is asked for; it stays null and the method returns
            // true.
            if (activity != null) {
                if (Build.VERSION.SDK_INT == 31) {
                    // On API 31 the rationale is queried from the package manager through reflection,
                    // falling back to the activity when that fails
                    try {
                        rationale = PackageManager::class.java.getMethod("shouldShowRequestPermissionRationale", String::class.java)
                            .invoke(activity.application.packageManager, p) as Boolean?
                    } catch (_: NoSuchMethodException) {
                    } catch (_: InvocationTargetException) {
                    } catch (_: IllegalAccessException) {
                    } catch (_: NullPointerException) {
                    }
                }
                if (rationale == null) {
                    rationale = activity.shouldShowRequestPermissionRationale(p)
                }
            }
            // A rationale of true gives false, while false or null gives true.
            rationale != true
        } catch (ex: Throwable) {
            AppServices.logger.logError("(PERMISSION) Error checking the rationale for " + permission, ex)
            AppServices.diagnosticsProvider.get().logError(ex)
            false
        }
    }

    /**
     * The activity is not used; only the current grant is checked.
     */
    override fun isPermissionGranted(permission: String, activity: Activity?): Boolean = hasPermission(permission)

    override fun canDrawOverlays(): Boolean {
        return Settings.canDrawOverlays(AppServices.appContext)
    }

    override fun requestPermission(activity: Activity, permission: String) {
        requestPermissions(activity, setOf(permission))
    }

    /**
     * Maps each name, removes names that map to null, removes duplicates, sends one system
     * request, then records each requested name in the settings.
     */
    override fun requestPermissions(activity: Activity, permissions: Set<String>) {
        if (permissions.isEmpty()) {
            return
        }

        // A HashSet removes duplicates after mapping: on API 26, READ_PHONE_STATE and
        // READ_PHONE_NUMBERS both become READ_PHONE_STATE, so it is requested once.
        val list = HashSet<String>()
        for (next in permissions) {
            val p = mapPermission(next) ?: continue
            list.add(p)
        }

        // When every name maps to null, for example both Bluetooth permissions on API 30, no
        // request is sent and no settings are written.
        if (list.isEmpty()) {
            return
        }

        // Every request uses request code 0.
        ActivityCompat.requestPermissions(activity, list.toTypedArray(), 0)

        val settings = settingsProvider.get()
        // The requested marks are written after the request has been sent, and only for names that
        // are not marked yet.
        for (p in list) {
            if (!settings.wasRequested(p)) {
                settings.setRequested(p, true)
            }
        }
    }

    override fun shouldRequestCamera(activity: Activity): Boolean {
        return shouldRequestPermission(Manifest.permission.CAMERA, activity)
    }

    override fun hasCameraPermission(): Boolean {
        return hasPermission(Manifest.permission.CAMERA)
    }

    override fun shouldRequestMicrophone(activity: Activity): Boolean {
        return shouldRequestPermission(Manifest.permission.RECORD_AUDIO, activity)
    }

    override fun hasMicrophonePermission(): Boolean {
        // From API 34 the microphone also needs the foreground-service microphone grant; on
        // earlier levels only RECORD_AUDIO is checked.
        return if (Build.VERSION.SDK_INT >= 34) {
            (hasPermission(Manifest.permission.RECORD_AUDIO) &&
                    hasPermission(Manifest.permission.FOREGROUND_SERVICE_MICROPHONE))
        } else hasPermission(Manifest.permission.RECORD_AUDIO)
    }

    override fun shouldRequestStorage(activity: Activity): Boolean {
        return shouldRequestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, activity)
    }

    override fun hasStoragePermission(): Boolean {
        return hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    override fun shouldRequestPhoneState(activity: Activity): Boolean {
        return shouldRequestPermission(Manifest.permission.READ_PHONE_STATE, activity)
    }

    override fun hasPhoneStatePermission(): Boolean {
        return hasPermission(Manifest.permission.READ_PHONE_STATE)
    }

    override fun shouldRequestPhoneStateOrNumbers(activity: Activity): Boolean {
        // Below API 30 phone state is requested; from 30 on, phone numbers are requested, which
        // mapPermission passes through unchanged at that level.
        return if (Build.VERSION.SDK_INT < 30) {
            shouldRequestPermission(Manifest.permission.READ_PHONE_STATE, activity)
        } else {
            shouldRequestPermission(Manifest.permission.READ_PHONE_NUMBERS, activity)
        }
    }

    override fun hasPhoneNumberPermission(): Boolean {
        // Up to API 26 phone state is checked, so on API 28 the answer comes from
        // READ_PHONE_NUMBERS instead.
        return if (Build.VERSION.SDK_INT <= 26) {
            hasPermission(Manifest.permission.READ_PHONE_STATE)
        } else {
            hasPermission(Manifest.permission.READ_PHONE_NUMBERS)
        }
    }

    override fun shouldRequestContacts(activity: Activity): Boolean {
        return shouldRequestPermission(Manifest.permission.READ_CONTACTS, activity)
    }

    override fun hasContactsPermission(): Boolean {
        return hasPermission(Manifest.permission.READ_CONTACTS)
    }

    override fun shouldRequestAccounts(activity: Activity): Boolean {
        return shouldRequestPermission(Manifest.permission.GET_ACCOUNTS, activity)
    }

    override fun hasAccountsPermission(): Boolean {
        return hasPermission(Manifest.permission.GET_ACCOUNTS)
    }

    override fun shouldRequestCoarseLocation(activity: Activity): Boolean {
        return shouldRequestPermission(Manifest.permission.ACCESS_COARSE_LOCATION, activity)
    }

    override fun hasCoarseLocationPermission(): Boolean {
        return hasPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
    }

    override fun shouldRequestFineLocation(activity: Activity): Boolean {
        return shouldRequestPermission(Manifest.permission.ACCESS_FINE_LOCATION, activity)
    }

    override fun hasFineLocationPermission(): Boolean {
        return hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)
    }

    override fun shouldRequestBackgroundLocation(activity: Activity): Boolean {
        // This always returns false: the permission either counts as held, or
        // shouldRequestPermission declines background location by name.
        return shouldRequestPermission(Manifest.permission.ACCESS_BACKGROUND_LOCATION, activity)
    }

    override fun hasBackgroundLocationPermission(): Boolean {
        return hasPermission(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
    }

    override fun shouldRequestBluetoothScan(activity: Activity): Boolean {
        return shouldRequestPermission(Manifest.permission.BLUETOOTH_SCAN, activity)
    }

    override fun hasBluetoothScanPermission(): Boolean {
        return hasPermission(Manifest.permission.BLUETOOTH_SCAN)
    }

    override fun shouldRequestBluetoothConnect(activity: Activity): Boolean {
        return shouldRequestPermission(Manifest.permission.BLUETOOTH_CONNECT, activity)
    }

    override fun hasBluetoothConnectPermission(): Boolean {
        return hasPermission(Manifest.permission.BLUETOOTH_CONNECT)
    }

    override fun hasNotificationPermission(): Boolean {
        // Before API 33 this returns true, because notifications map to null there.
        return hasPermission(Manifest.permission.POST_NOTIFICATIONS)
    }

    override fun supportsNearbyDevices(): Boolean {
        // Uses the same API 31 threshold at which mapPermission starts to pass the Bluetooth scan
        // and connect names through.
        return Build.VERSION.SDK_INT >= 31
    }

    override fun isBeforeAndroid8(): Boolean {
        return Build.VERSION.SDK_INT < 26
    }

    override fun isBeforeAndroid9(): Boolean {
        return Build.VERSION.SDK_INT < 28
    }

    override fun isBeforeAndroid10(): Boolean {
        return Build.VERSION.SDK_INT < 29
    }

    override fun isAndroid10(): Boolean {
        // True only at API 29 exactly, not at later levels.
        return Build.VERSION.SDK_INT == 29
    }

    override fun isAndroid12OrLater(): Boolean {
        return Build.VERSION.SDK_INT >= 31
    }

    override fun isAndroid13OrLater(): Boolean {
        return Build.VERSION.SDK_INT >= 33
    }

    override fun isApi30OrEarlier(): Boolean {
        // Includes API 30, unlike the strict less-than checks above.
        return Build.VERSION.SDK_INT <= 30
    }

    /**
     * Returns the mapped names that are not yet granted: on API 26, with neither granted,
     * {READ_PHONE_NUMBERS, READ_PHONE_STATE} yields {READ_PHONE_STATE}, and names that map to null
     * are dropped.
     */
    override fun filterPermissions(permissions: Set<String>): Set<String> {
        val list = HashSet<String>()
        for (permission in permissions) {
            mapPermission(permission)?.let {
                if (!hasPermission(it)) {
                    list.add(it)
                }
            }
        }
        return list
    }

    override fun getDeniedPermissions(): Set<String> {
        // A fixed set that is not checked against current grants: every name that mapPermission
        // handles, plus FOREGROUND_SERVICE_MICROPHONE.
        return setOf(
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.FOREGROUND_SERVICE_MICROPHONE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_CONTACTS,
            Manifest.permission.GET_ACCOUNTS,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_BACKGROUND_LOCATION,
            Manifest.permission.READ_PHONE_NUMBERS,
            Manifest.permission.BLUETOOTH_SCAN,
            Manifest.permission.BLUETOOTH_CONNECT,
            Manifest.permission.POST_NOTIFICATIONS,
        )
    }

    override fun getGrantedPermissions(): Set<String> {
        // A fixed set matching what hasMicrophonePermission checks at each level: both microphone
        // grants from API 34, RECORD_AUDIO alone before that.
        return if (Build.VERSION.SDK_INT >= 34) {
            setOf(
                 Manifest.permission.RECORD_AUDIO,
                 Manifest.permission.FOREGROUND_SERVICE_MICROPHONE
            )
        } else {
             setOf(
                  Manifest.permission.RECORD_AUDIO
             )
        }
    }

    override fun isSystemSettingEnabled(): Boolean {
        // appContext must be set here; unlike hasPermission, a null context throws and nothing
        // catches it.
        return IntentUtils.canOpenSettings(AppServices.appContext!!)
    }
    // From Android 14 a foreground service of the phoneCall or remoteMessaging type needs its own
    // grant: the type is active when the app declares that grant, allowed when it holds it.
    override fun isVoiceCallActive(): Boolean = isDeclared(Manifest.permission.FOREGROUND_SERVICE_PHONE_CALL)
    override val isVoiceCallAllowed: Boolean get() = isHeld(Manifest.permission.FOREGROUND_SERVICE_PHONE_CALL)
    override fun isMessageActive(): Boolean = isDeclared(Manifest.permission.FOREGROUND_SERVICE_REMOTE_MESSAGING)
    override val isMessageAllowed: Boolean get() = isHeld(Manifest.permission.FOREGROUND_SERVICE_REMOTE_MESSAGING)

    private fun isDeclared(permission: String): Boolean {
        // Below API 34 the foreground-service types are reported inactive without reading the
        // manifest.
        if (Build.VERSION.SDK_INT < 34) return false
        val context = AppServices.appContext ?: return false
        val info = context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_PERMISSIONS)
        // requestedPermissions is null when the app declares no permissions, which gives false.
        return info.requestedPermissions?.contains(permission) == true
    }

    /**
     * Checks the name as given, without mapPermission's API mapping and without a catch, and
     * returns false when there is no app context.
     */
    private fun isHeld(permission: String): Boolean {
        val context = AppServices.appContext ?: return false
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
    }
}
