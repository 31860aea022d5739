/*
 * Manages an account set up by device management, whose settings come either from a manually
 * stored config entry or from the system's application restrictions. signIn puts the given
 * settings in a Bundle, marshals it through a Parcel and stores the encoded string in the config
 * store's manual entry; loadAppConfig reverses that and falls back to the restrictions bundle when
 * nothing usable is stored. refresh has to run first: it attaches a change listener to the manual
 * entry and a receiver for restriction changes, and only after that does loadAppConfig read the
 * stored entry. A valid config creates an account and signs it in, while a missing or invalid one
 * signs out the MDM account; stop detaches both listeners.
 */
package app.core

import android.content.Context
import android.content.IntentFilter
import android.content.RestrictionsManager
import android.os.Bundle
import android.os.Parcel


import app.account3.AccountManager2
import app.account3.AccountStateAction
import app.accounts.AccountType
import account.AccountSession
import app.dispatch2.ConfigEntry
import app.dispatch2.ConfigStore
import app.config.SignOutCallback
import app.inject.Provider2
import app.ui.AccountService
import app.ui.CustomizationProvider
import app.geom.DebugLog
import app.ui.SignInManager
import app.text.EntryAccount
import app.util.AndroidUtils

class MdmAppConfig(
  private val context: Context,
  val logger: DebugLog,
  private val configProvider : Provider2<*>,
  private val accountsProvider : Provider2<*>,
  private val signOutAction: AccountStateAction,
  private val signInManagerProvider : Provider2<*>,
  private val customizationsProvider : Provider2<*>
) : AccountService {


  /**
   * This is true whenever the stored config string is non-empty, whether or not a sign-in has
   * finished.
   */
  override fun isLoggedIn(): Boolean  {
    return (configProvider.get() as ConfigStore).getManualMdmConfig().value.isNotEmpty()
  }


  override fun signIn(username: String?, password: String?, network: String?, ssoUri: String?, ssoLogoutUrl: String?, accountLockDown: Boolean) {
    logger.info("(MDM) Received custom app config intent")
    // A non-empty ssoUri wins, and then username, password and network are dropped. Without it, a
    // network is required for the credential bundle. With neither, the bundle is null and the
    // stored config is wiped.
    val bundle: Bundle? = if (!ssoUri.isNullOrEmpty()) {
      Bundle().apply {
        putString("sso_uri", ssoUri)
        if (!ssoLogoutUrl.isNullOrEmpty()) putString("slo_uri", ssoLogoutUrl)
      }
    } else if (!network.isNullOrEmpty()) {
      Bundle().apply {
        putString("username", username)
        putString("password", password)
        putString("network", network)
        putBoolean("account_lockdown", accountLockDown)
      }
    } else {
      null
    }

    if (bundle != null) {
      logger.info("(MDM) App config intent is adding ${if(io.valnetra.d_2.p(ssoUri)) EntryAccount.displayName(username, network) else ssoUri}")
      var encoded: String? = null
      // If marshalling or encoding throws, encoded stays null and the stored value is left as it
      // was.
      val parcel = Parcel.obtain()
      try {
        parcel.writeBundle(bundle)
        val data = parcel.marshall()
        encoded = AndroidUtils.encodeBytes(0, data.size, data)
      } catch (_: Throwable) {
      }
      parcel.recycle()
      if (encoded != null) {
        (configProvider.get() as ConfigStore).getManualMdmConfig().value = encoded
      } else {
        logger.info("(MDM) App config intent failed to add account")
      }
    } else {
      logger.info("(MDM) App config intent is wiping the current mdm account")
      (configProvider.get() as ConfigStore).getManualMdmConfig().reset()
    }
  }

  /**
   * This checks the entry's local value, whereas isLoggedIn reads value.
   */
  override fun hasConfig(): Boolean =
    !((configProvider.get() as ConfigStore).getManualMdmConfig().getLocalValue() as String?).isNullOrEmpty()

  private var receiver: AppRestrictionsReceiver? = null
  private var configEntry: ConfigEntry<String>? = null

  /**
   * The listener and the receiver are registered only while their fields are null, so repeated
   * calls do not add duplicates. stop clears both fields, so a later refresh registers them again.
   */
  override fun refresh(onComplete: (Boolean) -> Unit) {
    if (configEntry == null) {
      val entry = (configProvider.get() as ConfigStore).getManualMdmConfig()
      entry.addListener(ChangeListener(this, 0))
      configEntry = entry
    }
    if (receiver == null) {
      val newReceiver = AppRestrictionsReceiver(this)
      receiver = newReceiver
      val filter = IntentFilter("android.intent.action.APPLICATION_RESTRICTIONS_CHANGED")
      AndroidUtils.registerReceiver(context, newReceiver, filter)
    }
    loadAppConfig(onComplete)
  }

  fun loadAppConfig(onComplete: ((Boolean) -> Unit)?) {
    val entry = configEntry
    // If refresh has not set configEntry, the stored value is skipped and only the restrictions
    // bundle is used. A decode or unmarshal failure gives null, which also falls back.
    var bundle = (io.valnetra.d_2.w(if (entry != null) entry.getLocalValue() as String? else null) as String?)?.let {
      val parcel = Parcel.obtain()
      try {
        val data = AndroidUtils.decodeBytes(it)
        parcel.unmarshall(data, 0, data.size)
        // unmarshall leaves the read position at the end, so it is rewound before readBundle.
        parcel.setDataPosition(0)
        parcel.readBundle()
      } catch (throwable: Throwable) {
        null
      } finally {
        parcel.recycle()
      }
    }
    if (bundle == null) {
      val restrictionsManager = context.getSystemService(Context.RESTRICTIONS_SERVICE) as? RestrictionsManager
      bundle = restrictionsManager?.applicationRestrictions
    }
    // An empty bundle is treated the same as a missing one.
    if (bundle?.isEmpty == true) {
      bundle = null
    }
    // With no config, the MDM account is signed out, lockdown is reset and the callback gets
    // false.
    if (bundle == null) {
      logger.info("(MDM) Valid app config was not found")
      clearAccount()
      (configProvider.get() as ConfigStore).getAccountLockdown().reset()
      onComplete?.invoke(false)
      return
    }
    val ssoUri: String? = io.valnetra.d_2.w(bundle.getString("sso_uri")) as String?
    val username: String?
    val passwordHash: String?
    val network: String?
    val accountType: AccountType
    val ssoLogoutUri: String?
    if (ssoUri != null) {
      username = null
      passwordHash = null
      network = null
      accountType = AccountType.Sso
      ssoLogoutUri = io.valnetra.d_2.w(bundle.getString("slo_uri")) as String?
    } else {
      // A missing network key defaults to an empty string. The config is rejected only if the
      // result after normalizing is null.
      val normalized = (io.valnetra.d_2.w(bundle.getString("network", "")) as String?)?.let {
        NetworkConfig.normalize(it)
      }
      if (normalized == null) {
        logger.error("(MDM) Invalid app config (empty network)")
        clearAccount()
        onComplete?.invoke(false)
        return
      } else {
        network = normalized
      }
      // With a username, a password is required and only its converted value is kept as the hash.
      // Without a username, the account is typed Sso even though no sso_uri was given.
      username = io.valnetra.d_2.w(bundle.getString("username")) as String?
      if (username != null) {
        val password = io.valnetra.d_2.w(bundle.getString("password")) as String?
        if (password == null) {
          logger.error("(MDM) Invalid app config (empty password)")
          clearAccount()
          onComplete?.invoke(false)
          return
        } else {
          passwordHash = io.valnetra.d_2.t(password)
        }
        accountType = AccountType.Seldezo
      } else {
        passwordHash = null
        accountType = AccountType.Sso
      }
      ssoLogoutUri = null
    }
    val lockDown: String? = bundle.getString("account_lockdown")
    // A string value counts as true for "true" or "1" in any case, so "TRUE" gives true and "yes"
    // gives false. Without a string value, the stored boolean is used and defaults to false.
    val isAccountLockDown = if (lockDown != null) {(lockDown.equals("true", true) || lockDown.equals("1", true))}
    else {bundle.getBoolean("account_lockdown", false)}
    val account = (accountsProvider.get() as AccountManager2).createAccount(username, passwordHash, network, null, null, accountType).apply {
      val customization = (customizationsProvider.get() as CustomizationProvider).getCustomizationName(null)
      val extra = ""
      applyCustomization(customization, extra)
      setSsoUrl(ssoUri)
      (this as? AccountSession)?.setSloUrl(ssoLogoutUri)
    }
    // Lockdown is stored before sign-in starts, and the sign-in manager calls signInCallback
    // through a lambda.
    val signInCallback = MdmCallback(this, account, 0, onComplete)
    (configProvider.get() as ConfigStore).getAccountLockdown().value = isAccountLockDown
    (signInManagerProvider.get() as SignInManager).signIn(account, null, null, null, { signInCallback() })
  }

  /**
   * This does nothing when no MDM account exists.
   */
  fun clearAccount() {
    val account = (accountsProvider.get() as AccountManager2).findMdmAccount() ?: return
    val callback = SignOutCallback(1, this, account)
    signOutAction.invoke(account, callback, null)
  }

  override fun stop() {
    configEntry?.release()
    configEntry = null
    receiver?.let {
      AndroidUtils.unregisterReceiver(context, it)
      receiver = null
    }
  }
}
