/*
 * One function object serves two uses chosen by kind. Kind 0 appends the given list to the
 * screen's channelUsers and returns null, and any other kind builds and returns the audio mode
 * bottom sheet for the given Context. The sheet offers a Bluetooth entry while audio is connected,
 * an earpiece entry when the device has one, the speaker entry, and a pair-new entry when pairing
 * is supported. Each entry is marked selected when it matches the screen's current audioRoute.
 * Clicks go to MenuItemClickHandler with kind 1, and the route provider is updated before the
 * sheet is returned.
 */
package com.seldezo.ui

import android.content.Context
import app.clock.IntentUtils
import app.ui.AppServices
import app.util.AppUtils
import audio.AudioRoute
import audio.PlayerController

class AudioMenuFunction(private val screen: TalkScreen, private val kind: Int) : (Any?) -> Any? {
    override fun invoke(obj: Any?): Any? {
        when (kind) {
            0 -> {
                val list = obj as List<Nothing>
                screen.channelUsers.addAll(list)
                return null
            }
            else -> {
                val context = obj as Context
                val audioMode = AppServices.languageManager.getString("menu_audio_mode")
                val chooser = BottomSheetListDialog(context, IntentUtils.getTheme(context))
                chooser.setTitle(audioMode)
                val items = ArrayList<MenuItem2>()
                // Without a MainActivity the sheet is returned with its title and no items.
                val activity = screen.activity as MainActivity?
                if (activity != null) {
                    var deviceName: String? = null
                    // The Bluetooth entry's device name is the address of the player's
                    // getArtwork() result. It is read only when pairing is supported and otherwise
                    // stays null.
                    if (screen.isPairingSupported()) {
                        val player = AppServices.audioManagerProvider.get() as PlayerController
                        val device = player.getArtwork()
                        deviceName = if (device != null) device.getAddress() else null
                    }
                    if (screen.audioConnected) {
                        val bluetoothMenuItem = BluetoothMenuItem(screen.audioRoute == AudioRoute.BLUETOOTH, deviceName)
                        items.add(bluetoothMenuItem)
                    }
                    val wearables = screen.audioDevices
                    if (wearables.size > 0) {
                        // Any entry in the wearable list is rejected
                        if (wearables[0] == null) {
                            throw NullPointerException("wearable")
                        }
                        throw ClassCastException()
                    }
                    if (AppUtils.hasEarpiece(activity.getApplicationContext())) {
                        items.add(EarPieceItem(screen.audioRoute == AudioRoute.EARPIECE))
                    }
                    val speakerAudioItem = SpeakerAudioItem(screen.audioRoute == AudioRoute.SPEAKER)
                    items.add(speakerAudioItem)
                    if (screen.isPairingSupported()) {
                        items.add(PairNewAudioItem.pairNew)
                    }
                }
                chooser.setItems(items)
                chooser.itemClickListener = MenuItemClickHandler(screen, 1)
                screen.audioRouteProvider.update()
                return chooser
            }
        }
    }
}
