/*
 * Implements the profile screen for the signed-in account: rows for user name, display name, job
 * title and network name, a change-picture button, a change-password action, and edit and save
 * menu items. Edit mode is entered through menu_edit, which sets micBlockedCached. Save copies the
 * typed display name into the working profile and calls reloadProfile, which marks the helper as
 * updating and starts updateProfile. Between onCreate and onDestroy the screen sits in
 * ActiveProfiles.listeners. Through that list it receives onImageSet and onImageCleared, which
 * store keyBytes and forceRefresh in the helper; updateProfilePicture reads these to choose what
 * to draw. The menu items and the progress footer follow three flags: profileNameChecked,
 * syncStarted and isRegistering.
 */
package com.seldezo.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import app.account3.AccountListener
import app.account3.AccountManager2
import app.account3.VoidSupplier
import app.analytics.KeyedAnalyticsSink
import app.analytics.ProfileState
import app.ui.AppController
import app.SignInManager
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.seldezo.ui.widget.LabeledModeControlledEditText
import com.seldezo.ui.widget.LabeledModeControlledView
import app.channel.ChatUser
import dagger.hilt.android.AndroidEntryPoint
import app.imagecache.StatusColor
import javax.inject.Inject
import app.log.AppUtils
import app.profile2.ProfileUpdater
import app.net.ClientSession
import app.photo.ImageUtils
import app.account.RefCountedSource
import app.resources.Layouts
import app.resources.ViewIds
import app.di.DelegateProvider
import app.clock.IntentUtils

@AndroidEntryPoint
class MeshUserProfileActivity: Hilt_MeshUserProfileActivity<MeshProfileHelper>(), ProfileImageListener {
    /**
     * View references stay null until configureActions, configureToolbar or configureInfoRows has
     * run; updateLabels checks each one before use.
     */
    private var changePasswordView: View? = null
    private var displayNameEdit: LabeledModeControlledEditText? = null
    private var editPictureButton: ExtendedFloatingActionButton? = null
    @Inject lateinit var accounts: AccountManager2
    @Inject lateinit var analyticsController: KeyedAnalyticsSink
    @Inject lateinit var shiftsProvider: DelegateProvider
    @Inject lateinit var sendActiveAccountStatusUpdate: VoidSupplier
    private var jobTitleEdit: LabeledModeControlledEditText? = null
    @Inject lateinit var networkEnvironment: ClientSession
    private var networkNameEdit: LabeledModeControlledEditText? = null
    @Inject lateinit var networkProfileUpdater: ProfileUpdater
    private var userNameEdit: LabeledModeControlledEditText? = null

    /**
     * There are three cases. When forceRefresh is false and keyBytes is null, the base binding is
     * used. When forceRefresh is true, the contact avatar is drawn and keyBytes is ignored.
     * Otherwise keyBytes is decoded. For example, after onImageCleared forceRefresh is true, so
     * the avatar is drawn; after onImageSet forceRefresh is false and keyBytes is set, so the
     * decode branch runs.
     */
    override fun updateProfilePicture() {
        if (!getHelper().forceRefresh && getHelper().keyBytes == null) {
            super.updateProfilePicture()
        } else if (getHelper().forceRefresh) {
            val contactAvatar = AvatarImageManager.createContactAvatar(getHelper().user, IntentUtils.isDarkTheme(this))
            setProfileImage(
                contactAvatar,
                true
            )
            // Released right after it is handed to setProfileImage, the same pattern
            // onImageCleared uses.
            contactAvatar.releaseRef()
        } else {
            // The stored keyBytes are decoded as a drawable and wrapped in a RefCountedSource,
            // with a fixed label and 0L, before being shown as a single tile.
            setProfileImage(
                RefCountedSource(
                    io.michaelrocks.libphonenumber.android.metadata.source.a_2(ImageUtils.decodeDrawable(this, getHelper().keyBytes), 9),
                    "new profile picture",
                    0L
                ),
                true
            )
        }
    }

