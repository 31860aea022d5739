/*
 * Chat item exposing an optional Runnable, optional session flags and handles, plus running and
 * cancelled states.
 */
package app.chat

import app.ui.SessionFlags
import app.ui.SessionHandles

interface TaskRunner : ChatItem {
    val callback: Runnable?
    val handler: SessionFlags?
    val task: SessionHandles?
    val isRunning: Boolean
    val isCancelled: Boolean
}
