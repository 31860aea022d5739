/*
 * Shows the sign-up form and validates it before an account is created. onViewCreated binds the
 * username, password, email and phone fields, sets up listeners and localized texts, and starts
 * collecting bus events. onResume fills in empty email and phone fields and records resumeTime.
 * createAccount checks the username length, the username format, the password rules and the email
 * in that order, and stops at the first failure with an error and focus on that field. When all
 * pass, it shows progress and starts CreateAccountTask. isSubmitting and isCreatingAccount keep a
 * second submit out while a check or a creation is running.
 */
package com.seldezo.ui

import android.os.Bundle
import android.telephony.TelephonyManager
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import app.analytics.KeyedAnalyticsSink
import app.analytics.action.AnalyticsAction
import app.analytics.screen.AnalyticsScreen
import app.bus.PttBus
import app.clock.TimeSource
import app.clock.UiRunner
import app.crypto.CryptoEngine
import app.flags.FeatureFlags
import app.imagecache.StatusColor
import app.kotlin_result.AppUtils
import app.localization.LocalizedStrings
import app.login.Provider2
import app.net.ServerApi
import app.photo.ImageUtils
import app.resources.AuthIds
import app.resources.Layouts
import app.resources.ViewIds
import app.session.AppComponents
import app.ui.AppController
import app.ui.AppServices
import app.ui.CustomizationProvider
import app.ui.LogSink
import app.ui.SignInManager
import app.galrovan.ConfigStore
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputLayout
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch

@AndroidEntryPoint
class SignupFragment : HiltSignupFragmentBase() {
  @Inject
  lateinit var uiManager: AppController
  @Inject
  lateinit var config: LogSink
  @Inject
  lateinit var customizations: CustomizationProvider
  @Inject
  lateinit var analytics: KeyedAnalyticsSink
  @Inject
  lateinit var eventBus: CryptoEngine
  @Inject
  lateinit var loginServerConnectorProvider: Provider2<ServerApi>
  @Inject
  lateinit var galroVanAnalyticsHelper: ConfigStore
  @Inject
  lateinit var languageManager: LocalizedStrings
  @Inject
  lateinit var time: TimeSource
  @Inject
  lateinit var permissionHelper: PttBus
  @Inject
  lateinit var signInManager: SignInManager
  @Inject
  lateinit var timer: UiRunner

  /**
   * Set in createAccount just before CreateAccountTask starts. While it is true, createAccount
   * does nothing.
   */
  var isCreatingAccount: Boolean = false
  /**
   * Time of the last onResume in milliseconds. createAccount logs now minus this value: resumed at
   * 40,000 and tapped at 47,500 gives 7,500.
   */
  var resumeTime = 0L
  val clickHandler = BackPressedHandler(this, 0)
  /**
   * The layouts and their edit texts are bound in onViewCreated. The lateinit fields throw if they
   * are read before then.
   */
  private lateinit var _layoutUsername: TextInputLayout
  lateinit var _editUsername: EditText
  private lateinit var _layoutPassword: TextInputLayout
  lateinit var _editPassword: EditText
  private lateinit var _layoutEmail: TextInputLayout
  private lateinit var _editEmail: EditText
  private lateinit var _layoutPhone: TextInputLayout
  private lateinit var _editPhone : EditText
  private lateinit var _textConsent : TextView
  private lateinit var _buttonCreate: Button
  private lateinit var _buttonScanQrCode: MaterialButton

  /**
   * Backing field for checkingUsername. createAccount does nothing while it is true.
   */
  var isSubmitting: Boolean = false
  /**
   * Copied from the fields at the start of createAccount, before validation, so they hold the last
   * attempt even when it fails.
   */
  var username: String = ""
  var password: String = ""

  /**
   * Set while the server checks whether the entered username is free (isSubmitting, which the
   * check sets and which holds the form back); the check's answer clears it.
   */
  var checkingUsername: Boolean
    get() = isSubmitting
    set(value) { isSubmitting = value }

