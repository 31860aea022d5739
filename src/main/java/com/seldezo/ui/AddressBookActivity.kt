/*
 * Base for screens that show address book contacts with avatars, owning a contact loader whose
 * PhotoCacheWorker runs from onCreate to onDestroy. onCreate starts one worker with a new BoolRef
 * and LoadRequest, unless a flag is already stored, then clears loader.j. onDestroy takes both out
 * under the loader's lock, clears the lists and the avatar cache, and then sets the flag and
 * cancels the request. The avatar cache count is recomputed on creation and on each refresh.
 */
package com.seldezo.ui

import addressbook.AddressBookContact
import android.os.Bundle
import cache.AvatarCache
import app.photo.ImageUtils
import app.contacts.photo.PhotoCacheWorker
import app.resources.Dimens
import app.clock.BoolRef
import app.clock.LoadRequest

abstract class AddressBookActivity : SeldezoActivity(), MessageListener {

    val contactLoader = com.airbnb.lottie.manager.a_2()

    /**
     * Final, so subclasses change back handling only through shouldInterceptBack.
     */
    final override fun handleBack() {
        if (!shouldInterceptBack()) {
            super.handleBack()
        }
    }

    override fun onRefresh() {
        updateAvatarSize()
    }

    override fun onContact(contact: AddressBookContact) {
    }

    open override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val loader = contactLoader
        // A worker starts only when no flag is stored yet, so a second onCreate on the same loader
        // starts no second worker.
        run l1@{
            synchronized(loader) {
                if ((loader.h as BoolRef?) != null) {
                    return@l1
                }
                val flag = BoolRef(false)
                val request = LoadRequest()
                loader.h = flag
                loader.i = request
                PhotoCacheWorker(loader, flag, request).start()
            }
            synchronized(loader.j as ArrayList<*>) {
                (loader.j as ArrayList<*>).clear()
            }
        }
        updateAvatarSize()
    }

    /**
     * The flag and request are taken out under the lock but set and cancelled after both locks are
     * released.
     */
    open override fun onDestroy() {
        super.onDestroy()
        val loader = contactLoader
        var flag: BoolRef? = null
        var request: LoadRequest? = null
        synchronized(loader) {
            flag = loader.h as BoolRef?
            request = loader.i as LoadRequest?
            loader.h = null
            loader.i = null
            (loader.j as ArrayList<*>).clear()
            loader.l = null
        }
        synchronized(loader.j as ArrayList<*>) {
            (loader.j as ArrayList<*>).clear()
        }
        (loader.k as AvatarCache).clearAll()
        if (flag != null) {
            flag!!.value = true
        }
        request?.cancel()
    }

    /**
     * Uses 20 when the dimension k is zero or negative. Otherwise count = ((portrait + k - 1) * 2)
     * / k; for example, a portrait size of 1000 and k of 100 give 2198 / 100 = 21.
     */
    fun updateAvatarSize() {
        val k = UiHelpers.getAppDimensionPixels(Dimens.contact_picture_height_large)
        var count = 20
        if (k > 0) {
            count = (((ImageUtils.getPortraitSize(this) + k) - 1) * 2) / k
        }
        (contactLoader.k as AvatarCache).setCount(count)
    }

    open fun shouldInterceptBack(): Boolean {
        return false
    }
}
