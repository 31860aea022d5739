/*
 * A single FlowCollector that uses mode to choose how each value is converted or filtered before
 * it is forwarded to delegate. mode is fixed at construction, and every emit casts value to the
 * type its mode expects. A value of another type throws ClassCastException.
 */
package app.compose

import events.Event
import events.QualityOfServiceEvent

import com.seldezo.ai.AiError

import app.upgrade.SeldezoWorkSubscriptionPlanData

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

class SwitchingCollector(
	@JvmField val delegate: FlowCollector<Any?>,
	@JvmField val mode: Int,
) : FlowCollector<Any?> {

	suspend fun emitAllFrom(flow: Flow<Any?>) {
		delegate.emitAll(flow)
	}

	@Suppress("UNCHECKED_CAST")
	override suspend fun emit(value: Any?) {
		when (mode) {
			0 -> delegate.emit((value as AiError?)?.error)
			1 -> {
				val data = value as SeldezoWorkSubscriptionPlanData
				// Plan data is dropped unless both base fields are set and both lists are
				// non-empty.
				if (data.baseCore == null || data.basePlus == null || data.core.isEmpty() || data.plus.isEmpty()) {
					return
				}
				delegate.emit(value)
			}
			2 -> {
				if (!(value as Boolean)) {
					return
				}
				delegate.emit(value)
			}
			3 -> delegate.emit((value as Set<*>).toList())
			// Mode 4 treats the value as a Flow and forwards each of its items, suspending until
			// that flow completes.
			4 -> emitAllFrom(value as Flow<Any?>)
			5 -> {
				if (value == null) {
					return
				}
				delegate.emit(value)
			}
			// A null value fails the cast to non-null QualityOfServiceEvent.
			6 -> delegate.emit((value as Event?) as QualityOfServiceEvent)
			7 -> {
				if (!(value as QualityOfServiceEvent).isLoaded) {
					return
				}
				delegate.emit(value)
			}
			else -> delegate.emit((value as QualityOfServiceEvent).isLoaded)
		}
	}
}
