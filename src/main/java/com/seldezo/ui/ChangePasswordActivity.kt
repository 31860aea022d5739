/*
 * Lets a signed-in user change the account password by entering the current password and a new
 * one. onCreate binds the views, reads the mesh flag from the intent and fills every text through
 * onLanguageChanged. The Done menu item calls submitPasswordChange, which checks sign-in and both
 * fields in turn. It then shows a progress dialog and posts a SmartActionTask on
 * kotlin.reflect.d0_2.h carrying both passwords and two callbacks bound to this activity.
 * openForgotPassword sends the user to a page named by the app's customization.
 */
package com.seldezo.ui

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import app.analytics.KeyedAnalyticsSink
import app.kotlin_result.AppUtils
import app.photo.ImageUtils
import app.resources.Dimens
import app.resources.Layouts
import app.resources.ViewIds
import app.ui.AppServices
import app.ui.CustomizationProvider
import app.ui.DimenIds
import kotlin.math.min
import lint.LintSuppression

@LintSuppression("Registered")
open class ChangePasswordActivity : SeldezoActivity() {
    /**
     * Set from the mesh intent extra in onCreate and passed with the new password to
     * kotlin.reflect.d0_2.W1.
     */
    private var meshMode: Boolean = false
    private var oldPasswordLabel: TextView? = null
    private var oldPasswordValue: EditText? = null
    private var newPasswordLabel: TextView? = null
    private var newPasswordValue: EditText? = null
    private var forgotPasswordButton: Button? = null

    /** The current-password field, under the name that the change result (SeldezoUiTask 3) focuses. */
    val currentPasswordEdit: EditText get() = oldPasswordValue!!

    override fun onLanguageChanged() {
        val languageManager = AppServices.languageManager
        this.setTitle(languageManager.getString("change_password_title"))
        // These non-null assertions rely on onCreate having bound the views before any language
        // change arrives.
        this.oldPasswordLabel!!.text = languageManager.getString("old_password_label")
        this.newPasswordLabel!!.text = languageManager.getString("new_password_label")
        this.forgotPasswordButton!!.text = languageManager.getString("forgot_password")
        // A progress dialog that is already open is shown again with its message in the new
        // language.
        if (this.isDialogShowing()) {
            this.showDialogWithMessage(AppServices.languageManager.getString("change_password_progress"), null, null)
        }
        // This makes onPrepareOptionsMenu run again, so the Done item's title is rebuilt in the
        // new language.
        this.supportInvalidateOptionsMenu()
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // When kotlin.reflect.d0_2.h is null, no change can be posted, so the screen closes before
        // inflating its layout.
        if (kotlin.reflect.d0_2.h == null) {
            this.finish()
            return
        }
        this.setContentView(Layouts.activity_change_password)
        this.meshMode = this.intent.getBooleanExtra("mesh", false)
        this.oldPasswordLabel = findViewById<TextView>(ViewIds.old_password_label)
        this.oldPasswordValue = findViewById<EditText>(ViewIds.old_password_value)
        this.newPasswordLabel = findViewById<TextView>(ViewIds.new_password_label)
        this.newPasswordValue = findViewById<EditText>(ViewIds.new_password_value)
        this.forgotPasswordButton = findViewById<Button>(ViewIds.forgot_password)
        this.oldPasswordValue?.requestFocus()
        this.newPasswordValue?.setOnEditorActionListener(ActivityEditorActionListener(this, 1))
        this.forgotPasswordButton?.setOnClickListener(ActivityClickListener(this, 1))
        // The width is the smallest of the profile picture size and both screen sizes, less a
        // small padding on each side: with 400, 1080 and 720 px and a 16 px padding, min gives 400
        // and the button is 368 px wide.
        UiHelpers.setWidth(this.forgotPasswordButton!!, min(UiHelpers.getAppDimensionPixels(Dimens.profile_picture_size), min(ImageUtils.getLandscapeSize(this), ImageUtils.getPortraitSize(this))) - UiHelpers.getAppDimensionPixels(
            DimenIds.small_padding) * 2
        )
        // Called once here to set the title, labels and menu for the current language.
        this.onLanguageChanged()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            AppUtils.hideKeyboardFromActivity(this)
            this.finish()
            return true
        }
        if (item.itemId == ViewIds.menu_done) {
            this.submitPasswordChange()
            return true
        }
        return false
    }

    override fun onPause() {
        super.onPause()
        // The keyboard is hidden only when this screen is closing, not when another screen merely
        // covers it.
        if (!this.isFinishing) {
            return
        }
        AppUtils.hideKeyboardFromActivity(this)
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        // The menu is cleared and rebuilt on every call, which is how a language change reaches
        // the Done title.
        menu.clear()
        val item = menu.add(0, ViewIds.menu_done, 0, AppServices.languageManager.getString("change_password"))
        item.setShowAsAction(6)
        this.setMenuItemIcon(item, true, "ic_change_password")
        return true
    }

    override fun onResume() {
        super.onResume()
        (AppServices.analyticsProvider.get() as KeyedAnalyticsSink).onNameChanged("ChangePassword")
    }

    fun submitPasswordChange() {
        // A null connector ends the call silently, with no toast.
        val connector = kotlin.reflect.d0_2.h ?: return
        val newPassword = this.newPasswordValue!!.text.toString()
        val oldPassword = this.oldPasswordValue!!.text.toString()
        // The checks run in order and stop at the first failure, each with its own toast; the two
        // field checks also move focus to the field at fault.
        if (!connector.connectionState.isSignedIn()) {
            this.showToastDefault(AppServices.languageManager.getString("error_not_signed_in"))
            return
        }
        if (io.valnetra.d_2.p(oldPassword)) {
            this.showToastDefault(AppServices.languageManager.getString("error_invalid_current_password"))
            this.oldPasswordValue?.requestFocus()
            return
        }
        val checkPasswordStrength = kotlin.reflect.d0_2.W1(newPassword, this.meshMode)
        // Any non-zero result is a code that getPasswordMessage turns into the toast text,
        // together with the app's customization.
        if (checkPasswordStrength != 0) {
            this.showToastDefault(AppServices.languageManager.getPasswordMessage(checkPasswordStrength, (AppServices.customizationsProvider.get() as CustomizationProvider).getCustomization()))
            this.newPasswordValue?.requestFocus()
            return
        }
        // The progress dialog goes up before the task is posted, and onLanguageChanged re-texts it
        // while it stays open.
        this.showDialogWithMessage(AppServices.languageManager.getString("change_password_progress"), null, null)
        val smartActionTask = DeferredAction2(this, 2)
        val delayedOperationItem = CallbackDispatcher(this, 11)
        connector.postTask(androidx.work.impl.SmartActionTask(connector, newPassword, oldPassword, smartActionTask, delayedOperationItem, 15))
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Returning true lets the menu show; its items are added in onPrepareOptionsMenu instead.
        return true
    }

    /** Opens the password reset page of the app's endpoints (their alt label) in the browser, when they name one. */
    fun openForgotPassword() {
        val url = AppServices.customizationsProvider.get().getCustomization().getAltLabel()
        if (!url.isNullOrEmpty()) startActivityInternal(android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse(url)), null)
    }
}
