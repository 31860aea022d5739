/*
 * Handles a request's completion. When c is null and d's "success" is true, it deletes each item's
 * report by name. A missing or non-boolean success key throws JSONException, which is dropped, so
 * the reports stay. Kind 0 also stops early when CrashGuard disables AnrReporter, and it routes
 * any other Throwable to CrashGuard.
 */
package app.util

import com.facebook.g0_2
import com.facebook.RequestCallback
import instrument.ReportData
import instrument.ReportUtils
import org.json.JSONException
import safety.CrashGuard

class ReceiptCallback(@JvmField val items: List<*>, @JvmField val kind: Int) : RequestCallback {

    override fun onCompleted(response: g0_2) {
        if (kind != 0) {
            try {
                if (response.c == null) {
                    val jo = response.d
                    if (jo != null) {
                        val success = jo.getBoolean("success")
                        if (success) {
                            for (report in items) {
                                // Every element of items must be a ReportData, or this cast
                                // throws.
                                ReportUtils.deleteReport((report as ReportData).name)
                            }
                        }
                    }
                }
            } catch (ignored: JSONException) {
            }
        } else {
            // Only kind 0 is gated by CrashGuard and wrapped to pass Throwables to it. Nonzero
            // kinds run the same deletion without either.
            if (CrashGuard.isDisabled(AnrReporter::class.java)) {
                return
            }
            try {
                try {
                    if (response.c == null) {
                        val jo = response.d
                        if (jo != null) {
                            val success = jo.getBoolean("success")
                            if (success) {
                                for (report in items) {
                                    ReportUtils.deleteReport((report as ReportData).name)
                                }
                            }
                        }
                    }
                } catch (ignored: JSONException) {
                }
            } catch (th: Throwable) {
                CrashGuard.handleThrowable(AnrReporter::class.java, th)
            }
        }
    }
}
