/*
 * Routes a one-argument callback to one of many screen handlers, picked by functionIndex. Each
 * index casts the argument and the stored receiver to the types that handler expects, then changes
 * view-model state, shows a confirmation dialog, starts an activity or drives media playback. The
 * history settings cases record the chosen list index first and apply the new limit only when it
 * removes no stored data, asking through a HistoryConfirmDialog otherwise. The same instance
 * always takes the same branch, because functionIndex is fixed at construction.
 */
package app.account2

import android.graphics.BitmapFactory
import android.view.View
import com.seldezo.ui.SeldezoActivity
import com.seldezo.ui.BottomSheetListDialog
import com.seldezo.ui.ImageSourceType
import com.seldezo.ui.HistoryPanelController
import com.seldezo.ui.HistoryModel
import com.seldezo.ui.AccountStatusHost
import com.seldezo.ui.AttachOptions
import com.seldezo.ui.MenuItemClickHandler
import com.seldezo.ui.PanelDismissListener
import com.seldezo.ui.SendAlertMenuItem
import com.seldezo.ui.SendImageMenuItem2
import com.seldezo.ui.MenuItem2
import com.seldezo.ui.LocationMenuItem
import com.seldezo.ui.ListViewHelper
import com.seldezo.ui.camera.CameraPreviewActivity
import com.seldezo.ui.settings.history.SettingsHistoryActivity
import com.seldezo.ui.settings.root.SettingsRootActivity
import com.seldezo.ui.mainmenu.MainMenuActivity
import app.history2.FixedHistoryOption
import app.history2.HistoryViewModel
import app.history2.HistoryOption
import app.history2.HistoryEnvironment
import app.history2.HistoryConfirmDialog
import app.history2.GenericDialogClickListener
import app.history2.HistoryOptionClickListener
import app.history2.ImageLimitClickListener
import app.history3.MessageItem
import com.seldezo.ui.HistoryListItem
import app.names.EncodedName
import app.ui.AppServices
import app.paywall.IapViewModelContract
import app.settings2.SettingsRootItem
import app.settings2.DiagnosticsLogCallback
import app.mainmenu.MainMenuEntry
import app.mainmenu.MainMenuCustomItem
import app.status.AccountStatusSelector
import app.status.ShowStatusSelectorRunnable
import app.clock.IntentUtils
import app.kotlin_result.AppUtils
import app.transfer.PartRequest
import app.stream.StreamHistoryViewModel
import app.stream.NoOpCallbacks
import app.streamitem.PlaybackItem
import app.persist.PersistentWriter
import app.camera2.CameraPreviewAdapter
import app.channel.management.ChannelCreationViewModel
import app.resources.Drawables
import app.resources.ViewIds
import kotlin.jvm.internal.FunctionReference

