/*
 * Backs a list dialog whose rows, actions and payload depend on mode: mode 0 serves a
 * channel-search screen's clear-recent-searches entry, mode 1 serves the gallery's save, delete
 * and report actions, and any other mode serves the blocked-users unblock entries. In mode 1,
 * getItemCount rebuilds items from the gallery's current page each time it is called. onBindItem
 * asks isItemEnabled for each row. Also in mode 1, onResume creates a coroutine scope kept in
 * payload, and onDismiss cancels and clears it.
 */
package com.seldezo.ui

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import channel.Conversation2
import contacts.Contact
import app.core3.Counter
import kotlinx.coroutines.CoroutineScope
import app.localization.LocalizedStrings
import app.messages.Event
import app.photo.ImageUtils
import app.resources.ViewIds
import app.ui.AppServices
import java.util.ArrayList

open class ActionMenuAdapter : ListDialogPresenter {
   /**
    * Chooses the branch in every override. The first constructor takes any value; the gallery
    * constructor fixes it at 1.
    */
   @JvmField val mode: Int
   /**
    * The owning activity, cast per mode: FindChannelActivity in mode 0, GalleryActivity in mode 1,
    * UserBlockedUsersActivity otherwise.
    */
   @JvmField val item: SeldezoActivity
   /**
    * Row entries. The value read through count is compared with ViewIds menu ids to decide each
    * row's action, text and icon.
    */
   @JvmField val items: ArrayList<Counter>
   /**
    * Mode-dependent: LocalizedStrings in mode 0, a CoroutineScope or null in mode 1, and the
    * Contact to unblock in the other modes.
    */
   @JvmField var payload: Any?

   constructor(activity: SeldezoActivity, list: ArrayList<Counter>, payload: Any?, mode: Int) : super(true, true) {
      this.mode = mode
      this.item = activity
      this.items = list
      this.payload = payload
   }

   /**
    * Gallery form: mode 1, with no payload until onResume creates the scope.
    */
   constructor(activity: GalleryActivity, list: ArrayList<Counter>) : super(true, true) {
      this.mode = 1
      this.item = activity
      this.items = list
      this.payload = null
   }

   /**
    * Mode 1 detaches the menu from the gallery and cancels the scope made in onResume. Mode 2
    * passes alertDialog to clearDialogIfCurrent. Mode 0 does nothing.
    */
   override fun onDismiss() {
      when (mode) {
         1 -> {
            (item as GalleryActivity).menuDialog = null
            ImageUtils.cancelScope(payload as CoroutineScope?)
            // Cleared so the cancelled scope is no longer reachable through payload.
            payload = null
         }
         2 -> (item as UserBlockedUsersActivity).clearDialogIfCurrent(alertDialog)
      }
   }

   override fun onResume() {
      when (mode) {
         1 -> {
            // A new scope is made on each resume. The gallery event subscription below is made
            // with it, and onDismiss later cancels it.
            payload = ImageUtils.createDefaultAppScope()
            (item as GalleryActivity).events.get().subscribe(payload as CoroutineScope, CallbackDispatcher(this, 22))
         }
      }
   }