  /** The form has no name field of its own, so the new account is shown under its username. */
  val displayName: String
    get() = username

  // The injected fields under the names that the sign-up tasks read them by.
  val logger: LogSink
    get() = config
  val crypto: CryptoEngine
    get() = eventBus
  val uiRunner: UiRunner
    get() = timer
  val signupActivity: PerformMeshSigninActivity
    @JvmName("signupActivityValue") get() = getSignupActivity()

  /**
   * Returns the same activity as getSignupActivity.
   */
  fun parentActivity(): PerformMeshSigninActivity = getSignupActivity()

  /** Sends the form: the Create button and the keyboard's done action. */
  fun submitSignup() = createAccount()

  /**
   * Clears the text first and then disables the error, which removes the error row from the
   * layout.
   */
  fun clearUsernameError() {
    _layoutUsername.setError(null)
    _layoutUsername.setErrorEnabled(false)
  }

  /**
   * The error is enabled before the message is set, so the row exists to show it. A null message
   * leaves the row enabled with no text.
   */
  fun showUsernameError(message: CharSequence?) {
    _layoutUsername.setErrorEnabled(true)
    _layoutUsername.setError(message)
  }

  /**
   * Throws if the fragment is not attached, through requireActivity, or if the host is not a
   * PerformMeshSigninActivity, through the cast.
   */
  fun getSignupActivity(): PerformMeshSigninActivity {
    return requireActivity() as PerformMeshSigninActivity
  }

  /**
   * Checks getActivity first, so unlike getSignupActivity it returns false instead of throwing
   * when the fragment is detached.
   */
  fun isActivityActive(): Boolean {
    return getActivity() != null && getSignupActivity().isActive()
  }

  /**
   * Does nothing while a username check or an account creation is running. Otherwise it clears any
   * error on screen and logs the button tap, with the time since resume, before it reads the
   * fields.
   */
  fun createAccount() {
    if (!isSubmitting && !isCreatingAccount) {
      getSignupActivity().clearError()
      galroVanAnalyticsHelper.logEvent(
         AnalyticsScreen.ConsumerDetails,
         AnalyticsAction.SignUp,
         "primary_cta",
         "Next",
         time.currentTimeMillis() - resumeTime
      )
      val usernameText = _editUsername.getText().toString()
      username = usernameText
      val passwordText = _editPassword.getText().toString()
      password = passwordText
      val email = _editEmail.getText().toString()
      val phone = _editPhone.getText().toString()
      // A name under 5 characters fails. An empty name gets message 28 and 1 to 4 characters get
      // message 26, so "abc" yields 26.
      if (username.length < 5) {
        getSignupActivity().showError(languageManager.getErrorMessage(if (username.length == 0) 28 else 26, null))
        _editUsername.requestFocus()
        return
      }
      // The format rules belong to the server connector's isValidUsername. The connector is
      // fetched from the provider on each call.
      if (!loginServerConnectorProvider.get().isValidUsername(username)) {
        getSignupActivity().showError(languageManager.getErrorMessage(24, null))
        _editUsername.requestFocus()
        return
      }
      // Non-zero result is the code of the password rule that failed
      val passwordError = kotlin.reflect.d0_2.W1(passwordText, false)
      if (passwordError != 0) {
        val activity = getSignupActivity()
        // An empty password gets the fixed message 29. Any other failing code gets a message built
        // from that code and the current customization.
        val message: CharSequence? = if (password.length == 0) {
          languageManager.getErrorMessage(29, null)
        } else {
          languageManager.getPasswordMessage(passwordError, customizations.getCustomization())
        }
        activity.showError(message)
        _editPassword.requestFocus()
        return
      }
      // The email is checked last. The phone number is never validated and is passed on as typed,
      // even when empty.
      if (!io.valnetra.d_2.G(email)) {
        getSignupActivity().showError(languageManager.getString("error_invalid_email"))
        _editEmail.requestFocus()
        return
      }
      username = usernameText
      password = passwordText
      // The keyboard is hidden and isCreatingAccount is set before the task starts, so a second
      // tap during progress is ignored.
      AppUtils.hideKeyboardFromActivity(getSignupActivity())
      isCreatingAccount = true
      getSignupActivity().showProgress(languageManager.getString("signup_creating"), null, null)
      // The task receives the username, email and phone. The password is not passed and stays in
      // the password property.
      CreateAccountTask(this, usernameText, email, phone).start()
    }
  }

