package com.seldezo.ui

import android.graphics.drawable.Drawable
import app.account3.AccountSupplier
import app.dispatch2.FirebaseConfig
import app.imagecache.StatusColor
import app.resources.Dimens
import app.ui.AppServices
import app.ui.ContactNameFormatter
import app.ui.SignInManager
import com.google.android.material.sidesheet.a_2

/**
 * Contact-list row for a role name. Only "admin" and "mute" get a localized name and an icon; any
 * other name shows as given, with no icon.
 */
class RoleBadgeItem(
    config: FirebaseConfig,
    accountSupplier: AccountSupplier,
    nameFormatter: ContactNameFormatter,
    signInManager: SignInManager,
) : ContactListHost(config, accountSupplier, nameFormatter, signInManager) {

    // A role row, like ContactRoleItem.
    override fun getViewType(): Int = 1

    override fun getNameText(): CharSequence? {
        val role = name
        return if (role == "admin" || role == "mute") {
            AppServices.languageManager.findLocalizedName(role)
        } else {
            role
        }
    }

    override fun getNameIcon(): Drawable? {
        if ("admin" == name) {
            // Icon size is taken from the list item text dimension.
            return a_2.q(
                "ic_moderator",
                StatusColor.DEFAULT_PRIMARY,
                UiHelpers.getAppDimensionPixels(Dimens.list_item_text),
                0,
                true,
            )
        }
        return if ("mute" == name) {
            a_2.q(
                "ic_untrusted",
                StatusColor.DEFAULT_PRIMARY,
                UiHelpers.getAppDimensionPixels(Dimens.list_item_text),
                0,
                true,
            )
        } else {
            null
        }
    }
}