   override fun onItemClick(view: View, position: Int) {
      val item = this.item
      val items = this.items
      when (mode) {
         0 -> {
            // The index is bounds-checked first. Only the delete-all row acts: it hides recents,
            // empties both the in-memory list and the stored history, then refreshes suggestions.
            if (position >= 0 && position < items.size && items[position].count == ViewIds.menu_delete_all_recent_searches) {
               val activity = item as FindChannelActivity
               activity.showAllRecents = false
               val history = activity.accountManagerProvider.get().getCurrent().getStorage()
               activity.recentSearches = emptyList()
               history.clear()
               activity.updateSuggestionList()
            }
         }
         1 -> {
            if (position >= 0 && position < items.size) {
               val id = items[position].count
               val activity = item as GalleryActivity
               if (id == ViewIds.menu_save_message) {
                  if (activity.pager != null) {
                     val page = activity.currentPage
                     if (page != null && activity.historyVisible && !activity.loading) {
                        val tag = page.tag as ImageMessageItem?
                        if (tag != null) {
                           val imageView: HistoryImageView = activity.currentPage!!.findViewById<GalleryImageView>(ViewIds.info_icon)
                           // Tries the request acquired with true first and falls back to false.
                           // If neither exists, the failure is logged and nothing is saved.
                           val request = imageView.acquireRequest(true) ?: imageView.acquireRequest(false)
                           if (request != null) {
                              val message = tag.message
                              val time: Long
                              val created: Long
                              // Timestamps come from the message, else from the inbox item, else
                              // both are 0.
                              if (message != null) {
                                 time = message.time
                                 created = message.createdAt
                              } else {
                                 val inboxItem = tag.inboxItem
                                 if (inboxItem != null) {
                                    time = inboxItem.time
                                    created = inboxItem.getCreated()
                                 } else {
                                    created = 0L
                                    time = 0L
                                 }
                              }
                              val permissions = activity.permissionsProvider.get() as app.ui.PermissionsManager
                              // Permission is requested only when it is needed and not yet
                              // granted; otherwise the export starts at once.
                              if (permissions.needsStoragePermission() && !permissions.hasStoragePermission()) {
                                 // Each branch adds a reference for the callback or task it hands
                                 // the request to. The release after the branches then only drops
                                 // this method's own hold.
                                 request.addRef()
                                 val canRequest = permissions.shouldRequestStorage(activity)
                                 activity.requestStoragePermission(SaveImagePermissionCallback(activity, permissions, request, time, created, canRequest))
                              } else {
                                 request.addRef()
                                 // Setting loading also disables the save row through
                                 // isItemEnabled until loading is reset.
                                 activity.loading = true
                                 activity.refreshState()
                                 ExportImageTask(activity, request, created, time).start()
                              }
                              request.release()
                           } else {
                              activity.logger.error("GALLERY: Failed to save the image (image unavailable)")
                           }
                        }
                     }
                  }
               } else if (id == ViewIds.menu_delete_message) {
                  // The flag tells the two actions apart: false for delete, true for
                  // delete-and-report.
                  GalleryActivity.reportBadImage(activity, false)
               } else if (id == ViewIds.menu_report_message) {
                  GalleryActivity.reportBadImage(activity, true)
               }
            }
         }
         else -> {
            // Every mode other than 0 and 1 lands here, treating item as the blocked-users
            // activity and payload as the Contact.
            if (position >= 0 && position < items.size) {
               val id = items[position].count
               val activity = item as UserBlockedUsersActivity
               if (id == ViewIds.menu_unblock_user) {
                  val name = (payload as Contact).name
                  // Unblocking runs only while signed in, and a contact with a null name is
                  // skipped.
                  if (activity.signInManager.get().isSignedIn()) {
                     name?.let { activity.receiverRegistry.deleteChannel(it) }
                  }
               }
            }
         }
      }
   }

   /**
    * Modes other than 1 report the list as given to the constructor. Mode 1 rebuilds it on every
    * call from the gallery's current page.
    */
   override fun getItemCount(): Int {
      when (mode) {
         0 -> return this.items.size
         1 -> {
            val items = this.items
            // Cleared first, so with no active account the menu has zero rows.
            items.clear()
            val activity = this.item as GalleryActivity
            val page = activity.currentPage
            val tag = page?.tag as ImageMessageItem?
            val message = tag?.message
            val account = activity.activeAccountProvider.get().invoke()
            if (account != null) {
               val author = message?.author
               val pinned = message != null && message.isPinned()
               val contact = activity.contact
               // Delete needs restricted mode off, a contact whose events lack DELETE, and a
               // message that is not pinned or is absent.
               val canDelete = !(activity.settingsProvider.get() as app.account3.AppSettings).restrictedMode().value && contact != null
                  && !contact.getEvents().contains(Event.DELETE) && !pinned
               // Report needs a non-anonymous account, an incoming message in a Conversation2, and
               // an author other than the account's own username.
               val canReport = !account.isAnonymous() && message != null && message.getIncoming() && activity.contact is Conversation2 && author != null
                  && !account.isSameUsername(author, account.username)
               // Save is always listed once there is an account, so the order is save, delete,
               // report. Example: an unpinned incoming image from another user, in an unrestricted
               // Conversation2, yields 3 rows.
               items.add(Counter(ViewIds.menu_save_message))
               if (canDelete) {
                  items.add(Counter(ViewIds.menu_delete_message))
               }
               if (canReport) {
                  items.add(Counter(ViewIds.menu_report_message))
               }
            }
            return items.size
         }
         else -> return this.items.size
      }
   }

