/*
 * Packs a deferred result into a Runnable: the chosen constructor fixes the target and the kind,
 * and run switches on that kind.
 */
package com.seldezo.ui

import app.ui.AppServices
import com.seldezo.platform.audio.DecoderAmr

// Kind 0 reports a profile update result, kind 1 forwards to the decoder.
class DeferredAction : Runnable {

    val kind: Int
    val target: Any
    val errorCode: Int
    val failed: Boolean

    /**
     * Takes errorCode before failed, the reverse of the ProfileActivity constructor; swapped
     * arguments of these types still compile.
     */
    constructor(decoder: DecoderAmr, errorCode: Int, failed: Boolean) {
        this.kind = 1
        this.target = decoder
        this.errorCode = errorCode
        this.failed = failed
    }

    constructor(host: ProfileActivity, failed: Boolean, errorCode: Int) {
        this.kind = 0
        this.target = host
        this.failed = failed
        this.errorCode = errorCode
    }

    override fun run() {
        // Any kind other than 0 goes to the decoder branch, and only the decoder constructor sets
        // one.
        when (this.kind) {
            0 -> {
                // The screen is refreshed before any outcome is reported, on success and on
                // failure alike.
                val profileActivity = this.target as ProfileActivity
                profileActivity.refreshMenu()
                profileActivity.updateFields(true)
                profileActivity.updateCollapseButton()
                if (this.failed) {
                    val table = AppServices.languageManager
                    // A contact of type 0 gets the plain profile text. Other types use errorCode
                    // when it is not -1; at -1, mode 7 uses error message 6 and other modes get
                    // the channel text. For example, type 2, code -1, mode 3 gives the channel
                    // text.
                    val string = if (profileActivity.contact?.type != 0) {
                        if (this.errorCode != -1) {
                            table.getErrorMessage(this.errorCode, null)
                        } else {
                            if (profileActivity.mode == 7) table.getErrorMessage(6, null) else table.getString("toast_channel_profile_update_failed")
                        }
                    } else {
                        table.getString("toast_profile_update_failed")
                    }
                    profileActivity.showToastDefault(string)
                } else if (profileActivity.mode == 7) {
                    profileActivity.setResult(22)
                    profileActivity.finish()
                }
            }
            else -> DecoderAmr.deliverResult(this.target as DecoderAmr, this.errorCode, this.failed)
        }
    }

}
