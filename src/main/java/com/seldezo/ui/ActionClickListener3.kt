/*
 * Turns taps on the history screen's controls into actions, with the integer passed at
 * construction choosing the branch each click runs. Most branches act on the controller's
 * viewModel: stepping back or forward through talks, cycling speed, deleting or selecting items,
 * and sending typed text. In a selection mode the playlistPlayer walks the playlist by
 * playlistIndex; otherwise the historyPlayer follows the page's history items. Some branches post
 * work to the history list view, so it runs after the click returns.
 */
package com.seldezo.ui

import app.actions.DeferredAction
import android.view.View
import androidx.lifecycle.viewModelScope
import history.HistoryItem
import history.HistoryItemAudio
import kotlinx.coroutines.launch
import app.history4.SelectionMode
import util.Utils

/**
 * One instance is made per control and its action code stays fixed; codes 0 to 12 each have their
 * own branch, while 13 and any other code both call onModeAction.
 */
class ActionClickListener3(val action: Int, val navigationmainfragment: HistoryPanelController) :
    View.OnClickListener {

    override fun onClick(view: View?) {
        when (action) {
            0 -> {
                val chatViewModel = navigationmainfragment.viewModel
                if (chatViewModel.selectionMode != SelectionMode.NONE) {
                    // Previous in the playlist: with playlistIndex 2 the candidate is 1, and the
                    // predecrement below moves the index to 1 before reading that item; with index
                    // 0 the candidate is -1, so the playlist ends instead.
                    val previous = chatViewModel.playlistIndex - 1
                    val playlist = chatViewModel.playlist
                    if (previous >= 0 && previous < playlist.size) {
                        chatViewModel.setAutoPlay(false)
                        val player = chatViewModel.playlistPlayer
                        player.close()
                        val item = playlist[--chatViewModel.playlistIndex] as HistoryItemAudio
                        chatViewModel.setAutoPlay(true)
                        chatViewModel.startPlayback(player, item, true)
                        chatViewModel.onPlaybackChanged()
                        chatViewModel.viewModelScope.launch(
                            block = PreviousPlaylistItemCoroutine(chatViewModel, item, null)
                        )
                        // The playlist path scrolls by the item's own position, while the history
                        // path below scrolls by its index in the page's items.
                        chatViewModel.scrollToItem(item.position)
                        return
                    }
                    chatViewModel.endPlaylist()
                } else {
                    if (!chatViewModel.playAllActive) {
                        val rjs = chatViewModel.historyState.value.items
                        if (rjs != null) {
                            // The talk one above the current one in the page's items: a current
                            // item at 5 gives 4, and one at 0 gives -1, which fails the range
                            // check and falls through to the skip below.
                            val index = chatViewModel.indexOfItem(chatViewModel.playbackState.value.currentItemId) - 1
                            if (index >= 0 && index < rjs.size) {
                                chatViewModel.setAutoPlay(false)
                                val player = chatViewModel.historyPlayer
                                player.close()
                                val rj = rjs.getOrNull(index)
                                // Only a search result wrapping playable audio is started; any
                                // other row at that index, or no row, leads to the skip and
                                // playNext(-1) below, with the history player already closed.
                                if (rj is SearchResultItem) {
                                    val historyItem = rj.historyItem
                                    if (historyItem is HistoryItemAudio && historyItem.isPlayable()) {
                                        chatViewModel.setAutoPlay(true)
                                        chatViewModel.startPlayback(player, historyItem, true)
                                        chatViewModel.onPlaybackChanged()
                                        chatViewModel.viewModelScope.launch(
                                            block = PreviousHistoryItemCoroutine(chatViewModel, index, null)
                                        )
                                        chatViewModel.scrollToItem(index)
                                        return
                                    }
                                }
                            }
                        }
                    }
                    // Otherwise the talk before the one being played plays, and the page's talks
                    // play on from it.
                    chatViewModel.skipCurrent()
                    chatViewModel.playNext(-1)
                }
            }
            // Next: the talk after the one being played.
            1 -> navigationmainfragment.viewModel.run { skipCurrent(); playNext() }
            2 -> {
                val chatViewModel = navigationmainfragment.viewModel
                val v = chatViewModel.playbackState
                // Each tap moves to the speed after the current one; the same value goes to both
                // players so either plays at it, and its code is saved under historyPlaybackSpeed.
                val speed = v.value.speed.next()
                v.value = chatViewModel.playbackStateFlow.value.copy(speed = speed)
                chatViewModel.historyPlayer.setSpeed(speed)
                chatViewModel.playlistPlayer.setSpeed(speed)
                chatViewModel.preferences.putInt("historyPlaybackSpeed", speed.toCode())
                navigationmainfragment.updateSpeedButton()
            }
            3 -> {
                val chatViewModel = navigationmainfragment.viewModel
                // The selection is copied first, so clearing selectedItems below does not empty
                // the list handed to deleteItems; a null selection becomes an empty copy and
                // nothing is deleted.
                val list = ArrayList(chatViewModel.selectedItems ?: emptyList())
                // Deletion is skipped while the history manager reports itself busy, and the
                // selection is then kept as it was.
                if (list.isNotEmpty() && !chatViewModel.historyManager.busyState().value) {
                    chatViewModel.deleteItems(list)
                    chatViewModel.selectedItems?.clear()
                    chatViewModel.onSelectionChanged()
                }
            }
            4 -> navigationmainfragment.viewModel.setSelectionMode(SelectionMode.NONE)
            5 -> navigationmainfragment.messageIndicatorsViewModel.loadPreviousMessage()
            6 -> {
                val onSelected = navigationmainfragment.messageIndicatorsViewModel.loadPreviousMessage()
                if (onSelected != null) {
                    val itemId: String? = onSelected.id
                    if (itemId != null) {
                        val chatViewModel = navigationmainfragment.viewModel
                        val rjs = chatViewModel.historyState.value.items
                        // index stays -1 when the items are null or no search result has this id;
                        // the first matching row wins, and rows of other types never match.
                        var index = -1
                        if (rjs != null) {
                            var idx = 0
                            for (rj in rjs) {
                                if ((rj as? SearchResultItem)?.id == itemId) {
                                    index = idx
                                    break
                                }
                                idx++
                            }
                        }
                        if (index >= 0) {
                            // A found row is handed, with code 7, to a DeferredAction posted on
                            // the history list, so it runs after this click; with no list view
                            // nothing is posted.
                            navigationmainfragment.historyList?.post(
                                DeferredAction(
                                    navigationmainfragment,
                                    index,
                                    7
                                )
                            )
                        } else {
                            chatViewModel.selectItem(itemId)
                        }
                    }
                }
            }
            7 -> navigationmainfragment.hideInput()
            8 -> {
                navigationmainfragment.hideInput()
                val listView = navigationmainfragment.historyList
                // The task is queued on the list view after the input is hidden; it is skipped
                // when there is no list view.
                listView?.post(
                    ImportTimeoutTask(listView, 9)
                )
            }
            9 -> {
                val chatViewModel = navigationmainfragment.viewModel
                // Nothing is sent without a contact; outside text mode only a non-null altText is
                // emitted, through a coroutine on the viewModel scope.
                if (chatViewModel.contact != null) {
                    val d0 = chatViewModel.inputState
                    if (!d0.value.textMode) {
                        d0.value.altText?.let {
                            chatViewModel.viewModelScope.launch(
                                block = EmitStatusCoroutine(chatViewModel, it)
                            )
                        }
                    } else {
                        var str = d0.value.text
                        if (str != null && str.length != 0) {
                            val contact = chatViewModel.contact
                            // Channels send the text as it is; contacts of type 0 get it trimmed
                            // and the upgrade note appended; other types and blocked contacts send
                            // nothing.
                            if (contact != null && !contact.isBlocked) {
                                val isChannel = contact.isChannel()
                                val messengerProvider = chatViewModel.messengerProvider
                                val analytics = chatViewModel.analytics
                                if (isChannel) {
                                    val callback = ChannelSendCallback(chatViewModel, contact)
                                    analytics.trackMessage()
                                    messengerProvider.get().sendChannelText(contact, str, callback)
                                } else if (contact.type == 0) {
                                    val callback = SendCallback(4, chatViewModel, contact)
                                    analytics.trackMessage()
                                    val messenger = messengerProvider.get()
                                    val suffix = chatViewModel.localizer.getString("text_message_upgrade")
                                    // The text, a space and the upgrade note must fit in 140 characters.
                                    val maxLength = 140 - (suffix.length + 1)
                                    if (str.length > maxLength) {
                                        // With a 20-character note the limit is 119, so a
                                        // 200-character text is cut to 119 and the sent string is
                                        // 119 + 1 + 20 = 140; a note of 140 or more makes the
                                        // limit negative, and maxOf keeps the cut at 0.
                                        str = str.substring(0, maxOf(0, maxLength))
                                    }
                                    messenger.sendText(contact, "$str $suffix", callback)
                                }
                            }
                            // The typed text is cleared whenever it was non-empty, including when
                            // the contact was blocked or of another type and nothing went out.
                            d0.value = d0.value.copy(text = null)
                            chatViewModel.onInputChanged()
                        }
                    }
                }
            }
            10 -> {
                val value = navigationmainfragment.viewModel.inputStateFlow.value
                // When not editing, focus moves from the text box to the list and any non-empty
                // altText goes to the activity; when editing, the text box takes focus.
                if (!value.editing) {
                    navigationmainfragment.textingEditText?.clearFocus()
                    navigationmainfragment.historyList?.requestFocus()
                    val str2 = value.altText
                    if (!Utils.isEmpty(str2)) {
                        navigationmainfragment.parentActivity.handleInput(str2)
                    }
                } else {
                    navigationmainfragment.textingEditText?.requestFocus()
                }
            }
            11 -> {
                val chatViewModel = navigationmainfragment.viewModel
                if (chatViewModel.selectionMode != SelectionMode.NONE) {
                    val playlist = chatViewModel.playlist
                    if (playlist.isNotEmpty()) {
                        val current = chatViewModel.playlistIndex
                        // A playlist already on a valid item is left alone, so this tap does not
                        // restart it.
                        if (current >= 0 && current < playlist.size) {
                            return
                        }
                    }
                    val player = chatViewModel.playlistPlayer
                    // && binds tighter than ||, so the playlist is rebuilt when the player is
                    // neither playing nor in play-all, or whenever it is inactive.
                    if (!player.isPlaying() && !chatViewModel.playAllActive || !player.isActive()) {
                        chatViewModel.playlistIndex = -1
                        playlist.clear()
                        val s0 = chatViewModel.selectedItems
                        if (s0 != null) {
                            val count = s0.size
                            for (i in 0..<count) {
                                val item = s0[i]
                                if (item is HistoryItemAudio && item.isPlayable()) {
                                    playlist.add(item)
                                }
                            }
                        }
                        if (playlist.isNotEmpty()) {
                            playlist.sortWith(HistoryItem.sortComparator())
                            // With playlistIndex reset to -1, next is 0, so a non-empty list
                            // starts at its first item: three selected items of which two are
                            // playable give a two-item playlist starting at index 0.
                            val next = chatViewModel.playlistIndex + 1
                            if (next >= 0 && next < playlist.size) {
                                val item = playlist[++chatViewModel.playlistIndex] as HistoryItemAudio
                                chatViewModel.setAutoPlay(true)
                                chatViewModel.startPlayback(player, item, true)
                                chatViewModel.onPlaybackChanged()
                            }
                        }
                    }
                } else {
                    val o0 = chatViewModel.historyPlayer
                    // Outside selection mode this resumes a paused history player, or plays the
                    // picked talk.
                    if (!o0.isPlaying()) {
                        chatViewModel.setAutoPlay(true)
                        ChatViewModel.resumeHistoryPlayback(chatViewModel)
                    }
                }
            }
            12 -> {
                val chatViewModel2 = navigationmainfragment.viewModel
                // Delete mode is entered only from no selection mode, with bit 0 of flags clear, a
                // history list that is null or non-empty, and history access that is available and
                // not busy.
                if (chatViewModel2.selectionMode == SelectionMode.NONE && (chatViewModel2.flags and 1) == 0) {
                    val rjs = chatViewModel2.historyState.value.items
                    if (rjs == null || rjs.size > 0) {
                        val access = chatViewModel2.historyAccessProvider.get()
                        if (access != null && access.isAvailable() && !access.isBusy()) {
                            chatViewModel2.setSelectionMode(SelectionMode.DELETE)
                        }
                    }
                }
            }
            13 -> {
                navigationmainfragment.viewModel.onModeAction()
            }
            else -> {
                navigationmainfragment.viewModel.onModeAction()
            }
        }
    }
}
