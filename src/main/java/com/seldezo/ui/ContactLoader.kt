/*
 * Tracks the contact shown in a widget and notifies the widget's updater when its avatar image is
 * ready. The updater is held through a WeakReference, so once it is collected, image callbacks do
 * nothing. Contacts are looked up by id in the active account on each call, so callers get the
 * account's current instance rather than the stored one.
 */
package com.seldezo.ui

import app.contacts.ChannelNavigator
import app.account3.AccountSupplier
import contacts.Contact
import app.imagecache.ResourceNode
import app.profile.AvatarRenderer
import app.profile.ImageListener
import providers.Provider2
import app.ui.AppServices
import java.lang.ref.WeakReference

class ContactLoader(
   @JvmField val requestType: Int,
   parent: WidgetUpdater,
   @JvmField val contactSelectorProvider: ContactSelectorProvider,
   @JvmField val activeAccountProvider: AccountSupplier,
   @JvmField val listenerProvider: Provider2<*>
) : ImageListener {
   @JvmField var loaded: Boolean = false
   @JvmField var retryPending: Boolean = false
   @JvmField var contact: Contact? = null
   @JvmField var listener: AvatarRenderer? = null
   @JvmField var retryCount: Int = 4
   @JvmField val parentRef: WeakReference<WidgetUpdater> = WeakReference(parent)

   override fun onImageReady(request: ResourceNode, contact: Contact) {
      val parent: WidgetUpdater? = this.parentRef.get()
      if (parent != null) {
         parent.updateWidget(this)
      }
   }

   /**
    * Falls back to the contact selected in the shared navigator when the stored id is not found.
    * With no active account it returns null and skips that fallback.
    */
   fun resolveContact(): Contact? {
      val account = this.activeAccountProvider.invoke() ?: return null
      val found = account.getContacts().findContactById(this.contact?.getId())
      if (found != null) {
         return found
      }
      return (AppServices.contactSelectorProvider.get() as ChannelNavigator).getSelection().getContact()
   }

   /** The contact that was picked for the widget, or null when the widget follows the selection. */
   fun selectedContact(): Contact? = peekContact()

   /**
    * Unlike resolveContact there is no selection fallback. With an account it returns the lookup
    * result, which may be null; without one it returns the stored contact.
    */
   fun peekContact(): Contact? {
      val account = this.activeAccountProvider.invoke()
      return if (account != null) account.getContacts().findContactById(this.contact?.getId()) else this.contact
   }
}
