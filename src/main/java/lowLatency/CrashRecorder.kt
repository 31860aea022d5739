package lowLatency

import com.facebook.internal.instrument.ExceptionAnalyzer

/**
 * Records a crash for the Facebook SDK's exception analysis, which turns features off that crashed.
 */
object CrashRecorder {
    @JvmStatic
    fun record(throwable: Throwable) {
        ExceptionAnalyzer.execute(throwable)
    }
}
