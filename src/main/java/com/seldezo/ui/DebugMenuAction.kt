/*
 * Runs one debug-menu action chosen by the type number given at construction. Each branch gets its
 * services from the passed components or from AppServices, casting them to the concrete class it
 * needs. The local hit string is shared across branches: case 0 puts the network name in it, case
 * 2 the Firebase ID, and case 5 uses it as a fallback account id. Cases 1 and 3 to 9 only start
 * screens, flows or browser tabs. Types outside 0 to 8 open the add-users screen.
 */
package com.seldezo.ui

import app.account3.AccountManager2
import android.content.Intent
import android.widget.TextView
import app.iap2.BillingApi
import browser.CustomTabsController
import app.ui.AppController
import app.ui.AppServices
import app.ui.LayoutIds
import client.SignInManager
import app.ui.ViewIds
import com.seldezo.ui.adminconsolebanner.AdminConsoleBenefitsActivity
import com.seldezo.ui.channelmanagement.AddUsersExistingChannelActivity
import com.seldezo.ui.channelmanagement.CreateChannelActivity
import com.seldezo.ui.emergencyUpsell.EmergencyUpsellActivity
import config.ZelloConfig
import app.crypto.CryptoEngine
import app.history2.MultiActionClickListener
import app.net.ClientSession
import app.net.Transport
import app.session.AppComponents
import app.session.ServerRequest
import app.session.UrlLoadCallback

internal class DebugMenuAction(
   private val activity: SeldezoActivity,
   private val components: AppComponents,
   private val type: Int
) : () -> Unit {

   public override fun invoke() {
      var hit: String = ""
      // These locals shadow the fields, so each branch reads them once.
      val components = this.components
      val activity = this.activity
      when (this.type) {
         0 -> {
            // Invalidation is attempted only when isSsoRequired() returns true and
            // io.valnetra.d_2.w gives a non-null result for the current token. Otherwise control
            // falls through to the "not invalidated" toast.
            val signedIn: Boolean = (activity.analyticsProvider.get() as SignInManager).isSsoRequired()
            val preferences = (components.networkEnvironment.get() as ClientSession).preferences
            if (signedIn) {
               val accounts = components.accounts
               val token = (accounts.get() as AccountManager2).getCurrent().token
               if (io.valnetra.d_2.w(token) != null) {
                  val transport = components.server.get() as Transport
                  // A null network leaves hit at its initial value, and that value is still passed
                  // to updateToken.
                  val network = preferences.getNetwork()
                  if (network != null) {
                     hit = network
                  }

                  // The transport gets the MD5 hex of the token rather than the token itself.
                  val tokenHash = (AppServices.cryptoProvider.get() as CryptoEngine).md5hex(token)
                  // On success it re-reads the account's current token, sends a new ServerRequest
                  // with it, and returns. The return skips the failure toast below.
                  if (transport.updateToken(hit, tokenHash)) {
                     (AppServices.uiManagerProvider.get() as AppController).showToast("Token was invalidated!")
                     val environment = AppServices.networkCoreEnvironmentProvider.get() as ClientSession
                     val currentToken = (accounts.get() as AccountManager2).getCurrent().token
                     ServerRequest(environment, preferences, currentToken).execute(null, null)
                     return
                  }
               }
            }

            (AppServices.uiManagerProvider.get() as AppController).showToast("Token was not invalidated!")
         }
         1 -> {
            val appContext = AppServices.appContext
            activity.startActivity(Intent(appContext, DiagnosticInfoActivity::class.java))
         }
         2 -> {
            val firebaseId = (components.config.get() as ZelloConfig).firebaseId().value as String?
            if (firebaseId != null) {
               hit = firebaseId
            }

            // Shows the Firebase ID in a selectable text view, so it can be read or copied even if
            // the button listener is not used.
            val view = activity.layoutInflater.inflate(LayoutIds.dialog_text, null)
            val message = view.findViewById<TextView>(ViewIds.message)
            if (message != null) {
               message.text = hit
               message.setTextIsSelectable(true)
            }

            val helper = ProgressDialogHelper(true, true, 4)
            val dialog = helper.createDialog(activity, "Firebase ID", view, false)
            // The listener is handed the same string that is shown, together with the dialog it
            // belongs to.
            helper.addNegativeButton("Copy & close", null, MultiActionClickListener(activity, hit, 1, dialog))
            dialog.show()
         }
         3 -> {
            val applicationContext = activity.applicationContext
            val controller = CustomTabsController(applicationContext, AppServices.logger)
            controller.launch("https://vendor.example", activity, UrlLoadCallback(controller))
         }
         4 -> (AppServices.iapClientProvider.get() as BillingApi).launchSubscriptionFlow(activity)
         5 -> {
            val billing = AppServices.iapClientProvider.get() as BillingApi
            // When the billing client has no account id, hit is passed exactly as it was
            // initialised, because this branch never assigns it.
            val accountId = (AppServices.iapClientProvider.get() as BillingApi).accountId
            billing.launchPurchaseFlow(activity, accountId ?: hit)
         }
         6 -> activity.startActivity(Intent(activity, EmergencyUpsellActivity::class.java))
         7 -> {
            activity.startActivity(Intent(activity, AdminConsoleBenefitsActivity::class.java))
         }
         // Request codes 50 here and 51 below tell the two channel screens' results apart when
         // they return to the activity.
         8 -> activity.startActivityForResult(Intent(activity, CreateChannelActivity::class.java), 50)
         else -> {
            val intent = Intent(activity, AddUsersExistingChannelActivity::class.java)
            intent.putExtra("existingChannelName", "Everyone")
            activity.startActivityForResult(intent, 51)
         }
      }
   }
}
