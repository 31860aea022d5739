/*
 * Callback for MeshUserProfileActivity. In mode 0 it takes a ResultCode and, only while the
 * activity is active, posts MeshProfileTask mode 2 on success or mode 3 otherwise to the UI
 * thread. Any other mode shows the argument as a default toast.
 */
package com.seldezo.ui

class MeshProfileCallback(
    private val activity: MeshUserProfileActivity,
    private val mode: Int
) : Function1<Any?, Unit> {

    override fun invoke(p: Any?) {
        when (mode) {
            0 -> {
                val result = p as ResultCode
                if (this.activity.isActive()) {
                    if (result == ResultCode.SUCCESS) {
                        this.activity.runOnUiThread(MeshProfileTask(this.activity, 2))
                    } else {
                        this.activity.runOnUiThread(MeshProfileTask(this.activity, 3))
                    }
                }
            }
            else -> {
                val str = p as CharSequence?
                this.activity.showToastDefault(str)
            }
        }
    }
}
