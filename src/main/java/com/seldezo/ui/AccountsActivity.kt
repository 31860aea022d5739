/*
 * Builds the accounts screen in code and ties it to AccountListViewModel: a full-size Compose list
 * with a column of two floating buttons over its bottom end corner. onCreate starts one collector
 * per view-model flow in lifecycleScope, each an AccountsEventCollector told apart by its mode
 * number, so they end when the activity is destroyed. Adding an account and scanning a QR code
 * both leave through resultLauncher. The scan first passes through requestScanPermissions, which
 * parks its callback in onScanPermission until permissionLauncher answers.
 */
package com.seldezo.ui

import android.Manifest
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.platform.ComposeView
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import app.context.Destination
import app.context.NavExtras
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import navigation.GeneralDestination
import navigation.TargetNavigator
import signin.SignInFlow

/**
 * The accounts screen: the list of the user's accounts (tap to switch, long tap for the account's
 * menu) with buttons to add an account by hand or by QR code. Adding or scanning returns to
 * resultLauncher, whose callback (MultiListener mode 1) signs in with the result.
 */
open class AccountsActivity : Hilt_AccountsActivity() {
    lateinit var accountsFlags: SignInFlow
    var analyticsProvider3: Any? = null

    /** The welcome flow opened this screen; adding an account passes the flag on. */
    var welcome = false

    lateinit var btnAdd: ExtendedFloatingActionButton
    lateinit var btnQr: ExtendedFloatingActionButton

    /**
     * Made on first access by AccountsFactoryProvider for this activity, and kept by viewModels
     * across configuration changes.
     */
    private val model: AccountListViewModel by viewModels(factoryProducer = AccountsFactoryProvider(this))

    /**
     * Renamed on the JVM because the getter would otherwise share the signature getViewModel()
     * with the function below.
     */
    @get:JvmName("viewModelValue")
    val viewModel: AccountListViewModel
        get() = model

    fun getViewModel(): AccountListViewModel = model

    /** Leaving for the main screen is the only place this screen navigates to. */
    val navigator = object : TargetNavigator {
        override fun navigateTo(destination: Destination, extras: NavExtras?) {
            // Any other destination is ignored.
            if (destination is GeneralDestination) {
                uiManager.openMainScreen(false, false)
            }
        }
    }

    /**
     * Registered while the activity is being constructed, because the activity result API refuses
     * registration once the activity is started.
     */
    val resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        MultiListener(this, 1).onActivityResult(result)
    }

    /** The same launcher, as the camera permission callback names it. */
    val activityLauncher
        get() = resultLauncher

    /**
     * At most one pending action: a second request before the answer replaces the first.
     */
    private var onScanPermission: (() -> Unit)? = null

    private val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        val action = onScanPermission
        onScanPermission = null
        if (granted) {
            action?.invoke()
        } else {
            showToastDefault(strings.getString("toast_qrcode_permission_error"))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // False when the extra is missing.
        welcome = intent.getBooleanExtra("welcome", false)
        val root = FrameLayout(this)
        val list = ComposeView(this)
        list.setContent { AccountsScreenContent(this).invoke(currentComposer, 0) }
        root.addView(list, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        val buttons = LinearLayout(this)
        buttons.orientation = LinearLayout.VERTICAL
        btnQr = ExtendedFloatingActionButton(this)
        btnQr.setOnClickListener { scanQrCode() }
        btnAdd = ExtendedFloatingActionButton(this)
        btnAdd.setOnClickListener { addAccount() }
        // btnQr is added first, so it sits above btnAdd in the vertical column.
        buttons.addView(btnQr)
        buttons.addView(btnAdd)
        // 16 dp in pixels, truncated, so a density of 2.625 gives 42 px.
        val margin = (16 * resources.displayMetrics.density).toInt()
        val params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM or Gravity.END)
        params.setMargins(margin, margin, margin, margin)
        root.addView(buttons, params)
        setContentView(root)

        val vm = model
        // Null messages are skipped, so the collector only sees real ones.
        lifecycleScope.launch { vm.message.filterNotNull().collect(AccountsEventCollector(this@AccountsActivity, 1)) }
        lifecycleScope.launch { vm.progressText.collect(AccountsEventCollector(this@AccountsActivity, 2)) }
        lifecycleScope.launch { vm.uiState.collect(AccountsEventCollector(this@AccountsActivity, 3)) }
        lifecycleScope.launch { vm.navigation.collect(AccountsEventCollector(this@AccountsActivity, 5)) }
        // A long tap's account menu (select, remove) shows as a bottom sheet.
        lifecycleScope.launch { vm.viewState.collect(AccountsEventCollector(this@AccountsActivity, 4)) }
    }

    fun addAccount() {
        val intent = android.content.Intent(this, AddAccountActivity::class.java)
        intent.putExtra("welcome", welcome)
        resultLauncher.launch(intent)
    }

    fun scanQrCode() {
        val intent = QRCodeCaptureActivity.createIntent(this, QRCodeType.NETWORK, "sign_on")
        requestScanPermissions { resultLauncher.launch(intent) }
    }

    /** Runs onGranted once the camera may be used, asking the user first when needed. */
    fun requestScanPermissions(onGranted: () -> Unit) {
        // With the camera already allowed, the action runs at once and no dialog is shown.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            onGranted()
            return
        }
        onScanPermission = onGranted
        permissionLauncher.launch(Manifest.permission.CAMERA)
    }

    fun showError(message: String) {
        // Closes the progress dialog first, so it doesn't stay up after a failure.
        hideProgress()
        showToastDefault(message)
    }

    fun showProgress(message: String, icon: Drawable?, cancelAction: Runnable?) {
        showDialogWithMessage(message, icon, cancelAction)
    }

    override fun hideProgress() {
        dismissDialog()
    }

    override fun onResume() {
        super.onResume()
        // Read again on each resume. btnAdd is set in onCreate, which always runs before this.
        btnAdd.visibility = if (model.screenState.value.addEnabled) View.VISIBLE else View.GONE
    }
}
