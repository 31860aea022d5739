/*
 * Runs as a coroutine body that rewrites the text view once a second with the seconds left,
 * stopping early when the activity's countdown job is missing or inactive. After the loop it posts
 * an event whose code depends on autoSignOutMode. The finally block dismisses the dialog even when
 * cancellation interrupts a delay, and in that case no event is posted.
 */
package app.shifts

import com.seldezo.ui.shareddevicesplugin.ShiftCountdownActivity

/**
 * Counts down from 10 on the text view while the countdown job is active,
 * then posts event 168 or 169 and dismisses the activity's dialog.
 */
class ShiftCountdownCoroutine(
    private val activity: ShiftCountdownActivity,
    private val textRef: kotlin.jvm.internal.Ref.ObjectRef<String>,
    private val textView: android.widget.TextView?,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
        try {
            // The range 0..10 runs eleven times, so the text goes from 10 down to 00; for example,
            // i = 3 formats 7.
            for (i in 0..10) {
                val job = activity.countdownJob
                if (job == null || !job.isActive) {
                    break
                }
                textRef.element = activity.strings.formatSeconds(10 - i, "%02d")
                val view = textView
                if (view != null) {
                    view.text = textRef.element
                }
                kotlinx.coroutines.yield()
                kotlinx.coroutines.delay(1000L)
                kotlinx.coroutines.yield()
            }
            val eventCode = if (activity.autoSignOutMode == 1)
                168 else 169
            (activity.threadPoolProvider.get() as app.bus.CodeEventSource)
                .post(app.event.Event(eventCode))
        } finally {
            activity.dialog?.dismiss()
        }
    }
}