    /**
     * Returns early when userNameEdit is still null, which is the state before configureInfoRows
     * has bound the rows; the other labels are skipped too.
     */
    override fun updateLabels() {
        if (userNameEdit == null) {
            return
        }
        val labeledModeControlledEditText = userNameEdit
        if (labeledModeControlledEditText != null) {
            labeledModeControlledEditText.setLabelText(strings.getString("profile_user_name"))
        }
        val labeledModeControlledEditText2 = displayNameEdit
        if (labeledModeControlledEditText2 != null) {
            labeledModeControlledEditText2.setLabelText(strings.getString("profile_display_name"))
        }
        val labeledModeControlledEditText3 = jobTitleEdit
        if (labeledModeControlledEditText3 != null) {
            labeledModeControlledEditText3.setLabelText(strings.getString("profile_job_title"))
        }
        val labeledModeControlledEditText4 = networkNameEdit
        if (labeledModeControlledEditText4 != null) {
            labeledModeControlledEditText4.setLabelText(strings.getString("profile_network_title"))
        }
        val extendedFloatingActionButton = editPictureButton
        if (extendedFloatingActionButton != null) {
            extendedFloatingActionButton.setContentDescription(strings.getString("menu_change_picture"))
        }
        val passwordView = changePasswordView
        if (passwordView != null) {
            // The change-password row puts its label in a menu_text child, not on the row itself.
            val textView = passwordView.findViewById<View>(ViewIds.menu_text) as TextView?
            if (textView != null) {
                textView.setText(strings.getString("profile_change_password"))
            }
        }
    }

    /**
     * Only the first call (refresh false) inflates the toolbar, sets the camera icon and click
     * listener, and keeps the button. Every call then sets its visibility: it is hidden unless the
     * user is authenticated and profile images are enabled.
     */
    override fun configureToolbar(group: ViewGroup, refresh: Boolean) {
        if (!refresh) {
            LayoutInflater.from(group.getContext()).inflate(Layouts.mesh_user_profile_edit_toolbar, group, true)
            val extendedFloatingActionButton = group.findViewById<View>(ViewIds.buttonProfileChangePicture) as ExtendedFloatingActionButton
            extendedFloatingActionButton.setIcon(
                com.google.android.material.sidesheet.a_2.q(
                    "ic_camera",
                    StatusColor.WHITE,
                    0,
                    0,
                    true
                )
            )
            extendedFloatingActionButton.setOnClickListener(MeshProfileClickListener(this, 1))
            editPictureButton = extendedFloatingActionButton
        }
        if (!getHelper().signInManager.isAuthenticated() || !getHelper().config.getProfileImagesEnabled().value) {
            val extendedFloatingActionButton2 = editPictureButton
            if (extendedFloatingActionButton2 != null) {
                extendedFloatingActionButton2.setVisibility(View.GONE)
                return
            }
            return
        }
        val extendedFloatingActionButton3 = editPictureButton
        if (extendedFloatingActionButton3 != null) {
            extendedFloatingActionButton3.setVisibility(View.VISIBLE)
        }
    }

    /**
     * The task is posted to the UI thread first. Then updating is set before updateProfile starts,
     * so the flag is already true when its callback runs.
     */
    fun reloadProfile() {
        runOnUiThread(MeshProfileTask(this, 0))
        getHelper().updating = true
        getHelper().updateProfile(MeshProfileCallback(this, 0))
    }

    /** The profile state that image processing locks and that tracks a running update. */
    fun getProfileState(): MeshProfileHelper = getHelper()

    /** Shows the picture that was picked, once its bytes are stored. */
    fun processNewImage() {
        updateProfilePicture()
    }

    /** Redraws the toolbar, menu and actions for the current edit and update state. */
    fun updateViews() {
        refreshToolbar()
        updateOptionsMenu()
        refreshActions()
    }

    /**
     * In edit mode, back leaves edit mode and redraws the screen instead of closing it.
     */
    override fun handleBack() {
        if (getHelper().isMicBlocked()) {
            getHelper().micBlockedCached = false
            refreshToolbar()
            updateOptionsMenu()
            refreshActions()
            refreshProfile()
            return
        }
        super.handleBack()
    }

    override fun updateTitle() {
        setTitle(strings.getString("options_profile"))
    }

    /**
     * A null key is ignored. While the screen is active, the new bytes are stored and forceRefresh
     * is cleared so updateProfilePicture takes the decode branch; the profile is then reloaded and
     * a second task runs 2000 ms later.
     */
    override fun onImageSet(keyBytes: ByteArray?, saltBytes: ByteArray?) {
        if (keyBytes == null) {
            return
        }
        AppUtils.logInfo("(ZWPROFILE) Processing new image")
        if (isActive()) {
            val micBlocked = getHelper()
            micBlocked.keyBytes = keyBytes
            micBlocked.saltBytes = saltBytes
            micBlocked.forceRefresh = false
            reloadProfile()
            mainHandler.postDelayed(MeshProfileTask(this, 1), 2000)
        }
    }

    /**
     * Unlike onImageSet, there is no isActive check here. The stored bytes are dropped,
     * forceRefresh makes later redraws use the avatar, and the avatar is also shown right away.
     */
    override fun onImageCleared() {
        getHelper().sessionInfo = ProfileState.DELETED
        getHelper().saltBytes = null
        getHelper().keyBytes = null
        getHelper().forceRefresh = true
        reloadProfile()
        val contactAvatar = AvatarImageManager.createContactAvatar(getHelper().user, IntentUtils.isDarkTheme(this))
        setProfileImage(contactAvatar, true)
        contactAvatar.releaseRef()
    }

