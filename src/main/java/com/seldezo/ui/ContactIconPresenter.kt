/*
 * Presents a company contact as a menu entry whose title is its display name, or empty when there
 * is none, and whose icon comes from the app's media store. Each getIcon call keeps only the
 * newest image request in iconRequest. When an image arrives, a callback posted to the view
 * disposes that request and notifies the listener set through setListener.
 */
package com.seldezo.ui

import android.graphics.drawable.Drawable
import android.view.View
import app.channel.CompanyInfo
import app.chat.ChatItem
import app.imagecache.ResourceNode
import app.session.ChatSession
import app.ui.AppController
import app.ui.AppServices
import com.google.android.material.sidesheet.a_2

class ContactIconPresenter(
    val contact: CompanyInfo,
    val themeManagerProvider: ChatSession,
    @JvmField val view: View,
) : MenuEntry2 {
    override fun getTitle(): CharSequence = contact.getDisplayName() ?: ""

    /**
     * Returns whatever image the new request already holds, which may be null. The request is
     * keyed by the contact's entity id and the current account's image cache key.
     */
    override fun getIcon(): Drawable? {
            val id = contact.entityId
            val tryGet = if (id != null) {
                (AppServices.uiManagerProvider.get() as AppController).mediaStore
                    .getImage(id, themeManagerProvider.accountManager.getCurrent().imageCacheKey(),
                        1, contact.getLastActiveTime(),
                        contact.companyLogo, { view.post { dispose(); listener?.notifyChanged() } }, null, null
                    )
            } else null
            if (tryGet != null) {
                // The earlier request is cancelled before it is replaced, so at most one request
                // per presenter stays live.
                iconRequest?.cancel()
                iconRequest = tryGet
                return tryGet.image?.get()
            } else {
                // With no entity id or no request, the crosslink icon is returned and any earlier
                // request is left held.
                return a_2.o("ic_crosslink")
            }
        }

    override fun getOrder(): Int = 0

    override fun setListener(callback: SimpleCallback?) {
        listener = callback
    }

    var iconRequest: ResourceNode? = null

    @JvmField var listener: SimpleCallback? = null

    /**
     * The entry reports itself hidden for every chat item.
     */
    override fun isVisibleFor(target: ChatItem): Boolean {
        return false
    }

    /**
     * Also run by the image callback, so a finished request is dropped while the listener stays
     * set.
     */
    override fun dispose() {
        iconRequest?.cancel()
        iconRequest = null
    }

}
