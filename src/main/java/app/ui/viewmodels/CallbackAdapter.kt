/*
 * Routes callbacks from buses, LiveData observers and flows to unrelated targets through one
 * Callback1 class, choosing the handling by an integer kind fixed at construction. Each branch
 * casts the target and the event to the types its kind expects, then forwards, toggles or binds.
 * The largest branch finds a DispatchQueueItemFragment's call model, refreshes its avatar and
 * duration, and on a model change rebinds coroutine collection and the fragment's views, creating
 * a kind 6 adapter for the avatar view.
 */
package app.ui.viewmodels

import android.widget.Button
import android.widget.TextView
import androidx.navigation.ViewClickListener
import androidx.viewpager2.widget.ViewPager2
import app.account3.Account
import app.account3.AccountSupplier
import app.audio.DelegateObserver
import app.calls2.Call
import app.calls2.CallStatus
import app.channel.management.ChannelCreationViewModel
import app.channel.management.ChannelPttController
import app.clock.ChannelState
import app.clock.Clock
import app.dispatch4.DispatchCallback
import app.dispatch4.DispatchPagerAdapter
import app.dispatch4.DispatchQueueItemFragment
import app.dispatch4.LevelMeterCallback
import app.flags.ValueObserver
import app.flow.StateFlow
import app.history3.HistoryAudioListener
import app.history3.MessageItem
import app.history5.HistoryRetentionPolicy
import app.iap.ButtonUpdater
import app.imagecache.ResourceNode
import app.invite3.TextViewUpdater
import app.photo.ImageUtils
import app.resources.Dimens
import app.scope.ScopeUtils
import app.types.AudioModeOption
import app.util.Callback1
import kotlinx.coroutines.CoroutineScope
import app.chat.ChatItem
import com.seldezo.ui.ListViewAdapters
import com.seldezo.ui.LevelMeterView
import com.seldezo.ui.ProfileImageView
import com.seldezo.ui.settings.appearance.SettingsAppearanceActivity

/**
 * A wrong pairing of kind, target and event fails with ClassCastException at the first cast, so
 * each creator must pass the target type its kind expects.
 */
