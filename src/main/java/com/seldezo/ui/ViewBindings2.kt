package com.seldezo.ui

import app.account.RefCountedSource
import app.contacts.Contact
import com.seldezo.ui.widget.LabeledModeControlledEditText
import modecontrol.ControlMode

/**
 * Binds a profile screen's views: its picture tile and its labeled text fields.
 */
object ViewBindings2 {

    /**
     * Shows the avatar generated from the contact's name and type.
     */
    @JvmStatic
    fun bindContactImage(user: Contact?, view: ProfileImageView, dark: Boolean) {
        val icon = AvatarImageManager.createContactAvatar(user, !dark)
        view.setOnlyTileIcon(icon, null)
        icon.releaseRef()
    }

    /**
     * Shows the contact's profile picture. When it is not loaded yet, the generated avatar stands
     * in, and the picture arrives later through the activity's onContactImage.
     */
    @JvmStatic
    fun bindProfileImage(user: Contact?, view: ProfileImageView, dark: Boolean, activity: MeshBaseProfileActivity<*>) {
        val account = activity.getHelper().accounts.getCurrent()
        val icon = ContactRowBinder.loadTileIcon(account, user, null, null, view, activity, null, dark) as RefCountedSource?
        if (icon == null) {
            bindContactImage(user, view, dark)
            return
        }
        view.setOnlyTileIcon(icon, null)
        icon.releaseRef()
    }

    /**
     * Binds one field: hidden when not shown, in edit mode or display mode, with the optional
     * prefix. The value is written only when setValue is true, so a field being edited keeps what
     * the user typed; its visibility follows the value either way.
     */
    @JvmStatic
    fun bindTextField(
        shown: Boolean,
        editable: Boolean,
        value: CharSequence?,
        prefix: CharSequence?,
        view: LabeledModeControlledEditText,
        setValue: Boolean
    ) {
        if (!shown) {
            view.visibility = android.view.View.GONE
            return
        }
        view.mode = if (editable) ControlMode.EDIT else ControlMode.DISPLAY
        view.setOptionalPrefixText(prefix)
        if (setValue) {
            view.setValue(value)
        } else {
            view.updateVisibility(view.getValue())
        }
    }
}