   /**
    * In mode 1 nothing is enabled without a current page. Save needs visible history and no
    * loading, delete is enabled outright, and report needs visible history and a sign-in manager
    * that is not offline.
    */
   override fun isItemEnabled(position: Int): Boolean {
      when (mode) {
         1 -> {
            val activity = item as GalleryActivity
            val page = activity.currentPage
            var enabled = false
            if (page != null && position >= 0) {
               val items = this.items
               if (position < items.size) {
                  val id = items[position].count
                  // The else part groups as delete OR (report AND history visible AND not
                  // offline).
                  if (if (id == ViewIds.menu_save_message) activity.historyVisible && !activity.loading
                     else id == ViewIds.menu_delete_message
                        || id == ViewIds.menu_report_message && activity.historyVisible && !activity.signInManager.get().isOffline()) {
                     enabled = true
                  }
               }
            }
            return enabled
         }
         // Mode 2 enables every in-range row, but only while the sign-in manager is not offline.
         2 -> return position >= 0 && position < items.size && !(item as UserBlockedUsersActivity).signInManager.get().isOffline()
         else -> return super.isItemEnabled(position)
      }
   }

   /**
    * Every mode sets the row's name and icon from the id at position. Out-of-range positions or
    * unknown ids get null text and a hidden icon.
    */
   override fun onBindItem(view: View, position: Int) {
      when (mode) {
         0 -> {
            val icon = view.findViewById<ImageView>(ViewIds.info_icon)!!
            val name = view.findViewById<TextView>(ViewIds.name_text)!!
            var text: String? = null
            var iconName: String? = null
            if (position >= 0 && position < items.size && items[position].count == ViewIds.menu_delete_all_recent_searches) {
               // In mode 0 the payload must be the LocalizedStrings given to the constructor.
               text = (payload as LocalizedStrings).getString("menu_delete_all_recent_searches")
               iconName = "ic_clear_text"
            }
            name.setText(text)
            icon.setVisibility(if (iconName != null) View.VISIBLE else View.GONE)
            com.google.android.material.sidesheet.a_2.V(icon, iconName)
            icon.setEnabled(true)
            view.setEnabled(true)
         }
         1 -> {
            val strings = (item as GalleryActivity).strings
            val icon = view.findViewById<ImageView>(ViewIds.info_icon)!!
            val name = view.findViewById<TextView>(ViewIds.name_text)!!
            val info: View = view.findViewById<TextView>(ViewIds.info_text)
            // Computed once here and applied to both the icon and the row.
            val enabled = isItemEnabled(position)
            var text: String? = null
            var iconName: String? = null
            if (position >= 0 && position < items.size) {
               val id = items[position].count
               if (id == ViewIds.menu_save_message) {
                  text = strings.getString("menu_save_image")
                  iconName = "ic_save"
               } else if (id == ViewIds.menu_delete_message) {
                  text = strings.getString("menu_delete_image")
                  iconName = "ic_delete"
               } else if (id == ViewIds.menu_report_message) {
                  text = strings.getString("menu_delete_and_report_image")
                  iconName = "ic_flag"
               }
            }
            name.setText(text)
            // The info line is always hidden in mode 1.
            info.setVisibility(View.GONE)
            icon.setVisibility(if (iconName != null) View.VISIBLE else View.GONE)
            com.google.android.material.sidesheet.a_2.V(icon, iconName)
            icon.setEnabled(enabled)
            view.setEnabled(enabled)
         }
         else -> {
            // Unlike mode 1, strings come from the shared language manager rather than from the
            // activity.
            val strings = AppServices.languageManager
            var text: String? = null
            val icon = view.findViewById<ImageView>(ViewIds.info_icon)!!
            val name = view.findViewById<TextView>(ViewIds.name_text)!!
            var iconName: String?
            if (position >= 0 && position < items.size) {
               val id = items[position].count
               // Both unblock entries share this icon; any other id clears it.
               iconName = "ic_unblock_user"
               if (id == ViewIds.menu_unblock_user) {
                  text = strings.getString("unblock")
               } else if (id == ViewIds.menu_unblock_all_users) {
                  text = strings.getString("unblock_all")
               } else {
                  iconName = null
               }
            } else {
               iconName = null
            }
            name.setText(text)
            icon.setVisibility(if (iconName != null) View.VISIBLE else View.GONE)
            com.google.android.material.sidesheet.a_2.V(icon, iconName)
            val enabled = isItemEnabled(position)
            icon.setEnabled(enabled)
            view.setEnabled(enabled)
         }
      }
   }
}
