package app.settings

import app.info.TimeFormats
import app.news.NewsLoadTask
import app.ui.PlaybackBridge
import com.seldezo.ui.WrappedStorage
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

/**
 * The news bot's check loop: from [startTime], a local time, it waits for each new local day and
 * then loads the news again, while the bot that started it is still running. [completion] is the
 * continuation that the coroutine builder hands in, unused here.
 */
class NewsCheckLoop(
    private val bot: NewsBot,
    private val startTime: Long,
    private val completion: Continuation<Unit>?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        var checkedAt = startTime
        while (scope.isActive) {
            // Local midnight after the last check; for example 23:30 waits 30 minutes.
            val nextDay = (checkedAt / DAY_MS + 1) * DAY_MS
            delay(nextDay - checkedAt)
            val instance = bot.newsBotInstance as WrappedStorage? ?: return
            // A stopped bot clears its flag, and its loop ends with it.
            if (!instance.flag) return
            (bot.powerManager as PlaybackBridge).execute(NewsLoadTask(instance, 0), "load news")
            checkedAt = TimeFormats.toLocalTime(System.currentTimeMillis())
        }
    }

    companion object {
        private const val DAY_MS = 24L * 60 * 60 * 1000
    }
}