class CallbackAdapter(
    private val target: Any,
    private val kind: Int,
) : Callback1 {
    override fun invoke(event: Any?): Any? = when (kind) {
        0 -> {
            // Dispatches a chat item to the callback method matching its numeric type; items of
            // any other type are ignored.
            val callbacks = target as SettingsHistoryCallbacks
            when ((event as ChatItem).type) {
                41 -> callbacks.onEventType41()
                24 -> callbacks.onEventType24()
                43 -> callbacks.onEventType43()
                100 -> callbacks.onEventType100()
                127 -> callbacks.onEventType127()
                else -> Unit
            }
            Unit
        }

        // Hands the message straight to the listener and returns whatever acceptMessage returns.
        1 -> (target as HistoryAudioListener).acceptMessage(event as MessageItem)

        2 -> {
            val observer = event as ValueObserver
            val policy = target as HistoryRetentionPolicy
            // Removes the policy's accelerateFlag from the observer passed as the event.
            observer.removeValue(policy.accelerateFlag)
            Unit
        }

        3 -> {
            val selection = event as AudioModeOption
            val pager = target as ViewPager2
            val setting = selection.first
            // The option's first value is the page index and its second is the smoothScroll flag
            // of ViewPager2.setCurrentItem; for example (2, true) scrolls to page 2 with
            // animation.
            pager.setCurrentItem((setting as Number).toInt(), selection.second as Boolean)
            Unit
        }

        4 -> {
            val items = event as List<*>
            val adapter = target as DispatchPagerAdapter
            // Kotlin != compares the lists element by element, so an equal list with a new
            // identity does not trigger the full rebind of notifyDataSetChanged.
            if (adapter.items != items) {
                @Suppress("UNCHECKED_CAST")
                adapter.items = items as List<app.dispatch4.CallModel>
                adapter.notifyDataSetChanged()
            }
            Unit
        }

        5 -> {
            val fragment = target as DispatchQueueItemFragment
            // The fragment shows the call whose id was passed in its arguments
            val model = fragment.viewModel?.calls?.value?.find {
                val id = it.call.getId()
                // Missing arguments and a missing key both give 0L, since Bundle.getLong defaults
                // to 0; a null view model or call list leaves model null.
                id == (fragment.arguments?.getLong("com.seldezo.dispatch.EXTRA_CALL_ID") ?: 0L)
            }
            if (model != null) {
                // Only a model that an earlier pass already marked handled gets its avatar rebuilt
                // here; a newly found model gets its avatar further below.
                if (model.isHandled) {
                    val channelStatus = (model.config.getSettingBinderA().value as ChannelState).isEnabled()
                    val contact = model.contact
                    val image = model.profileImageHelper.createAvatar(contact, channelStatus, true, 0f, 0f)
                    model.imageLive.setValue(image)
                }

                val ellipseStatus = model.currentMessage
                val ellipseElapsed = model.durationLive
                // With a current message the label shows its formatted duration. Otherwise it
                // shows the time since the call started.
                if (ellipseStatus != null) {
                    ellipseElapsed.setValue(Clock.format(ellipseStatus.getDuration(), false))
                } else {
                    val start = model.call.getStartTime()
                    val current = Clock.now()
                    val elapsed = current - start
                    // elapsed is now minus start; with start 1000 and now 61000, the formatter
                    // receives 60000.
                    ellipseElapsed.setValue(model.languageManager.formatDateTime(elapsed))
                }
            }

            // Rebinding happens only when the found model differs from the one bound last; when no
            // model is found, the old one is still released and contentModel becomes null.
            if (model != fragment.contentModel) {
                fragment.releaseModel()
                if (model != null) {
                    model.isHandled = true
                    // Cancels the scope left from an earlier binding so its collectors stop before
                    // a fresh scope takes its place.
                    model.disposable?.let { ScopeUtils.cancel(it as CoroutineScope, null) }
                    val disposable = ImageUtils.createDefaultAppScope()
                    model.disposable = disposable
                    val eventList = intArrayOf(110)
                    val actionFactory = DispatchCallback(model, 1)
                    // Both collectors run in the model's new scope, each for one event code,
                    // feeding DispatchCallback kinds 1 and 2.
                    model.events.collect(disposable, eventList, actionFactory::invoke)
                    model.events.collect(model.disposable as CoroutineScope?, intArrayOf(111), DispatchCallback(model, 2)::invoke)
                    val imageSizeUnits = ListViewAdapters.getDimensionPx(Dimens.dispatch_queue_profile_image_size)
                    model.profileImageHelper.setImageSize(model, imageSizeUnits)
                    val demandInfo = model.imageLive
                    val status = (model.config.getSettingBinderA().value as ChannelState).isEnabled()
                    val mediaContent = model.contact
                    val newImage = model.profileImageHelper.createAvatar(mediaContent, status, true, 0f, 0f)
                    demandInfo.setValue(newImage)
                }

                // contentModel is set only after the scope and avatar are in place, so the
                // comparison above sees this model on later calls.
                fragment.contentModel = model
                if (model != null) {
                    fragment.getView()?.let { view ->
                        val profileView = view.findViewById<ProfileImageView>(app.resources.ViewIds.call_queue_profile)
                        val profileLive = model.imageLive
                        val group = fragment.viewLifecycleOwner
                        val profileCallback = CallbackAdapter(profileView, 6)
                        // Observers are tied to viewLifecycleOwner, so LiveData drops them when
                        // the fragment's view is destroyed.
                        profileLive.observe(group, DelegateObserver(profileCallback, 21))

                        val nameView = view.findViewById<TextView>(app.resources.ViewIds.call_queue_name)
                        val nameLive = model.nameLive
                        nameView.setText(nameLive.value)
                        val nameObserver = TextViewUpdater(nameView, 3)
                        nameLive.observe(fragment.viewLifecycleOwner, DelegateObserver(nameObserver, 21))

                        val timeView = view.findViewById<TextView>(app.resources.ViewIds.call_queue_time)
                        val timeLive = model.durationLive
                        timeView.setText(timeLive.value)
                        val timeObserver = TextViewUpdater(timeView, 4)
                        timeLive.observe(fragment.viewLifecycleOwner, DelegateObserver(timeObserver, 21))

                        val acceptButton = view.findViewById<Button>(app.resources.ViewIds.call_queue_accept_btn)
                        val labelLive = model.labelLive
                        acceptButton.setText(labelLive.value)
                        val acceptLive = model.acceptLive
                        val enabledLive = acceptLive.value as Boolean?
                        val enableButtonState = enabledLive ?: true
                        acceptButton.setEnabled(enableButtonState)
                        val labelUpdater = ButtonUpdater(acceptButton, 4)
                        labelLive.observe(fragment.viewLifecycleOwner, DelegateObserver(labelUpdater, 21))
                        val enableUpdater = ButtonUpdater(acceptButton, 5)
                        acceptLive.observe(fragment.viewLifecycleOwner, DelegateObserver(enableUpdater, 21))

                        val levelMeterView = view.findViewById<LevelMeterView>(app.resources.ViewIds.call_queue_level)
                        val muteLive = model.muteLive
                        // Android visibility 0 is View.VISIBLE and 4 is View.INVISIBLE, so the
                        // meter shows only while muteLive is true and otherwise keeps its layout
                        // space.
                        val visibility = if (muteLive.value == true) {
                            0
                        } else {
                            4
                        }
                        levelMeterView.setVisibility(visibility)
                        val levelCallback = LevelMeterCallback(levelMeterView, 0)
                        muteLive.observe(fragment.viewLifecycleOwner, DelegateObserver(levelCallback, 21))
                        val timerLive = model.timerLive
                        val timerCallback = LevelMeterCallback(levelMeterView, 1)
                        timerLive.observe(fragment.viewLifecycleOwner, DelegateObserver(timerCallback, 21))

                        val clickListener = ViewClickListener(model, 22)
                        acceptButton.setOnClickListener(clickListener)
                    }
                }
            }
            Unit
        }

        6 -> {
            (target as ProfileImageView).setOnlyTileIcon(event as ResourceNode, null)
            Unit
        }

        7 -> {
            val contact = event as Call
            val lookup = target as AccountSupplier
            // Only an active call can match; any other status returns false without reading names.
            if (contact.getStatus() != CallStatus.ACTIVE) {
                false
            } else {
                val contactName = contact.getDisplayName()
                val accountName = (lookup.invoke() as Account?)?.username
                // compareTo with ignoreCase true makes "Alice" and "alice" match; null names
                // become empty strings, so a call with no display name matches when there is no
                // account or username.
                val result = (contactName ?: "").compareTo(accountName ?: "", true)
                if (result == 0) true else false
            }
        }

        8 -> {
            val contactName = event as String
            val viewModel = target as ChannelCreationViewModel
            // Compare-and-set loop: if another writer changed selectedUsers between the read and
            // the write, compareAndSet fails and the toggle is recomputed from the new list.
            while (true) {
                val stateFlow = viewModel.selectedUsers
                val value = stateFlow.value
                val users = value as List<String>
                // Toggles the name: [a, b] with b gives [a], and with c gives [a, b, c]; List
                // minus removes only the first occurrence of a duplicate.
                val updated = if (users.contains(contactName)) users - contactName else users + contactName
                if (stateFlow.compareAndSet(value, updated)) break
            }
            Unit
        }

        9 -> {
            val enabled = event as ChatItem
            val pttController = target as ChannelPttController
            val configEnabled = pttController.isConfigEnabled()
            val isConfigEnabledLive = pttController.enabledState
            // On each event the controller's config flag is read again and pushed into
            // enabledState.
            isConfigEnabledLive.value = configEnabled
            Unit
        }

        10 -> {
            val viewModel = target as com.google.android.material.datepicker.CreateChannelBanner
            val configEnabled = viewModel.canCreateChannels()
            val state = viewModel.enabled as StateFlow<Any?>
            // Writes the current canCreateChannels result into the banner's enabled state.
            state.updateState(null, configEnabled)
            Unit
        }

        else -> {
            (target as SettingsAppearanceActivity).setTitle(event as String?)
            Unit
        }
    }
}
