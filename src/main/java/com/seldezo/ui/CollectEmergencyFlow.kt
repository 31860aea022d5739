/*
 * Collects the view model's pin flow into a ChannelMessagesCollector, suspending meanwhile.
 */
package com.seldezo.ui

internal class CollectEmergencyFlow(private val viewModel: ChannelMessagesViewModel) {

    suspend operator fun invoke() {
        viewModel.pinMessageProcessor.pins.collect(ChannelMessagesCollector(viewModel, 1))
    }

}
