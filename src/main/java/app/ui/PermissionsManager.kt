package app.ui

import android.app.Activity

/**
 * Checks and requests runtime permissions.
 */
interface PermissionsManager {
    /**
     * Unlike the has* checks, the should* checks take the Activity that would show the request.
     */
    fun shouldRequestPermission(permission: String, activity: Activity?): Boolean
    fun isPermissionGranted(permission: String, activity: Activity?): Boolean
    fun canDrawOverlays(): Boolean
    /**
     * Unlike the can* and should* checks, both request methods need a non-null Activity.
     */
    fun requestPermission(activity: Activity, permission: String)
    fun requestPermissions(activity: Activity, permissions: Set<String>)
    fun shouldRequestCamera(activity: Activity): Boolean
    fun hasCameraPermission(): Boolean
    fun shouldRequestMicrophone(activity: Activity): Boolean
    fun hasMicrophonePermission(): Boolean
    fun shouldRequestStorage(activity: Activity): Boolean
    fun hasStoragePermission(): Boolean
    fun shouldRequestPhoneState(activity: Activity): Boolean
    fun hasPhoneStatePermission(): Boolean
    fun shouldRequestPhoneStateOrNumbers(activity: Activity): Boolean
    fun hasPhoneNumberPermission(): Boolean
    fun shouldRequestContacts(activity: Activity): Boolean
    fun hasContactsPermission(): Boolean
    fun shouldRequestAccounts(activity: Activity): Boolean
    fun hasAccountsPermission(): Boolean
    fun shouldRequestCoarseLocation(activity: Activity): Boolean
    fun hasCoarseLocationPermission(): Boolean
    fun shouldRequestFineLocation(activity: Activity): Boolean
    fun hasFineLocationPermission(): Boolean
    fun shouldRequestBackgroundLocation(activity: Activity): Boolean
    fun hasBackgroundLocationPermission(): Boolean
    /** Location is granted in the foreground only: background location is still to be asked for. */
    fun needsBackgroundLocation(): Boolean = hasFineLocationPermission() && !hasBackgroundLocationPermission()
    fun shouldRequestBluetoothScan(activity: Activity): Boolean
    fun hasBluetoothScanPermission(): Boolean
    fun shouldRequestBluetoothConnect(activity: Activity): Boolean
    fun hasBluetoothConnectPermission(): Boolean
    fun hasNotificationPermission(): Boolean
    fun supportsNearbyDevices(): Boolean
    fun isBeforeAndroid8(): Boolean
    fun isBeforeAndroid9(): Boolean
    fun isBeforeAndroid10(): Boolean
    fun isAndroid10(): Boolean
    fun isAndroid12OrLater(): Boolean
    fun isAndroid13OrLater(): Boolean
    fun isApi30OrEarlier(): Boolean
    /**
     * Returns a Set, so the result can't hold duplicates.
     */
    fun filterPermissions(permissions: Set<String>): Set<String>
    fun getDeniedPermissions(): Set<String>
    fun getGrantedPermissions(): Set<String>
    fun isSystemSettingEnabled(): Boolean
    /** Calls (bit 128 of the permission status): the app runs a phone-call service, and may. */
    fun isVoiceCallActive(): Boolean
    val isVoiceCallAllowed: Boolean
    /** Messages (bit 128 of the permission status): the app runs a messaging service, and may. */
    fun isMessageActive(): Boolean
    val isMessageAllowed: Boolean

    /** The storage check of [shouldRequestStorage], which asks for the rationale, under the image picker's name. */
    fun shouldShowStorageRationale(activity: Activity): Boolean = shouldRequestStorage(activity)

    /** Whether the app holds all-files access (Android 11 and later) to the primary external storage. */
    fun isExternalStorageManager(): Boolean = android.os.Build.VERSION.SDK_INT >= 30 &&
        android.os.Environment.isExternalStorageManager(android.os.Environment.getExternalStorageDirectory())

    /** Fine location; see [hasApproximateLocationPermission] for coarse. */
    fun hasLocationPermission(): Boolean = hasFineLocationPermission()
    fun hasApproximateLocationPermission(): Boolean = hasCoarseLocationPermission()
    /** Both the Bluetooth scan and connect grants. */
    fun hasBluetoothPermission(): Boolean = hasBluetoothScanPermission() && hasBluetoothConnectPermission()
    /** The Bluetooth scan and connect grants under the names that the pairing screen uses. */
    fun hasScanPermission(): Boolean = hasBluetoothScanPermission()
    fun hasConnectPermission(): Boolean = hasBluetoothConnectPermission()
    /** Write access to shared storage is asked for only before Android 10. */
    fun requiresStoragePermission(): Boolean = isBeforeAndroid10()
    fun needsStoragePermission(): Boolean = requiresStoragePermission()
    fun isPermissionRequired(): Boolean = requiresStoragePermission()
    fun isPermissionGranted(): Boolean = hasStoragePermission()
    fun isGranted(): Boolean = hasStoragePermission()
    /** A Bluetooth scan needs its own grant from Android 12. */
    fun isBluetoothScanPermissionRequired(): Boolean = isAndroid12OrLater()
    /** Before Android 10 a Bluetooth scan needs coarse or fine location. */
    fun isLocationPermissionRequired(): Boolean = isBeforeAndroid10()
    /** On Android 10 and 11 a Bluetooth scan needs fine location. */
    fun isFineLocationPermissionRequired(): Boolean = !isBeforeAndroid10() && isApi30OrEarlier()
    /** The Bluetooth scan and connect grants exist from Android 12. */
    fun isBluetoothScanRequired(): Boolean = isBluetoothScanPermissionRequired()
    fun isBluetoothConnectRequired(): Boolean = isAndroid12OrLater()
    /** The scan grant is needed and missing, and the system no longer asks for it from this activity. */
    fun isBluetoothScanBlocked(activity: Activity): Boolean =
        isBluetoothScanRequired() && !hasBluetoothScanPermission() && shouldRequestBluetoothScan(activity)
    /** The camera check of [shouldRequestCamera] under the name that the camera screen uses. */
    fun canRequestCameraPermission(activity: Activity): Boolean = shouldRequestCamera(activity)
    /** Storage is granted, so storage is not what keeps the history off. */
    val hasErrorState: Boolean get() = hasStoragePermission()
    /** Storage is not granted and the system no longer asks for it from this activity. */
    fun isPermissionBlocked(activity: Activity?): Boolean =
        activity != null && !hasStoragePermission() && shouldRequestStorage(activity)
    /** The history panel's name for [isPermissionBlocked]: only the system settings can grant it now. */
    fun shouldOpenSettings(activity: Activity?): Boolean = isPermissionBlocked(activity)
    /** Location is granted at all, approximate or precise (the priming screen's analytics). */
    val isSupported: Boolean get() = hasCoarseLocationPermission()
    /** Location is granted precisely. */
    val isAllowed: Boolean get() = hasFineLocationPermission()
    /** From Android 12 the user may grant approximate location only. */
    val isLimited: Boolean get() = isAndroid12OrLater()
    /** The talk screen's required grant, the microphone, as [activity] holds it. */
    fun hasRequiredPermissions(activity: Activity): Boolean =
        isPermissionGranted(android.Manifest.permission.RECORD_AUDIO, activity)
    /** Whether the app must still ask for permissions: some that it needs are denied. */
    fun isEnabled(): Boolean = getDeniedPermissions().isNotEmpty()
}
