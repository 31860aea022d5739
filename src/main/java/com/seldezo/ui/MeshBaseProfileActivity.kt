/*
 * Builds the shared profile screen: it inflates the layout, creates the subclass's helper, and
 * then has the subclass build the toolbar, info rows and actions. The helper is assigned early in
 * onCreate, and every later step reads it through getHelper, so it must exist before any other
 * hook runs. The configure hooks are called once with false to build their views and later with
 * true through refreshToolbar, refreshActions and refreshProfile. Incoming chat events redraw
 * different subsets of the screen. requestProfileUpdate sends at most one ProfileRequest, guarded
 * by the helper's profileNameChecked flag.
 */
package com.seldezo.ui

import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import app.account3.AccountListener
import events.ChatItem
import app.sharing.ContactImageCallback
import requests.ProfileRequest
import app.resources.Layouts
import app.resources.ViewIds
import app.clock.IntentUtils
import androidx.lifecycle.Lifecycle

abstract class MeshBaseProfileActivity<Helper: MeshProfileHelper>: SeldezoActivity(), ContactImageCallback, BoundsProvider {
    /**
     * Starts null and is read and written only through getBounds and setBounds.
     */
    private var boundsRect: Rect? = null
    /**
     * Assigned in onCreate from createHelper; reading it through getHelper before then throws,
     * since the property is lateinit.
     */
    private lateinit var helper: Helper

    final override fun getBounds(): Rect? {
        return boundsRect
    }

    final override fun setBounds(obj: Rect?) {
        boundsRect = obj
    }

    final override fun getVisibleBounds(): Rect = visibleBounds

    /** The screen counts as visible from onStart to onStop. */
    final override fun isVisible(): Boolean = lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)

    /**
     * Picking a contact has no effect on this screen.
     */
    final override fun onContactPicked(any: Any?, i: Int, name: String?) {
    }

    /**
     * Runs after the superclass has handled the event.
     */
    final override fun handleEvent(event: ChatItem) {
        super.handleEvent(event)
        // Each type redraws a different set of parts, and only type 1 also requests a fresh
        // profile; any other type does nothing more here.
        when (event.type) {
            1 -> {
                refreshToolbar()
                updateOptionsMenu()
                refreshActions()
                requestProfileUpdate()
            }
            2 -> {
                refreshToolbar()
                updateOptionsMenu()
                refreshActions()
            }
            7 -> {
                refreshToolbar()
                updateOptionsMenu()
                refreshProfile()
            }
            69 -> {
                refreshToolbar()
            }
            22, 23 -> {
                refreshToolbar()
                updateOptionsMenu()
                refreshActions()
            }
        }
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(Layouts.activity_mesh_profile)
        // Created right after the layout, because the initialization check below and every
        // configure hook read it.
        helper = createHelper()
        // When the UI manager is not initialized, setup stops here and the screen closes, so no
        // toolbar, rows or actions are built.
        if (!getHelper().uiManager.isInitialized()) {
            logger.error("(ZWPROFILE) App is still initializing, closing")
            finish()
            return
        }
        // Each configure hook gets false on this first build, where the subclass inflates its
        // views.
        configureToolbar(findViewById<ViewGroup>(ViewIds.profileToolbar), false)
        requestProfileUpdate()
        val scrollViewEx = findViewById<View>(ViewIds.scroll) as ScrollViewEx
        // The scroll listener is given the scroll view and the picture wrapper so it can react to
        // scrolling of the picture area.
        scrollViewEx.events = ProfileScrollListener(this, scrollViewEx, findViewById<View>(ViewIds.profilePictureWrapper))
        updateProfilePicture()
        configureInfoRows(findViewById<ViewGroup>(ViewIds.infoRows), false)
        updateTitle()
        configureActions(findViewById<ViewGroup>(ViewIds.profileActions), false)
        updateLabels()
    }

    /**
     * refreshState runs first so the checks below read current values. The profileNameChecked flag
     * is set before the request goes out, and the menu is redrawn at once, so a second call skips
     * sending while the flag stays true; nothing in this method clears it.
     */
    fun requestProfileUpdate() {
        val profileHelper = getHelper()
        // Built on every call, but used only when a request is actually sent.
        val callback = CallbackDispatcher(this, 26)
        profileHelper.refreshState()
        // Only one profile request at a time, and only while signed in
        if (!profileHelper.profileNameChecked) {
            val user = profileHelper.user
            if (!user.isDeleted() && profileHelper.signInManager.isAuthenticated()) {
                profileHelper.profileNameChecked = true
                updateOptionsMenu()
                val name = user.name
                val type = user.type
                val network = profileHelper.networkEnvironment
                // Name, type and network are read from the helper at send time, and the result is
                // handled through the UI runner and the callback built above.
                ProfileRequest(network, name, type).send(app.ui.AppServices.uiRunnerProvider.get(), SeldezoUiTask(16, profileHelper, callback))
            }
        }
    }

    fun getHelper(): Helper {
        return helper
    }

    open fun updateProfilePicture() {
        // When the layout has no view with this id, findViewById gives null and the method returns
        // without binding anything.
        val imageView = findViewById<View>(ViewIds.profilePicture) as ProfileImageView? ?: return
        imageView.clearTiles()
        // With profile images disabled, the plain contact image is bound. Otherwise the profile
        // image is bound with this activity as the ContactImageCallback, so the loaded image comes
        // back through onContactImage.
        if (!getHelper().config.getProfileImagesEnabled().value) {
            ViewBindings2.bindContactImage(getHelper().user, imageView, IntentUtils.isDarkTheme(this))
        } else {
            ViewBindings2.bindProfileImage(getHelper().user, imageView, IntentUtils.isDarkTheme(this), this)
        }
    }

    /**
     * When isImageDeleted is true, existing tiles are cleared and the view is reset to a single
     * tile before the icon is set. When it is false, the icon goes onto the current tiles.
     */
    fun setProfileImage(image: AccountListener, isImageDeleted: Boolean) {
        val imageView = findViewById<View>(ViewIds.profilePicture) as ProfileImageView? ?: return
        if (isImageDeleted) {
            imageView.clearTiles()
            imageView.setTileCount(1)
        }
        imageView.setOnlyTileIcon(image, null)
    }

    fun refreshProfile() {
        updateProfilePicture()
        configureInfoRows(findViewById<ViewGroup>(ViewIds.infoRows), true)
    }

    fun refreshToolbar() {
        configureToolbar(findViewById<ViewGroup>(ViewIds.profileToolbar), true)
    }

    fun refreshActions() {
        configureActions(findViewById<ViewGroup>(ViewIds.profileActions), true)
    }

    /**
     * Images that arrive after the screen is no longer active are dropped without being
     * referenced.
     */
    override fun onContactImage(obj: Any?, i: Int, name: String?, image: AccountListener) {
        if (!isActive()) {
            return
        }
        // Keep the image referenced until the UI thread has used it
        image.addRef()
        runOnUiThread(SeldezoUiTask(15, this, image))
    }

    abstract fun configureActions(group: ViewGroup, z: Boolean)

    abstract fun configureInfoRows(group: ViewGroup?, z: Boolean)

    abstract fun configureToolbar(group: ViewGroup, z: Boolean)

    abstract fun createHelper(): Helper

    abstract fun updateOptionsMenu()

    abstract fun updateTitle()

    abstract fun updateLabels()
}
