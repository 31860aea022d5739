// Stand-in for the Kyocera device SDK's MdmPolicyManager (com.kyocera.mdm, no served package): the
// device policy is not rebuilt; it keeps the receiver, package and action that the PTT key was
// assigned to.
package com.kyocera.mdm

import android.content.ComponentName

class MdmPolicyManager {
    var pttReceiver: ComponentName? = null
        private set
    var pttPackageName: String? = null
        private set
    var pttAction: String? = null
        private set

    fun setAssignePttApp(receiver: ComponentName, packageName: String, action: String) {
        pttReceiver = receiver
        pttPackageName = packageName
        pttAction = action
    }
}
