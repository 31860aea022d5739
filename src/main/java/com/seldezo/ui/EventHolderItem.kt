/*
 * Wraps one ChannelSession in a BaseEventItem and exposes it as event.
 */
package com.seldezo.ui

import app.chat.ChannelSession

class EventHolderItem constructor(val event: ChannelSession) : BaseEventItem()
