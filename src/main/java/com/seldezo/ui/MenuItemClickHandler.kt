/*
 * Routes a menu item click according to kind, casting the held data to the type that kind expects.
 * Kind 0 and any kind above 3 hand the item to a view model. Kind 1 switches the talk screen's
 * audio route and may start Bluetooth discovery or a permission request. Kind 2 sends a message,
 * location or camera image for the current history contact. Kind 3 launches a chosen camera app.
 * Every branch casts data without a check, so data and kind must match or a ClassCastException is
 * thrown.
 */
package com.seldezo.ui

import android.Manifest
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import audio.PlayerController
import app.callbacks.CallbackRouter
import app.imagecache.StatusColor
import app.photo.ImageUtils
import app.resources.ViewIds
import app.ui.AppServices
import app.ui.LayoutIds
import app.ui.PermissionsManager
import com.seldezo.ui.bluetoothpairing.BluetoothDiscoveryActivity

class MenuItemClickHandler(
    private val data: Any,
    private val kind: Int
): Function2<MenuItem2, Int, Unit> {
    override fun invoke(clickedItem: MenuItem2, position: Int) {
        when (kind) {
            0 -> {
                (data as AccountsActivity).getViewModel().onItemSelected(clickedItem)
            }
            1 -> {
                val s = data as TalkScreen
                // A null host or an item that is not a side-sheet item makes the click do nothing.
                val a = s.host as MainActivity?
                if ((a != null) && (clickedItem is AbstractSideSheetItem)) {
                    val l = clickedItem as AbstractSideSheetItem
                    val audio = AppServices.audioManagerProvider.get() as PlayerController
                    // Of the audio entries, only Bluetooth turns looping on. The pairing entry
                    // changes neither looping nor auto-play.
                    if (l.code == ViewIds.menu_audio_bluetooth) {
                        audio.setLooping(true)
                    } else if (l.code == ViewIds.menu_audio_pair_new) {
                        val m = s.host as MainActivity?
                        if ((kotlin.reflect.d0_2.h != null) && (m != null)) {
                            // Collects the Bluetooth runtime permissions still missing. An empty
                            // set means discovery can start at once.
                            val p = HashSet<String>()
                            val permission = AppServices.permissionsProvider.get() as PermissionsManager
                            // Scan permission is requested only when it is required, not held and
                            // not blocked. A blocked scan leads to the error dialog instead.
                            if (permission.isBluetoothScanRequired() && !permission.hasBluetoothScanPermission() && !permission.isBluetoothScanBlocked(m)) {
                                p.add(Manifest.permission.BLUETOOTH_SCAN)
                                }
                            if (permission.isBluetoothConnectRequired() && !permission.hasBluetoothConnectPermission())
                                p.add(Manifest.permission.BLUETOOTH_CONNECT)
                            // When scanning is blocked, no request is made. A dialog offers a
                            // button to the app's settings and a close button.
                            if (permission.isBluetoothScanRequired() && permission.isBluetoothScanBlocked(s.host as MainActivity)) {
                                if (!m.isFinishing) {
                                    m.dismissAllDialogs()
                                    val q2 = s.strings
                                    val displayName = q2.getString("advanced_ptt_key_bluetooth_permission_error_title")
                                    val message = q2.getString("advanced_ptt_key_bluetooth_permission_error_text")
                                    val h = AlertDialogHelper(true, true)
                                    h.setMessage(message)
                                    var dialog = h.create(m, displayName, null, false)
                                    s.trackDialog(dialog)
                                    h.addPositiveButton(q2.getString("mic_permission_error_app_manager"),
                                        SettingsDialogClickListener(h, m))
                                    h.addNegativeButton(q2.getString("button_close"), null, DialogButtonListener(h, 1))
                                    h.show()
                                    ListViewAdapters.styleDialog(h.alertDialog)
                                }
                            } else {
                                if (p.isEmpty()) {
                                    m.startActivityInternal(Intent(m, BluetoothDiscoveryActivity::class.java), null)
                                } else {
                                    m.requestPermissions(false, p, CallbackRouter(10, s, m))
                                }
                            }
                        }
                    } else {
                        // Reached for every code except Bluetooth and pairing. Only the phone
                        // entry turns auto-play off.
                        val auto = l.code != ViewIds.menu_audio_phone
                        audio.setAutoPlay(auto)
                    }
                    // Only Bluetooth entries carry a device name. Other entries pass null.
                    val deviceName = if (l is BluetoothMenuItem) l.deviceName else null
                    // The route is stored for every side-sheet item, including the pairing entry,
                    // before the screen updates its audio route.
                    s.audioRouteProvider.setRoute(l, deviceName)
                    s.updateAudioRoute(false)

                    // The host is the activity a, checked above, so the view is always made here.
                    var view: View? = null
                    val context = s.host as MainActivity?
                    if (context != null) {
                        view = context.layoutInflater.inflate(LayoutIds.toast, null)
                        val image = view.findViewById<ImageView>(ViewIds.icon)
                        com.google.android.material.sidesheet.a_2.W(image, l.iconUrl, StatusColor.WHITE, 0)
                        view.findViewById<TextView>(ViewIds.text).text = l.title
                    }
                    // The popup shows the chosen route's icon and title, with 1000 passed as its
                    // duration.
                    a.showPopup(view!!, 1000, null)
                }
            }
            2 -> {
                val hh = data as HistoryPanelController
                // The item types are tried in order: send alert, then location, then image. An
                // item of none of these types does nothing.
                val i = clickedItem as? SendAlertMenuItem
                val a = hh.activity
                if (i != null) {
                    val c = hh.currentContact()
                    a.sendMessage(c)
                } else {
                    val l = clickedItem as? LocationMenuItem
                    if (l != null) {
                        val c = hh.currentContact()
                        a.sendLocation(c)
                    } else {
                        val j = clickedItem as? SendImageMenuItem2
                        if (j != null) {
                            // An image sent from this menu always uses the camera source and
                            // request code 10.
                            val selectedType = ImageSourceType.CAMERA
                            val contact = hh.currentContact()
                            val name = hh.currentName()
                            val channelUser = hh.currentChannelUser()
                            hh.activity.sendWithCheck(contact, selectedType, name, channelUser, 10)
                        }
                    }
                }
            }
            3 -> {
                val k = data as ImagePickActivity
                val i = clickedItem as? ActivityMenuItem
                if (i != null) {
                    val a = i.activityInfo
                    // Without a package name the camera app cannot be targeted, so only an error
                    // is logged.
                    if (!ImageUtils.isEmpty(a.packageName)) {
                        k.launchSystemCamera(a.packageName, a.name)
                    } else {
                        AppServices.logger.error("(IMAGES) Failed to open camera chooser (missing package name)")
                    }
                }
            }
            else -> {
                // Any kind other than 0 to 3 is treated as the login accounts view.
                val l = (data as LoginAccountsView).viewModel
                l.onItemSelected(clickedItem)
            }
        }
    }
}
