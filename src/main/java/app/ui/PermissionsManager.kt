package app.ui

import android.app.Activity

/**
 * Checks and requests runtime permissions.
 */
interface PermissionsManager {
    /**
     * Checks that take no Activity report current state; those taking Activity? must accept null.
     */
    fun isBluetoothEnabled(): Boolean
    fun isExactAlarmGranted(): Boolean
    fun hasStoragePermission(): Boolean
    fun hasBluetoothPermission(): Boolean
    fun hasAudioPermission(): Boolean
    fun isAllGranted(): Boolean
    /**
     * Returns a Set, so the result can't hold duplicates.
     */
    fun filterPermissions(permissions: Set<String>): Set<String>
    fun canRequest(activity: Activity?): Boolean
    fun isRationaleNeeded(activity: Activity?): Boolean
    fun isNotificationPermitted(): Boolean
    fun shouldShowRationale(activity: Activity?): Boolean
    fun isDialogShown(): Boolean
    /**
     * Unlike the can* and should* checks, both request methods need a non-null Activity.
     */
    fun requestPermissions(activity: Activity, permissions: Set<String>)
    fun canRequestBluetooth(activity: Activity?): Boolean
    fun requestPermission(activity: Activity, permission: String)
    fun hasContactsPermission(): Boolean
    fun isAnyDenied(): Boolean
    fun hasLocationPermission(): Boolean
    fun hasNotificationPermission(): Boolean
    fun hasPhonePermission(): Boolean
    fun isOverlayGranted(): Boolean
    fun hasCameraPermission(): Boolean
    fun shouldShowPermissionDialog(): Boolean
    fun isPermissionsSettled(): Boolean
    fun isBatteryOptimizationIgnored(): Boolean
    fun canRequestCamera(activity: Activity?): Boolean
    fun canRequestContacts(activity: Activity?): Boolean
    fun canRequestLocation(activity: Activity?): Boolean
    fun hasBackgroundLocationPermission(): Boolean
    fun canRequestMicrophone(activity: Activity?): Boolean
    fun getGrantedPermissions(): Set<String>
    fun isPermissionGranted(permission: String, activity: Activity?): Boolean
    fun canRequestNotifications(activity: Activity?): Boolean
    fun canRequestPhone(activity: Activity?): Boolean
    fun hasPhoneStatePermission(): Boolean
    fun canRequestStorage(activity: Activity?): Boolean
    fun hasNearbyDevicesPermission(): Boolean
    fun hasFullScreenIntentPermission(): Boolean
    fun getDeniedPermissions(): Set<String>
    fun canRequestOverlay(activity: Activity?): Boolean
    fun isPowerSaveExempt(): Boolean
}