/** Bound function reference that dispatches to one of several handlers selected by [functionIndex]. */
class UiEventHandler(
    arity: Int,
    receiver: Any?,
    owner: Class<*>?,
    name: String?,
    signature: String?,
    flags: Int,
    @JvmField val functionIndex: Int
) : FunctionReference(arity, receiver, owner, name, signature, flags), Function1<Any?, Any?> {

    /**
     * Each branch casts p1 and receiver to concrete types, so an index paired with the wrong
     * receiver or argument type fails with ClassCastException. Most branches return Unit; index 9
     * returns a decoded bitmap or null, and index 15 returns true.
     */
    override fun invoke(p1: Any?): Any? {
        when (functionIndex) {
            // Indexes 0 and 1 both hand the account to onButtonAdded on the same receiver type.
            0 -> {
                val account = p1 as Account2
                (this.receiver as PttButtonAutoAdder).onButtonAdded(account)
                return Unit
            }
            1 -> {
                val account = p1 as Account2
                (this.receiver as PttButtonAutoAdder).onButtonAdded(account)
                return Unit
            }
            // Indexes 2 and 4 set the page and indexes 3 and 5 set the checked flag, on the same
            // view-model contract.
            2 -> {
                val page = (p1 as Number).toInt()
                (this.receiver as IapViewModelContract).setPage(page)
                return Unit
            }
            3 -> {
                val checked = p1 as Boolean
                (this.receiver as IapViewModelContract).setChecked(checked)
                return Unit
            }
            4 -> {
                val page = (p1 as Number).toInt()
                (this.receiver as IapViewModelContract).setPage(page)
                return Unit
            }
            5 -> {
                val checked = p1 as Boolean
                (this.receiver as IapViewModelContract).setChecked(checked)
                return Unit
            }
            // Retention choice: the selection index is stored before any check, so the list shows
            // the new row even when a dialog then holds back the change.
            6 -> {
                val index = (p1 as Number).toInt()
                val receiver = this.receiver as SettingsHistoryActivity
                val viewModel = receiver.viewModel
                viewModel.retentionSelection.value = index
                val options = HistoryViewModel.retentionOptions
                // An index outside the options list falls back to FixedHistoryOption(1) rather
                // than failing.
                val option = (if (index >= 0 && index < options.size) options[index] else FixedHistoryOption(1)) as HistoryOption
                val value = option.value
                val retention = viewModel.retention
                // Picking the value already in force does nothing more.
                if (value != (retention.value as Number).toInt()) {
                    // -2 and -1 are applied without asking
                    if (option.value != -2 && option.value != -1) {
                        val environment = viewModel.environment
                        // A value of 0 skips the trim check and goes straight to the confirmation
                        // dialog. Any other value is applied at once when there is no history or
                        // when wouldTrim reports that nothing would be cut.
                        if (option.value != 0) {
                            val history = (environment as HistoryEnvironment).getHistory()
                            if (history == null || !history.wouldTrim(option.value)) {
                                retention.value = option.value
                                return Unit
                            }
                        }
                        // The new setting would remove stored history, so ask first
                        val historyEnvironment = environment as HistoryEnvironment
                        // These pending fields hold the choice the dialog is about. With no
                        // language manager they fall back to empty strings.
                        viewModel.pendingOptionLabel.value = historyEnvironment.getLanguageManager()?.let { option.getLabel(it) } ?: ""
                        viewModel.pendingOptionDetails.value = historyEnvironment.getLanguageManager()?.let { option.getDetails(it) } ?: ""
                        val dialog = HistoryConfirmDialog(receiver, 1)
                        val languageManager = AppServices.languageManager
                        dialog.setMessage(receiver.viewModel.deleteConfirmMessage.value as CharSequence?)
                        dialog.setTheme(SeldezoActivity.getDialogTheme())
                        // The dialog is stored on the activity before its buttons are added.
                        // Delete and Cancel use HistoryOptionClickListener with 0 and 1, and
                        // retention itself is not changed here.
                        receiver.dialog = dialog.create(receiver, receiver.viewModel.deleteConfirmTitle.value as CharSequence?, null, false)
                        dialog.setPositiveButton(languageManager.getString("details_history_button_delete"), HistoryOptionClickListener(receiver, dialog, 0))
                        dialog.setNegativeButton(languageManager.getString("button_cancel"), null, HistoryOptionClickListener(receiver, dialog, 1))
                        dialog.show()
                    } else {
                        retention.value = option.value
                    }
                }
                return Unit
            }
            // Voice limit choice: an index outside the options list uses the limit's default
            // value.
            7 -> {
                val index = (p1 as Number).toInt()
                val receiver = this.receiver as SettingsHistoryActivity
                val viewModel = receiver.viewModel
                val voiceLimit = viewModel.voiceLimit
                val options = HistoryViewModel.voiceLimitOptions
                val limit: Int = if (index >= 0 && index < options.size) {
                    options[index]
                } else {
                    (voiceLimit.defaultValue as Number).toInt()
                }
                // The selection is recorded even when the dialog below leaves the limit unchanged.
                viewModel.voiceLimitSelection.value = index
                val store = (viewModel.environment as HistoryEnvironment).getMessageStore()
                // The megabyte limit is widened to bytes as a Long, so 50 becomes 52,428,800. Int
                // arithmetic would overflow at 2048. When the stored voice size is larger, the
                // dialog offers only OK and voiceLimit stays unchanged. With no message store the
                // limit is always applied.
                if (store != null) {
                    // The limit is in megabytes
                    if (limit * 1024L * 1024L < store.getVoiceSize()) {
                        val dialog = HistoryConfirmDialog(receiver, 2)
                        val languageManager = AppServices.languageManager
                        dialog.setMessage(languageManager.getString("options_history_confirm_reduce_voice"))
                        dialog.setTheme(SeldezoActivity.getDialogTheme())
                        receiver.dialog = dialog.create(receiver, null, null, false)
                        dialog.setPositiveButton(languageManager.getString("button_ok"), GenericDialogClickListener(dialog, 0))
                        dialog.show()
                        return Unit
                    }
                }
                voiceLimit.value = limit
                return Unit
            }
            8 -> {
                val index = (p1 as Number).toInt()
                val receiver = this.receiver as SettingsHistoryActivity
                val viewModel = receiver.viewModel
                val limit: Int
                // Image limit choice: a negative index or one past the end of the list both use
                // the default.
                if (index >= 0) {
                    val options = HistoryViewModel.imageLimitOptions
                    limit = if (index < options.size) {
                        options[index]
                    } else {
                        (viewModel.imageLimit.defaultValue as Number).toInt()
                    }
                } else {
                    limit = (viewModel.imageLimit.defaultValue as Number).toInt()
                }
                // The selection is stored before the check, as in the voice case.
                viewModel.imageLimitSelection.value = index
                val store = (viewModel.environment as HistoryEnvironment).getMessageStore()
                // A limit below the stored image count asks Yes/No through ImageLimitClickListener
                // with 0 and 1 and leaves imageLimit unchanged. For example, a limit of 20 with 35
                // stored images shows the dialog, and a limit of 50 is applied directly.
                if (store != null && limit < store.getImageCount()) {
                    val dialog = HistoryConfirmDialog(receiver, 0)
                    val languageManager = AppServices.languageManager
                    dialog.setMessage(languageManager.getString("options_history_confirm_reduce_image"))
                    dialog.setTheme(SeldezoActivity.getDialogTheme())
                    receiver.dialog = dialog.create(receiver, null, null, false)
                    dialog.setPositiveButton(languageManager.getString("button_yes"), ImageLimitClickListener(receiver, dialog, 0))
                    dialog.setNegativeButton(languageManager.getString("button_no"), null, ImageLimitClickListener(receiver, dialog, 1))
                    dialog.show()
                } else {
                    viewModel.imageLimit.value = limit
                }
                return Unit
            }
            9 -> {
                // Loads a message's stored image and decodes it. The result is null when there is
                // no store, no image, or bytes that BitmapFactory cannot decode.
                val message = p1 as MessageItem
                val receiver = this.receiver as HistoryModel
                val store = receiver.messageStore
                // Fall back to the alternate copy when the first one is missing
                val image = store?.getImageData(message, false) ?: store?.getImageData(message, true)
                var bitmap: Any? = null
                if (image != null) {
                    val bytes = image.bytes
                    bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
                }
                return bitmap
            }
            10 -> {
                val position = (p1 as Number).toInt()
                val receiver = this.receiver as HistoryPanelController
                // A row tap resolves the adapter item at that position. Rows that are not
                // HistoryListItem, or that carry no message, are ignored.
                val adapter = ListViewHelper.getListAdapter(receiver.listView)
                if (adapter != null) {
                    val listItem = adapter.getItem(position) as? HistoryListItem
                    if (listItem != null) {
                        val message = listItem.message
                        if (message != null) {
                            val data = message.pinnedData
                            if (data != null) {
                                val found = receiver.viewModel.findPinnedMessage(data.historyId)
                                // findPinnedMessage gives the list index in first and the message
                                // in third. The original is acted on only if it still exists and
                                // is still pinned.
                                val foundIndex = (found.first as Number).toInt()
                                val pinned = found.third as MessageItem?
                                if (pinned != null && pinned.isPinned()) {
                                    val historyId = pinned.getHistoryId()
                                    val historyModel = receiver.historyModel
                                    historyModel.selectMessage(historyId)
                                    receiver.scrollToPosition(foundIndex)
                                    val contact = historyModel.contact
                                    // Selecting and scrolling happen even without a contact, but
                                    // opening the pinned view needs one. The author name is
                                    // decoded from its encoded form only when present, otherwise
                                    // null is passed.
                                    if (contact != null) {
                                        var authorName: String? = null
                                        val author = data.author
                                        if (author != null) {
                                            authorName = historyModel.nameResolver.getDecoder().invoke(EncodedName(author))
                                        }
                                        historyModel.pinActions.openPinned(data.historyId, pinned.getType(), authorName, contact, true)
                                    }
                                }
                            } else {
                                // A picture's row opens the gallery at it, a location's row the location screen.
                                val contact = receiver.currentContact()
                                if (contact != null && message is app.history5.CacheEntry) {
                                    receiver.uiManager.openHistoryGallery(receiver.parentActivity, contact, message)
                                } else if (contact != null && message is app.history5.LocationHistoryItem) {
                                    receiver.uiManager.openHistoryLocation(receiver.parentActivity, contact, message)
                                }
                            }
                        }
                    }
                }
                return Unit
            }
            11 -> {
                val view = p1 as View
                val receiver = this.receiver as HistoryPanelController
                AppUtils.dismissKeyboard(view)
                val options = receiver.viewModel.attachOptions.state.value as AttachOptions
                // The attach sheet lists image, location and alert, in that order, for each option
                // enabled. The sheet is still shown when none are.
                val items = ArrayList<MenuItem2>()
                if (options.imageEnabled) {
                    items.add(SendImageMenuItem2.instance)
                }
                if (options.locationEnabled) {
                    items.add(LocationMenuItem.INSTANCE)
                }
                if (options.alertEnabled) {
                    items.add(SendAlertMenuItem.instance)
                }
                val activity = receiver.activity
                val sheet = BottomSheetListDialog(activity, IntentUtils.getDialogStyle(activity))
                sheet.setItems(items)
                sheet.itemClickListener = MenuItemClickHandler(receiver, 2)
                sheet.dismissListener = PanelDismissListener(receiver, 2)
                // The sheet is tracked by the controller and kept in bottomSheetListDialog after
                // show, and its click and dismiss handlers are bound to the same controller.
                receiver.trackDialog(sheet)
                sheet.show()
                receiver.bottomSheetListDialog = sheet
                return Unit
            }
            12 -> {
                // Indexes 12 to 15 each hide the soft keyboard from the tapped view before
                // starting a send for the current contact.
                val view = p1 as View
                val receiver = this.receiver as HistoryPanelController
                AppUtils.dismissKeyboard(view)
                receiver.activity.sendMessage(receiver.currentContact())
                return Unit
            }
            13 -> {
                val view = p1 as View
                val receiver = this.receiver as HistoryPanelController
                AppUtils.dismissKeyboard(view)
                receiver.activity.sendLocation(receiver.currentContact())
                return Unit
            }
            14 -> {
                val view = p1 as View
                val receiver = this.receiver as HistoryPanelController
                AppUtils.dismissKeyboard(view)
                val source = ImageSourceType.CAMERA
                val contact = receiver.currentContact()
                val channelName = receiver.currentName()
                val replyContext = receiver.currentChannelUser()
                // Camera capture and the browse/external camera choice differ only in
                // ImageSourceType. Both pass the current contact, name and channel user.
                receiver.activity.sendWithCheck(contact, source, channelName, replyContext, 10)
                return Unit
            }
            15 -> {
                val view = p1 as View
                val receiver = this.receiver as HistoryPanelController
                AppUtils.dismissKeyboard(view)
                val source = ImageSourceType.BROWSE_AND_EXTERNAL_CAMERA
                val contact = receiver.currentContact()
                val channelName = receiver.currentName()
                val replyContext = receiver.currentChannelUser()
                receiver.activity.sendWithCheck(contact, source, channelName, replyContext, 10)
                return true
            }
            16 -> {
                val item = p1 as SettingsRootItem
                val receiver = this.receiver as SettingsRootActivity
                val viewModel = receiver.viewModel
                val submitReportId = ViewIds.settings_submit_report
                // The isSendingReport flag is set before the upload starts, so a second tap on the
                // report item while sending does not start another. The two DiagnosticsLogCallback
                // instances, with 0 and 1, are the success and failure handlers.
                if (item.id == submitReportId && !viewModel.isSendingReport) {
                    viewModel.isSendingReport = true
                    viewModel.status.value = viewModel.getString("diagnostics_log_sending")
                    val onSuccess = DiagnosticsLogCallback(viewModel, 0)
                    val onFailure = DiagnosticsLogCallback(viewModel, 1)
                    viewModel.logUploader.submitReport("Diagnostics log", { onSuccess.invoke() }, { onFailure.invoke() })
                }
                // Any item with an intent is launched, the report item included. Errors from the
                // launch are swallowed so a tap cannot crash the settings screen.
                val intent = item.intent
                if (intent != null) {
                    try {
                        receiver.startActivityInternal(intent, null)
                    } catch (e: Throwable) {
                        // Launch failures are ignored
                    }
                }
                return Unit
            }
            17 -> {
                // Passes the possibly null error to the part request's onError.
                val error = p1 as Throwable?
                (this.receiver as PartRequest).onError(error)
                return Unit
            }
            18 -> {
                val item = p1 as MainMenuEntry
                val receiver = this.receiver as MainMenuActivity
                val id = item.id
                // Main menu tap: accounts, settings and support open an intent only when one is
                // available.
                if (id == ViewIds.main_menu_accounts) {
                    val intent = receiver.settingsRootEnvironment.accountsIntent
                    if (intent != null) {
                        receiver.startActivityInternal(intent, null)
                    }
                } else if (id == ViewIds.main_menu_settings) {
                    val intent = receiver.uiManager.getSettingsIntent()
                    if (intent != null) {
                        receiver.startActivityInternal(intent, null)
                    }
                } else if (id == ViewIds.main_menu_status) {
                    if (kotlin.reflect.d0_2.h != null) {
                        val selector = receiver.accountStatusSelectorProvider.get() as AccountStatusSelector
                        val host = receiver.statusHost.get() as AccountStatusHost
                        // The menu is closed before the status selector is posted to its
                        // dispatcher with a delay of 0.
                        receiver.closeMenu()
                        val task = ShowStatusSelectorRunnable(selector, receiver, host, 0)
                        selector.dispatcher.post(task, 0)
                    }
                } else if (id == ViewIds.main_menu_exit) {
                    // Exit, sign out and end shift each finish the menu with their own result
                    // code, 53, 52 and 54, so the launching activity can tell them apart.
                    receiver.setResult(53)
                    receiver.finish()
                } else if (id == ViewIds.main_menu_sign_out) {
                    receiver.setResult(52)
                    receiver.finish()
                } else if (id == ViewIds.main_menu_end_shift) {
                    receiver.setResult(54)
                    receiver.finish()
                } else if (id == ViewIds.main_menu_support) {
                    val intent = receiver.settingsRootEnvironment.aboutIntent
                    if (intent != null) {
                        receiver.startActivityInternal(intent, null)
                    }
                } else if (id == ViewIds.main_menu_custom) {
                    // Only a MainMenuCustomItem carries an intent. Any other entry with the custom
                    // id does nothing.
                    val customItem = item as? MainMenuCustomItem
                    val intent = customItem?.intent
                    if (intent != null) {
                        receiver.startActivityInternal(intent, null)
                    }
                }
                return Unit
            }
            19 -> {
                val item = p1 as PlaybackItem
                val receiver = this.receiver as StreamHistoryViewModel
                // Play/pause toggle for a stream item. An item whose id has no stored message is
                // ignored.
                val message = receiver.messages.get(item.id) as MessageItem?
                if (message != null) {
                    val player = receiver.player
                    // Tapping the item that is playing pauses it and shows the play icon.
                    if (player.isPlaying() && receiver.current == item) {
                        val current = receiver.current
                        if (current != null) {
                            current.icon.value = Drawables.ic_media_play
                        }
                        player.pause()
                    } else {
                        // A different item playing is stopped first. The check that follows then
                        // resumes a paused current item without reloading it.
                        if (player.isPlaying()) {
                            player.stop()
                        }
                        if (!player.isPlaying() && receiver.current == item) {
                            player.start()
                        } else {
                            // Switching items resets the old item's icon and progress to 0, loads
                            // the new message and makes this item current.
                            val previous = receiver.current
                            if (previous != null) {
                                previous.icon.value = Drawables.ic_media_play
                            }
                            val previousItem = receiver.current
                            if (previousItem != null) {
                                previousItem.progress.value = 0
                            }
                            player.setSource(message, null, null)
                            player.start()
                            receiver.current = item
                        }
                        // Whether resumed or newly started, the tapped item shows the pause icon.
                        item.icon.value = Drawables.ic_media_pause
                    }
                }
                return Unit
            }
            20 -> {
                val id = p1 as String
                val receiver = this.receiver as StreamHistoryViewModel
                // Requests the history entry with callbacks that do nothing, so the result is not
                // handled here.
                val callbacks = NoOpCallbacks()
                receiver.historyRepository.request(id, callbacks)
                return Unit
            }
            21 -> {
                val error = p1 as Throwable
                val receiver = this.receiver as PersistentWriter
                // The error handler is optional. The failed flag is set whether or not one is
                // present.
                receiver.errorHandler?.invoke("Failed to write a persisting entry", error)
                receiver.failed = true
                return Unit
            }
            22 -> {
                val text = p1 as String
                val receiver = this.receiver as CameraPreviewActivity
                // Closes text input, stores the entered text in the preview state, then redraws.
                receiver.dismissInput()
                receiver.getPreviewState().text = text
                receiver.refresh()
                return Unit
            }
            23 -> {
                val id = p1 as String
                val receiver = this.receiver as CameraPreviewAdapter
                val previousId = receiver.selectedKey
                // Reselecting the current id does nothing, so the listener hears only a change.
                if (previousId != id) {
                    val items = receiver.items
                    // Rows are pairs matched on their first element. Both the old and new rows are
                    // refreshed after selectedKey changes, then the listener gets the new id.
                    val previousIndex = items.indexOfFirst { (it as Pair<*, *>).first == previousId }
                    val newIndex = items.indexOfFirst { (it as Pair<*, *>).first == id }
                    receiver.selectedKey = id
                    receiver.notifyItemChanged(previousIndex)
                    receiver.notifyItemChanged(newIndex)
                    receiver.listener.invoke(id)
                    return Unit
                }
                return Unit
            }
            else -> {
                val channelName = p1 as String
                val receiver = this.receiver as ChannelCreationViewModel
                // Any other index, negative ones included, lands here. An invalid channel name is
                // ignored and leaves the stored name and error as they were.
                if (ChannelCreationViewModel.isValidChannelName(channelName)) {
                    receiver.channelName.value = channelName
                    val submitError = receiver.submitError
                    // A valid name clears an earlier submit error. The value is written only when
                    // one is set, which avoids a needless update.
                    if (submitError.value != null) {
                        submitError.value = null
                    }
                }
                return Unit
            }
        }
    }
}
