package crashes

import com.google.firebase.crashlytics.FirebaseCrashlytics
import core.Core

/**
 * The app's crash reporting: its uploader ties the crash reports of this install to the signed-in
 * user, so that they can be told apart once they are sent.
 */
class CrashReporting {
    fun getUploader(): Uploader = Uploader(FirebaseCrashlytics.getInstance())

    class Uploader(private val crashlytics: FirebaseCrashlytics) {
        fun upload() {
            crashlytics.setUserId(Core.account().getName())
            crashlytics.log("(CRASH) Reporting set up for this run")
        }
    }
}
