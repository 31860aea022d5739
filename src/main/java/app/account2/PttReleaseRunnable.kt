/*
 * Runs one of two deferred jobs, chosen by the constructor used. The first inspects a PTT
 * handler's event history. If the newest event has a non-zero action, the handler receives a
 * snapshot of the history and the history is cleared. Otherwise the release timer schedules a
 * fresh runnable of the same kind, so the check repeats until that happens. The second updates the
 * shared session in SessionState: it starts a session, ends and restarts one, or counts an
 * interruption, depending on the gap since the previous event. It then stores the new event time.
 */
package app.account2

import android.content.Context
import app.timer2.PowerManagedTimer
import com.facebook.internal.AppSettingsQuery
import com.facebook.FacebookSdk
import com.google.android.material.datepicker.UsageSession
import firstSeq.SessionReporter
import firstSeq.SessionState

class PttReleaseRunnable : Runnable {
    /**
     * 0 selects the PTT history job; the Context constructor sets it to 1 for the session job.
     */
    private var kind = 0;
    private val timestamp: Long
    private val target: Any?
    private val context: Any?
    //PttButtonHandler
    //timestamp
    //PttKeyHandler
    constructor(p1: PttButtonHandler, p2: Long, p3: PttKeyHandler?) {
        timestamp = p2
        target = p1
        context = p3
    }

    //timestamp
    //storeKey
    //context
    constructor(p1: Long, p2: String, p3: Context) {
        timestamp = p1
        target = p2
        context = p3
        kind = 1
    }

    override fun run() {
        when(kind){
            0 -> {
                val h : PttButtonHandler = target as PttButtonHandler
                val lastEvent = h.eventHistory.getLast()

                val k: PowerManagedTimer = h.pttReleaseTimer

                // a release as the last event flushes the history, otherwise check again later
                if (lastEvent != null && lastEvent.getAction() != 0) {
                    h.handleDeferredEvents(h.eventHistory.snapshot(), context as PttKeyHandler?)

                    h.eventHistory.clear()

                    // No new runnable is scheduled on this path, so the repeated checks end here.
                    k.stop()
                } else {
                    k.stop()
                    // The timer is stopped, then scheduled again with the original timestamp
                    // rather than a new one.
                    k.schedule(timestamp, PttReleaseRunnable(h, timestamp, context as PttKeyHandler?), "add_new_ptt_release")
                }

                return

            }
            else -> {
                val s1 : SessionReporter = SessionReporter
                val timestamp1 = timestamp
                val storeKey = target!! as String
                val c: Context = context as Context
                val prev: UsageSession? = SessionState.session
                var previousEventTime : Long? = prev?.lastEventTime

                // With no session yet, a new one starts at this timestamp and its start is logged.
                if (SessionState.session == null){
                    SessionState.session = UsageSession(timestamp1, null)
                    s1.logSessionStart(c, storeKey, SessionState.sessionKey);
                } else if(previousEventTime != null){
                    var timeDif = timestamp1 - previousEventTime;

                    var appSettings = AppSettingsQuery.getAppSettingsWithoutQuery(FacebookSdk.getApplicationId())
                    // The timeout is in seconds, with 60 used when no app settings are available.
                    // For example, 60 gives a 60000 ms threshold.
                    var timeout = appSettings?.sessionTimeoutInSeconds ?: 60
                    // a long enough gap ends the current session and starts a new one
                    if (timeDif > timeout * 1000) {
                        // The old session is logged as ended before it is replaced.
                        s1.logSessionEnd(storeKey, SessionState.session, SessionState.sessionKey);
                        s1.logSessionStart(c, storeKey, SessionState.sessionKey);
                        SessionState.session = UsageSession(timestamp1, null)
                    } else if (timeDif > 1 * 1000) {
                        val session = SessionState.session
                        if (session != null) {
                            session.interruptions++
                        }
                    }
                }

                // Runs on every path, including when the existing session had no previous event
                // time.
                SessionState.session?.lastEventTime = timestamp1
                SessionState.session?.save()

            }
        }
    }



}
