package app.callbacks

import java.util.TimerTask

/**
 * The timer task that indexes the shown views once a second.
 */
abstract class IndexingTimerTask : TimerTask()
