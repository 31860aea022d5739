package app.history3

import app.clock.Clock
import app.timing.DurationSource
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

class DurationTicker(private val source: DurationSource, private val message: MessageItem) : suspend (FlowCollector<String>) -> Unit
{
    override suspend fun invoke(collector:FlowCollector<String>)
    {
        // Read before the zero is emitted, so if the source starts with null, collectors receive
        // only the zero.
        var duration = source.next(message)

        // Emits a zero duration first, then polls every 50 ms until the source has no duration left
        collector.emit(Clock.formatDuration(0, true))
        while(duration != null)
        {
            collector.emit(Clock.formatDuration(duration, true))
            delay(50)
            duration = source.next(message)
        }
    }
}