  override fun onCreateView(
     inflater: LayoutInflater,
     container: ViewGroup?,
     savedInstanceState: Bundle?
  ): View? {
    super.onCreateView(inflater, container, savedInstanceState)
    // The form is inflated without being attached to the container. onViewCreated binds its views.
    return inflater.inflate(Layouts.fragment_signup, container, false)
  }

  override fun onResume() {
    super.onResume()
    // Only empty fields are filled in, so text the user typed survives a pause. The email comes
    // from findAccountName when AppServices.eventBus is not null.
    if (_editEmail.getText().length == 0) {
      val email: String? = AppServices.eventBus?.findAccountName()
      if (email != null) {
        _editEmail.setText(email)
      }
    }
    if (_editPhone.getText().length == 0) {
      var phone: String?
      val telephonyManager = getSignupActivity().applicationContext.getSystemService("phone") as TelephonyManager?
      phone = null
      // "phone" is the telephony service name. Without that service, phone stays null.
      // getLine1Number throws SecurityException when phone permission is missing, and that also
      // leaves phone null.
      if (telephonyManager != null) {
        try {
          phone = telephonyManager.getLine1Number()
        } catch (unused: SecurityException) {
        }
        // 5 is SIM_STATE_READY
        if (ImageUtils.isEmpty(phone) || telephonyManager.getSimState() != 5) {
          // A number is used only if it is non-empty and the SIM is ready. Otherwise the field
          // stays empty.
          phone = null
        }
      }
      if (phone != null) {
        _editPhone.setText(phone)
      }
    }
    // Recorded after the fields are filled in. createAccount measures the time spent from here.
    resumeTime = time.currentTimeMillis()
  }