    /**
     * On a fresh start, notifyImageSet runs before this screen joins ActiveProfiles.listeners; on
     * a recreated screen, it runs after.
     */
    public override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        if (bundle == null) {
            ActiveProfiles.notifyImageSet()
        }
        // The listener list is shared by all instances, so additions and removals lock on the
        // ActiveProfiles class.
        synchronized(ActiveProfiles::class.java) {
            ActiveProfiles.listeners.add(this)
        }
        if (bundle != null) {
            ActiveProfiles.notifyImageSet()
        }
    }

    public override fun onDestroy() {
        super.onDestroy()
        synchronized(ActiveProfiles::class.java) {
            // Removal happens only when the screen is actually in the list.
            if (ActiveProfiles.listeners.indexOf(this) >= 0) {
                ActiveProfiles.listeners.remove(this)
            }
        }
    }

    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        // Home in edit mode only leaves edit mode and returns true. Outside edit mode it goes
        // through handleBack.
        if (menuItem.getItemId() == android.R.id.home) {
            if (getHelper().isMicBlocked()) {
                getHelper().micBlockedCached = false
                refreshToolbar()
                updateOptionsMenu()
                refreshActions()
                refreshProfile()
                return true
            }
            handleBack()
            return true
        } else if (menuItem.getItemId() == ViewIds.menu_edit) {
            // Entering edit mode redraws everything, and the method then falls through to return
            // false.
            getHelper().micBlockedCached = true
            refreshToolbar()
            updateOptionsMenu()
            refreshActions()
            refreshProfile()
        } else if (menuItem.getItemId() == ViewIds.menu_save) {
            // The typed display name is copied only when the profile name is empty, the screen is
            // in edit mode and the field exists. reloadProfile runs in every case.
            if (getHelper().isProfileNameEmpty() && getHelper().isMicBlocked() && displayNameEdit != null) {
                val workingProfile = getHelper().workingProfile
                val text = displayNameEdit
                // A field with no value stores a null name.
                workingProfile.setName(if (text == null) null else text.getValue()?.toString())
            }
            reloadProfile()
        }
        return false
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        menu.clear()
        // Any one of the three flags counts as busy. For example, after requestProfileUpdate sets
        // profileNameChecked, neither item is added and the footer shows.
        val showProgress = getHelper().profileNameChecked || getHelper().syncStarted || getHelper().signInManager.isRegistering()
        setFooterVisible(showProgress)
        if (!showProgress && !getHelper().isMicBlocked() && getHelper().isProfileNameEmpty()) {
            // Edit is offered only when not busy, not already editing, and the profile name is
            // empty.
            val menuItemFindItem = menu.add(0, ViewIds.menu_edit, 0, strings.getString("menu_edit"))
            if (menuItemFindItem != null) {
                // 2 is the Android SHOW_AS_ACTION_ALWAYS value. The save item's 6 adds
                // SHOW_AS_ACTION_WITH_TEXT.
                menuItemFindItem.setShowAsAction(2)
            }
            configureActionBarItem(menuItemFindItem, false, "ic_edit")
        }
        if (!showProgress && getHelper().isMicBlocked()) {
            val menuItemFindItem2 = menu.add(0, ViewIds.menu_save, 0, strings.getString("menu_save"))
            if (menuItemFindItem2 != null) {
                menuItemFindItem2.setShowAsAction(6)
            }
            configureActionBarItem(menuItemFindItem2, true, "ic_save")
        }
        return true
    }

    /**
     * The helper's user is built from the current account's username and marked as the current
     * user; the injected services are passed in.
     */
    override fun createHelper(): MeshProfileHelper {
        val username = accounts.getCurrent().username
        val user = ChatUser(username)
        user.isCurrentUser = true
        val clientSession = networkEnvironment
        val iAppController3 = uiManager
        return MeshProfileHelper(
            user,
            accounts,
            logger,
            iAppController3,
            signInManager.get(),
            config,
            clientSession,
            strings,
            analyticsController,
            shiftsProvider,
            sendActiveAccountStatusUpdate,
            networkProfileUpdater,
            this
        )
    }

    /**
     * Follows the same addRef-then-post pattern as the base class, but posts a different task
     * code.
     */
    override fun onContactImage(obj: Any?, i: Int, name: String?, image: AccountListener) {
        if (!isActive()) {
            return
        }
        image.addRef()
        runOnUiThread(SeldezoUiTask(17, this, image))
    }

    /**
     * Only the first call inflates the password row and wires its icon and click listener. Every
     * call then shows the row and the top separator only if the account can change its password
     * and the user is authenticated.
     */
    override fun configureActions(group: ViewGroup, refresh: Boolean) {
        var zVisible = true
        if (!refresh) {
            LayoutInflater.from(group.getContext()).inflate(Layouts.mesh_user_profile_action_buttons, group, true)
            val findViewById = group.findViewById<View>(ViewIds.profileAccountPassword)!!
            com.google.android.material.sidesheet.a_2.V(findViewById.findViewById(ViewIds.menu_image), "ic_change_password")
            val button = findViewById.findViewById<View>(ViewIds.button)
            if (button != null) {
                button.setOnClickListener(MeshProfileClickListener(this, 0))
            }
            changePasswordView = findViewById
        }
        if (!(getHelper().accounts.getCurrent().canChangePassword() && getHelper().signInManager.isAuthenticated())) {
            zVisible = false
        }
        val passwordView = changePasswordView
        if (passwordView != null) {
            passwordView.setVisibility(if (zVisible) View.VISIBLE else View.GONE)
        }
        val findViewById2 = group.findViewById<View>(ViewIds.topSeparator)
        if (findViewById2 != null) {
            findViewById2.setVisibility(if (zVisible) View.VISIBLE else View.GONE)
        }
    }

    override fun updateOptionsMenu() {
        // Invalidating makes the system call onPrepareOptionsMenu again, and the footer uses the
        // same three-flag test that method uses.
        invalidateOptionsMenu()
        setFooterVisible(getHelper().profileNameChecked || getHelper().syncStarted || getHelper().signInManager.isRegistering())
    }

    override fun configureInfoRows(group: ViewGroup?, refresh: Boolean) {
        // Don't rebuild the rows while the display name is being edited
        if (group == null || (getHelper().isMicBlocked() && refresh && displayNameEdit?.editableView?.isShown == true)) {
            return
        }
        if (!refresh) {
            // The rows are inflated only on the first build. Refreshes rebind the views already
            // there.
            LayoutInflater.from(group.getContext()).inflate(Layouts.mesh_user_profile_info_rows, group, true)
        }
        // If the inflated layout lacks the row container, none of the fields are bound.
        if (group.findViewById<LinearLayout>(ViewIds.meshUserProfileLayout) == null) {
            return
        }
        val editText = group.findViewById<View>(ViewIds.profileUserNameEdit) as LabeledModeControlledEditText
        // Only the display-name row passes the edit flag as its second argument; the other three
        // rows pass false.
        ViewBindings2.bindTextField(true, false, getHelper().accounts.getCurrent().username, null, editText, !refresh)
        userNameEdit = editText
        val editText2 = group.findViewById<View>(ViewIds.profileDisplayNameEdit) as LabeledModeControlledEditText
        val zIsMicBlocked = getHelper().isMicBlocked()
        val profile = getHelper().accounts.getCurrent().profile
        // When the account profile has no display name (null or empty), the working profile's
        // value is shown instead.
        var strL = profile.getDisplayName()
        if (strL == null || strL.length == 0) {
            strL = getHelper().workingProfile.getDisplayName()
        }
        // The last argument is true on the first build, and also on every refresh while editing.
        ViewBindings2.bindTextField(true, zIsMicBlocked, strL, null, editText2, !refresh || getHelper().isMicBlocked())
        if (getHelper().isMicBlocked()) {
            // In edit mode, a task is posted to the display-name field after 100 ms.
            editText2.postDelayed(ImportTimeoutTask(editText2, 15), 100L)
        }
        displayNameEdit = editText2
        val editText3 = group.findViewById<View>(ViewIds.profileJobNameEdit) as LabeledModeControlledEditText
        ViewBindings2.bindTextField(true, false, getHelper().accounts.getCurrent().profile.getJobTitle(), null, editText3, !refresh)
        jobTitleEdit = editText3
        val editText4 = group.findViewById<View>(ViewIds.profileNetworkNameEdit) as LabeledModeControlledEditText
        ViewBindings2.bindTextField(true, false, getHelper().accounts.getCurrent().getNetwork().getName(), null, editText4, !refresh)
        networkNameEdit = editText4
        // The group is hidden first, then shown again if any of the four rows is visible; if none
        // is, it stays GONE.
        val set = setOf(userNameEdit, displayNameEdit, jobTitleEdit, editText4)
        group.setVisibility(View.GONE)
        val group2 = group
        val it = set.iterator()
        while (it.hasNext()) {
            val labeledModeControlledView: LabeledModeControlledView<*, *>? = it.next()
            if (labeledModeControlledView != null && labeledModeControlledView.getVisibility() == View.VISIBLE) {
                group2.setVisibility(View.VISIBLE)
            }
        }
    }
}
