// Stand-in for the Kyocera device SDK's ProgrammableKeySettings (com.kyocera.mdm, no served
// package): the device's key assignment is not rebuilt; the settings keep which app and action the
// PTT key was given and whether the camera key sends its intent.
package com.kyocera.mdm

class ProgrammableKeySettings {
    var pttPackageName: String? = null
        private set
    var pttAction: String? = null
        private set
    var pttEnabled: Boolean = false
        private set
    var customCameraKeyIntentEnabled: Boolean = false
        private set

    fun setAssignePttApp(packageName: String, action: String, enabled: Boolean) {
        pttPackageName = packageName
        pttAction = action
        pttEnabled = enabled
    }

    fun setCustomCameraKeyIntentEnabled(enabled: Boolean) {
        customCameraKeyIntentEnabled = enabled
    }
}