  override fun onViewCreated(
     view: View,
     savedInstanceState: Bundle?
  ) {
    super.onViewCreated(view, savedInstanceState)
    // Each edit text is stored only if its layout has one. If one is missing, that lateinit field
    // stays unset, yet the setup below uses the username, password and phone fields.
    _layoutUsername =
       view.findViewById<TextInputLayout>(ViewIds.signup_username)
    val usernameEditText = _layoutUsername.getEditText()
    if (usernameEditText != null) {
      this._editUsername = usernameEditText
    }
    _layoutPassword =
       view.findViewById<TextInputLayout>(ViewIds.signup_password)
    val passwordEditText = _layoutPassword.getEditText()
    if (passwordEditText != null) {
      this._editPassword = passwordEditText
    }
    _layoutEmail = view.findViewById<TextInputLayout>(ViewIds.signup_email)
    val emailEditText = _layoutEmail.getEditText()
    if (emailEditText != null) {
      this._editEmail = emailEditText
    }
    _layoutPhone = view.findViewById<TextInputLayout>(ViewIds.signup_phone)
    val phoneEditText = _layoutPhone.getEditText()
    if (phoneEditText != null) {
      this._editPhone = phoneEditText
    }
    
    _textConsent = view.findViewById<TextView>(ViewIds.signup_consent)
    _buttonCreate = view.findViewById<Button>(ViewIds.signup_create)
    // The QR button is looked up inside its wrapper. _buttonScanQrCode is used right after this,
    // so the wrapper must be in the layout.
    val linearLayoutEx = view.findViewById<LinearLayoutEx?>(ViewIds.scan_qr_code_wrapper)
    if (linearLayoutEx != null) {
      _buttonScanQrCode =
         linearLayoutEx.findViewById(ViewIds.scan_qr_code_button)
    }
    _buttonScanQrCode.setIcon(
       com.google.android.material.sidesheet.a_2.q(
          "ic_qrcode",
          StatusColor.WHITE,
          0,
          0,
          true
       )
    )
    // SignupClickListener serves three views with different second arguments: 0 for the QR button,
    // 1 for Create and 2 for toolbar navigation.
    _buttonScanQrCode.setOnClickListener(SignupClickListener(this, 0))
    _editUsername.setOnFocusChangeListener(FocusLossHandler(this, 4))
    _editUsername.addTextChangedListener(TextChangeListener(this, 1))
    _buttonCreate.setOnClickListener(SignupClickListener(this, 1))
    ClickableTextHelper.styleClickableView(_textConsent, false)
    // Typing is capped at 64 characters. The minimum of 5 is enforced only in createAccount.
    _editUsername.setFilters(
       arrayOf<InputFilter>(InputFilter.LengthFilter(64))
    )
    _editPhone.setOnEditorActionListener(
       ActivityEditorActionListener(this, 9)
    )
    // The title, hints, consent text and button labels are localized only when
    // uiManager.isOffline() is true. Otherwise the layout's own texts remain.
    if (uiManager.isOffline()) {
      val signupActivity = getSignupActivity()
      signupActivity.setTitle(languageManager.getString("signup_title"))
      _layoutUsername.setHint(languageManager.getString("signup_username_label"))
      _layoutPassword.setHint(languageManager.getString("signup_password_label"))
      _layoutEmail.setHint(languageManager.getString("signup_email_label"))
      _layoutPhone.setHint(languageManager.getString("signup_phone_label"))
      
      val clickifiedText = ClickableTextHelper.clickifyTags(languageManager.getString("signup_consent"),
         SignupTextCallback(this, 0))
      _textConsent.setText(clickifiedText)
      _buttonCreate.setText(languageManager.getString("signup_create_account"))
      _buttonScanQrCode.setText(languageManager.getString("login_scan_qr_code"))
      getSignupActivity().supportInvalidateOptionsMenu()
    }
    // persisted_email from the arguments is written into the field after the toolbar setup.
    // Because the field is then non-empty, onResume leaves it alone instead of using
    // findAccountName.
    var stringValue: String = ""
    val arguments = getArguments()
    if (arguments != null) {
      stringValue = arguments.getString("persisted_email") ?: ""
    }
    
    // When a toolbar is present, it gets the same three item ids that onPrepareOptionsMenu
    // handles, all forced into the overflow with SHOW_AS_ACTION_NEVER. The developer item follows
    // the same visibility rule.
    val toolbar = view.findViewById<Toolbar>(app.ui.ViewIds.toolbar)
    if (toolbar != null) {
      toolbar.setTitle(languageManager.getString("signup_title"))
      toolbar.setNavigationIcon(com.google.android.material.sidesheet.a_2.o("ic_back"))
      toolbar.setNavigationOnClickListener(SignupClickListener(this, 2))
      toolbar.inflateMenu(AuthIds.signin)
      val menu = toolbar.getMenu()
      var item = ViewUtils.findMenuItem(menu, ViewIds.menu_options)
      if (item != null) {
        item.setVisible(true)
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER)
        item.setTitle(languageManager.getString("menu_options"))
      }
      item = ViewUtils.findMenuItem(menu, ViewIds.menu_developer)
      if (item != null) {
        item.setVisible(AppComponents.profilesReset || FeatureFlags.debugMenu.get() as Boolean)
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER)
        item.setTitle("Developer")
      }
      item = ViewUtils.findMenuItem(menu, ViewIds.menu_exit)
      if (item != null) {
        item.setVisible(true)
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER)
        item.setTitle(languageManager.getString("menu_exit"))
      }
      
      toolbar.setOnMenuItemClickListener(MarkerClickListener(this, 11))
    }
    if (stringValue.length > 0) {
      _editEmail.setText(stringValue)
    }
    
    // Follows bus events for as long as the fragment lives
    lifecycleScope.launch {
      PttBusCollector(this@SignupFragment).collect()
    }
  }
}
