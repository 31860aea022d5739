package app.listener

import app.listener.model.BlockedChannel
import app.listener.model.Conversation

interface ChannelListener {
    fun onBlocked(user: BlockedChannel)

    fun onShowScreen(screen: Conversation)

    fun onClose()

    fun onRefresh()
}
