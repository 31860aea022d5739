/*
 * Routes events to the main controller according to the type fixed at construction. Type 0 reads
 * the event as a Boolean and posts message 10 to the controller's handler, with arg1 set to 1 for
 * true and 2 for false. Any other type reads the event as a chat item and acts on its item type:
 * signing in, dropping the pending batch, storing a location, refreshing the promo view, or
 * clearing the AGC states.
 */
package com.seldezo.ui

import chat.ChatItem
import app.chat.LocationItem
import app.signin.PromoView
import app.audio2.AgcCache
import functions.Callback1

class ConnectionEventHandler(instance: MainAppController, type: Int) : (Any?) -> Unit {

	val instance: MainAppController = instance
	val type: Int = type

	override fun invoke(event: Any?) {
		val controller = instance
		when (type) {
			0 -> {
				val isMediaActive = event as Boolean
				// With no handler, the event is dropped without a message.
				val handler = controller.handler ?: return Unit

				handler.sendMessage(handler.obtainMessage(
					10,
					if (isMediaActive) 1 else 2,
					0
				))

				return Unit
			}
			else -> {
				val chatEvent = event as ChatItem
				when (chatEvent.type) {
					0 -> (controller.svcWrapperProvider.get() as ServiceController).signIn(controller.context, true)
					2 -> controller.dropPendingEventBatch()
					// Because of the safe cast, an item that is not a LocationItem sets the
					// pending event to null.
					47 -> controller.pendingEvent = chatEvent as? LocationItem
					128 -> (controller.consumerUpsellManagerProvider.get() as PromoView?)?.refresh(false)
					22 -> {
						controller.dropPendingEventBatch()
						AgcCache.agcStates.clear()
					}
					23 -> controller.dropPendingEventBatch()
				}
			}
		}
		return Unit
	}
}
