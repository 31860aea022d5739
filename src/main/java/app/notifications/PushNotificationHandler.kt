/*
 * Filters incoming push payloads, given as Bundles, and turns each accepted one into a server
 * task, a listener item, a direct AppController call or a system notification. onNotification is
 * the entry point. It stops when d0_2.h is null or the app is locked out, and it sends pushes for
 * another stored account to handleNotification only while the enabled flag is set. For the current
 * account it either posts a ClientActionTask while signed in or falls back to handleNotification.
 * handleNotification switches on the "type" string, checks the sender name, the config settings
 * and getAccountId, and then hands a NotificationItemImpl to the ContactItemListener; type "n"
 * instead shows a notification and reports to the LoginListener. getNotificationId parses the
 * payload's "id" for every listener item.
 */
package app.notifications

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import app.account3.Account2
import app.account3.AccountManager2
import app.analytics.LoginListener
import app.contacts.ChannelUser
import app.channel.CompanyInfo
import app.dispatch2.ConfigStore
import app.geom.DebugLog
import app.inject.Provider2
import app.jobs.NotificationListener
import app.messages.ContactItemListener
import app.photo.ImageUtils
import app.plugins2.PlugInHost
import app.resources.Drawables
import app.session.ClientActionTask
import app.ui.AppController
import app.ui.AppRestriction
import app.ui.AppServices
import app.ui.LogSink
import app.ui.ResourceIds
import com.seldezo.ui.ProxyActivity
import io.valnetra.d_2
import kotlin.reflect.d0_2

/**
 * The dependencies are kept as providers and resolved with get() only where a push needs them. A
 * push skipped by an early check never resolves the listener, AppController or account providers.
 */
class PushNotificationHandler(
   val context: Context,
   logger: LogSink,
   pluginRegistry: Provider2<PlugInHost>,
   messageNotificationManagerProvider: Provider2<ContactItemListener>,
   uiManagerProvider: Provider2<AppController>,
   configProvider: Provider2<ConfigStore>,
   trialEngagementPushNotificationAnalytics: LoginListener,
   helperProvider: Provider2<User>,
   accounts: Provider2<AccountManager2>
) : NotificationListener {
   val logger: LogSink
   val plugins: Provider2<PlugInHost>
   val configProvider: Provider2<ConfigStore>
   val trialEngagementAnalytics: LoginListener
   val messageNotificationManagerProvider: Provider2<ContactItemListener>
   val uiManagerProvider: Provider2<AppController>
   val helperProvider: Provider2<User>
   val accounts: Provider2<AccountManager2>
   /**
    * Read in onNotification and through isVisible, and written only by init and setVisible. It
    * decides whether pushes for a non-current stored account are handled, and whether a
    * current-account push goes through while the "offline" setting is on.
    */
   var enabled: Boolean

   init {
      this.logger = logger
      this.plugins = pluginRegistry
      this.messageNotificationManagerProvider = messageNotificationManagerProvider
      this.uiManagerProvider = uiManagerProvider
      this.configProvider = configProvider
      this.trialEngagementAnalytics = trialEngagementPushNotificationAnalytics
      this.helperProvider = helperProvider
      this.accounts = accounts
      // Starting true means pushes for other stored accounts are delivered until setVisible(false)
      // is called.
      this.enabled = true
   }

   override fun onNotification(notification: Bundle) {
      // Nothing is processed when d0_2.h is null. The lock-out check below runs before any payload
      // key is read, so a locked-out app drops every push type.
      val seldezo = d0_2.h ?: return
      if (this.plugins.get().restrictions().value.contains(AppRestriction.lockedOut)) {
         AppServices.logger.info("(PUSH) Skipping incoming push (app locked out)")
         return
      }
      // "pn" names the target account. An empty value becomes null, which counts as no account and
      // sends the push down the current-account path below.
      val notificationAccountId: String? = ImageUtils.nullIfEmpty(notification.getString("pn"))
      val currentAccount: Account2 = seldezo.accountManager.getCurrent()
      // Pushes for a known account other than the current one are handled only while enabled
      if (notificationAccountId != null && currentAccount.id != notificationAccountId) {
         // An id that AccountManager2 does not know is dropped here without a log line. Example:
         // current id "A", pn "B" stored and enabled true calls handleNotification; with enabled
         // false nothing happens.
         if (this.accounts.get().get(notificationAccountId) != null && this.enabled) {
            this.handleNotification(notification)
         }
         return
      }
      val session = d0_2.h
      if (session != null) {
         // A missing type becomes "". That matches neither special case here nor any when branch
         // in handleNotification, so it would end in the voice handling.
         val type: String = notification.getString("type") ?: ""
         // Types "j" and "n" skip the signed-in server path even while signed in, so they can only
         // reach local handling.
         val onlyContactPush: Boolean = type == "j"
         val onlyTrialEngagementPush: Boolean = type == "n"
         val connectionState = session.connectionState
         if (connectionState.isSignedIn() && !onlyContactPush && !onlyTrialEngagementPush) {
            // While signed in, the push only asks the client to talk to the server
            val command: String? = notification.getString("command")
            // Only the literal "check_user" command leads to task 26, and only when signed in but
            // not connected; a "check_user" push while connected does nothing. Any other or
            // missing command posts task 24.
            if (!ImageUtils.isEmpty(command) && command == "check_user") {
               if (connectionState.isSignedIn() && !connectionState.isConnected()) {
                  session.logger.info("Sn pushed keep alive")
                  session.postTask(ClientActionTask(26, session))
               }
            } else {
               AppServices.logger.info("Supernode advised to check offline mesages")
               session.postTask(ClientActionTask(24, session))
            }
         } else if (session.isAlwaysShowContacts() && (!session.settings.getBoolean("offline") || this.enabled)) {
            this.handleNotification(notification)
         }
      }
   }

   override fun isVisible(): Boolean {
      return this.enabled
   }

   override fun setVisible(visible: Boolean) {
      this.enabled = visible
   }

   /**
    * Gives the account a push belongs to, or null to make the caller skip it. With no "pn" it
    * returns the current account's id, or null when d0_2.h, the current account or its id is
    * missing. With a "pn" it accepts the current account's id at once; otherwise AccountManager2
    * must know the id. Example: pn "B", current "A", "B" stored gives "B"; "B" unknown gives null.
    */
   fun getAccountId(notification: Bundle): String? {
      val accountId: String? = ImageUtils.nullIfEmpty(notification.getString("pn"))
      val session = d0_2.h
      var currentAccountId: String? = null
      if (ImageUtils.isEmpty(accountId)) {
         if (session != null) {
            val current: Account2? = session.accountManager.getCurrent()
            if (current != null) {
               currentAccountId = current.id
            }
         }
         return ImageUtils.nullIfEmpty(currentAccountId)
      }
      if (session != null) {
         val current: Account2? = session.accountManager.getCurrent()
         // Matching the current account returns before the AccountManager2 lookup, so this id is
         // accepted without that lookup.
         if (current != null && current.id == accountId) {
            return accountId
         }
      }
      if (this.accounts.get().get(accountId) == null) {
         return null
      }
      return accountId
   }

   /**
    * Each when branch returns, so only unmatched types reach the voice handling after it. The "a",
    * "i", "l", "n" and "c" branches check a name, then the push setting, then getAccountId, while
    * the voice path resolves the account before checking the push setting. Settings are read on
    * every push, so a changed setting applies to the next one.
    */
   fun handleNotification(notification: Bundle) {
      val type: String = notification.getString("type") ?: ""

      val messageListeners = this.messageNotificationManagerProvider
      val configs = this.configProvider
      val log: LogSink = this.logger
      when (type) {
         "a" -> {
            val ownerName: String? = notification.getString("username")
            if (ImageUtils.isEmpty(ownerName)) {
               log.info("(PUSH) Skipping incoming user alert (no name)")
            } else if (!(configs.get().getEnablePush().value as Boolean)) {
               DebugLog.infoWrapped("(PUSH) Skipping incoming alert for user ", ownerName, " (push disabled)", log)
            } else {
               val accountId: String? = this.getAccountId(notification)
               if (accountId == null) {
                  log.info("(PUSH) Skipping incoming user alert as there's no account")
               } else {
                  val message: String? = notification.getString("message")
                  log.info("(PUSH) Incoming alert from user $ownerName")
                  val listener: ContactItemListener = messageListeners.get()
                  val notificationId: Long = getNotificationId(notification)
                  val languageManager = AppServices.languageManager
                  // User alerts and channel alerts both build kind 2 with the message text. Only
                  // the channel branch passes a ChannelUser.
                  val item = NotificationItemImpl(2, null, notificationId, message, languageManager, null)
                  // The non-null assertion relies on the isEmpty check above having turned away a
                  // missing name.
                  listener.onItemAdded(item, ownerName!!, accountId)
               }
            }
            return
         }
         "i" -> {
            val ownerName: String? = notification.getString("username")
            if (ImageUtils.isEmpty(ownerName)) {
               log.info("(PUSH) Skipping incoming user alert (no name)")
            } else {
               val config: ConfigStore = configs.get()
               if (!(config.getEnablePush().value as Boolean)) {
                  DebugLog.infoWrapped("(PUSH) Skipping incoming alert from user ", ownerName, " (push disabled)", log)
               } else if (!(config.getAllowImageMessage().value as Boolean)) {
                  DebugLog.infoWrapped("(PUSH) Skipping incoming alert from user ", ownerName, " (images disabled)", log)
               } else {
                  val accountId: String? = this.getAccountId(notification)
                  if (accountId == null) {
                     DebugLog.infoWrapped("(PUSH) Skipping incoming image from user ", ownerName, " (no account)", log)
                  } else {
                     log.info("(PUSH) Incoming image from user $ownerName")
                     val listener: ContactItemListener = messageListeners.get()
                     val notificationId: Long = getNotificationId(notification)
                     val languageManager = AppServices.languageManager
                     val item = NotificationItemImpl(8, null, notificationId, null, languageManager, null)
                     listener.onItemAdded(item, ownerName!!, accountId)
                  }
               }
            }
            return
         }
         "j" -> {
            // Type "j" reuses the text path with isLastSeen true, which logs an accepted
            // invitation and marks the item read.
            this.handleText(notification, true)
            return
         }
         "l" -> {
            val ownerName: String? = notification.getString("username")
            if (ImageUtils.isEmpty(ownerName)) {
               log.info("(PUSH) Skipping incoming user location (no name)")
            } else if (!(configs.get().getEnablePush().value as Boolean)) {
               DebugLog.infoWrapped("(PUSH) Skipping incoming location from user ", ownerName, " (push disabled)", log)
            } else {
               val accountId: String? = this.getAccountId(notification)
               if (accountId == null) {
                  DebugLog.infoWrapped("(PUSH) Skipping incoming location from user ", ownerName, " (no account)", log)
               } else {
                  val message: String? = notification.getString("message")
                  log.info("(PUSH) Incoming location from user $ownerName")
                  val listener: ContactItemListener = messageListeners.get()
                  val notificationId: Long = getNotificationId(notification)
                  val languageManager = AppServices.languageManager
                  // Locations carry the message text with kind 512 and, like the other user
                  // branches, no ChannelUser.
                  val item = NotificationItemImpl(512, null, notificationId, message, languageManager, null)
                  listener.onItemAdded(item, ownerName!!, accountId)
               }
            }
            return
         }
         "t" -> {
            this.handleText(notification, false)
            return
         }
         "n" -> {
            val ownerName: String? = notification.getString("username")
            if (ImageUtils.isEmpty(ownerName)) {
               log.info("(PUSH) Skipping incoming trial engagement alert (no name)")
            } else if (!(configs.get().getEnablePush().value as Boolean)) {
               DebugLog.infoWrapped("(PUSH) Skipping incoming alert for user ", ownerName, " (push disabled)", log)
            } else {
               val accountId: String? = this.getAccountId(notification)
               if (accountId == null) {
                  log.info("(PUSH) Skipping incoming trial engagement alert as there's no account")
               } else {
                  // The account is looked up again here. An id that getAccountId accepted only by
                  // matching the current account still needs an AccountManager2 entry with a
                  // non-empty network name to go on.
                  val account: Account2? = this.accounts.get().get(accountId)
                  val networkName: String? = if (account == null) null else account.getNetwork().getName()
                  if (ImageUtils.isEmpty(networkName)) {
                     DebugLog.infoWrapped(
                        "(PUSH) Skipping incoming trial engagement alert for user ",
                        ownerName,
                        " (no network)",
                        log
                     )
                  } else {
                     val nav: String? = notification.getString("nav")
                     if (ImageUtils.isEmpty(nav)) {
                        DebugLog.infoWrapped(
                           "(PUSH) Skipping incoming trial engagement alert for user ",
                           ownerName,
                           " (no nav destination)",
                           log
                        )
                     } else {
                        // Unknown nav values fall back to Contacts. Only a missing or empty nav
                        // stops the alert.
                        val destination: TrialEngagementNotificationAnalyticsNavDestination = when (nav!!) {
                           "contacts" -> TrialEngagementNotificationAnalyticsNavDestination.Contacts
                           "iap" -> TrialEngagementNotificationAnalyticsNavDestination.Iap
                           "channels" -> TrialEngagementNotificationAnalyticsNavDestination.Channels
                           else -> TrialEngagementNotificationAnalyticsNavDestination.Contacts
                        }

                        // Title, body and variant must all be non-empty, checked in that order.
                        // The first one missing is logged and ends the alert.
                        val title: String? = notification.getString("title")
                        if (ImageUtils.isEmpty(title)) {
                           DebugLog.infoWrapped(
                              "(PUSH) Skipping incoming trial engagement alert for user ",
                              ownerName,
                              " (no title)",
                              log
                           )
                        } else {
                           val body: String? = notification.getString("body")
                           if (ImageUtils.isEmpty(body)) {
                              DebugLog.infoWrapped(
                                 "(PUSH) Skipping incoming trial engagement alert for user ",
                                 ownerName,
                                 " (no body)",
                                 log
                              )
                           } else {
                              val variant: String? = notification.getString("variant")
                              if (ImageUtils.isEmpty(variant)) {
                                 DebugLog.infoWrapped(
                                    "(PUSH) Skipping incoming trial engagement alert for user ",
                                    ownerName,
                                    " (no variant)",
                                    log
                                 )
                              } else {
                                 log.info("(PUSH) Incoming trial engagement alert for user $ownerName to nav $nav")
                                 val ownerAccount: Account2? = this.accounts.get().get(accountId)
                                 // False whenever the repeated account lookup returns null at this
                                 // point.
                                 val forNetworkOwner: Boolean
                                 if (ownerAccount == null) {
                                    forNetworkOwner = false
                                 } else {
                                    forNetworkOwner = ownerAccount.isNetworkOwner()
                                 }

                                 val appContext: Context = this.context
                                 val alert: BaseNotification =
                                    BaseNotification.createInstance(appContext, 9999, "seldezo_work_trial_engagement")
                                 alert.smallIcon = Drawables.ic_logo_small
                                 alert.color = appContext.getColor(ResourceIds.ic_orange_light)
                                 alert.ongoing = false
                                 alert.autoCancel = true
                                 val helper: User = this.helperProvider.get()
                                 // Contacts and Channels share the openChannelsScreen action and
                                 // differ only in their boolean extra. Iap uses its own action and
                                 // extra.
                                 val intent: Intent = when (destination) {
                                    TrialEngagementNotificationAnalyticsNavDestination.Contacts ->
                                       Intent("com.seldezo.openChannelsScreen", null as Uri?)
                                          .putExtra("com.seldezo.openUsersScreen", true)
                                    TrialEngagementNotificationAnalyticsNavDestination.Iap ->
                                       Intent("com.seldezo.openTrialSubscriptionScreen", null as Uri?)
                                          .putExtra("com.seldezo.openSubscriptionScreen", true)
                                    TrialEngagementNotificationAnalyticsNavDestination.Channels ->
                                       Intent("com.seldezo.openChannelsScreen", null as Uri?)
                                          .putExtra("com.seldezo.openChannelsScreen", true)
                                 }

                                 // setClassName makes the intent explicit for ProxyActivity,
                                 // resolved against helper.appContext. The account id, variant and
                                 // owner flag travel as extras.
                                 val launchIntent: Intent = intent.setClassName(helper.appContext, ProxyActivity::class.java.name)
                                 launchIntent.putExtra("com.seldezo.accountId", accountId)
                                 launchIntent.putExtra("com.seldezo.pushNotificationVariant", variant)
                                 launchIntent.putExtra("com.seldezo.pushNotificationForNetworkOwner", forNetworkOwner)
                                 // A fresh random request code keeps this PendingIntent apart from
                                 // one made for an earlier alert. Android treats PendingIntents
                                 // that differ only in extras as the same one.
                                 val requestCode: Int = AppServices.cryptoProvider.get().nextInt()
                                 alert.contentIntent = PendingIntent.getActivity(appContext, requestCode, launchIntent, 67108864)
                                 alert.title = title
                                 alert.text = body
                                 alert.show()
                                 // Analytics are reported only after show(), so a skipped alert is
                                 // never counted. The assertions rely on the isEmpty checks on
                                 // variant and network name above.
                                 this.trialEngagementAnalytics.onSignInWithNetwork(forNetworkOwner, variant!!, networkName!!)
                              }
                           }
                        }
                     }
                  }
               }
            }
            return
         }
         "c" -> {
            // For channels the "channel" key holds the name the listener receives. "username", if
            // present, is the author.
            val ownerName: String? = notification.getString("channel")
            if (ImageUtils.isEmpty(ownerName)) {
               log.info("(PUSH) Skipping incoming channel alert (no name)")
            } else if (!(configs.get().getEnablePush().value as Boolean)) {
               DebugLog.infoWrapped("(PUSH) Skipping incoming alert from channel ", ownerName, " (push disabled)", log)
            } else {
               val accountId: String? = this.getAccountId(notification)
               if (accountId == null) {
                  DebugLog.infoWrapped("(PUSH) Skipping incoming alert from channel ", ownerName, " (no account)", log)
               } else {
                  val author: String? = notification.getString("username")
                  val channelUser: ChannelUser?
                  if (!ImageUtils.isEmpty(author)) {
                     val authorFullName: String? = notification.getString("author_full_name")
                     val crosslink: String? = notification.getString("crosslink")
                     val companyInfo: CompanyInfo?
                     val originalSender: String?
                     if (!ImageUtils.isEmpty(crosslink)) {
                        companyInfo = CompanyInfo.create(
                           crosslink, notification.getString("company_name"), notification.getString("company_logo")
                        )
                        originalSender = notification.getString("original_sender")
                     } else {
                        companyInfo = null
                        originalSender = null
                     }

                     channelUser = ChannelUser(author, authorFullName, 0, 0, companyInfo, originalSender)
                  } else {
                     channelUser = null
                  }

                  val message: String? = notification.getString("message")
                  log.info("(PUSH) Incoming alert from channel $ownerName")
                  val listener: ContactItemListener = messageListeners.get()
                  val notificationId: Long = getNotificationId(notification)
                  val languageManager = AppServices.languageManager
                  val item = NotificationItemImpl(2, channelUser, notificationId, message, languageManager, null)
                  listener.onItemAdded(item, ownerName!!, accountId)
               }
            }
            return
         }
      }

      // Any other type is treated as an incoming voice message
      val username: String? = d_2.w(notification.getString("username"))?.toString()
      // A null result skips the push. No isEmpty check is made on the converted name here, unlike
      // the other branches.
      if (username == null) {
         log.info("(PUSH) Skipping incoming user voice (no name)")
      } else {
         val accountId: String? = this.getAccountId(notification)
         if (accountId == null) {
            DebugLog.infoWrapped("(PUSH) Skipping incoming voice from user ", username, " (no account)", log)
         } else {
            val config: ConfigStore = configs.get()
            if (!(config.getEnablePush().value as Boolean)) {
               DebugLog.infoWrapped("(PUSH) Skipping incoming voice from user ", username, " (push disabled)", log)
            } else {
               val session = d0_2.h
               if (session != null) {
                  val current: Account2? = session.accountManager.getCurrent()
                  // The voice push goes to AppController only when it is for the current account,
                  // the "offline" setting is off and the start-on-audio setting is on. Otherwise
                  // it falls through and becomes a listener item.
                  if (current != null && current.id == accountId && !session.settings.getBoolean("offline") &&
                     (config.getStartOnAudioPush().value as Boolean)
                  ) {
                     log.info("(PUSH) Incoming voice from user $username")
                     // Returning here means no listener item is added for a push handed to
                     // AppController.
                     this.uiManagerProvider.get().setUsername(username)
                     return
                  }
               }

               log.info("(PUSH) Incoming audio from user $username")
               val listener: ContactItemListener = messageListeners.get()
               val notificationId: Long = getNotificationId(notification)
               val languageManager = AppServices.languageManager
               // Voice items use kind 1 with no message text.
               listener.onItemAdded(NotificationItemImpl(1, null, notificationId, null, languageManager, null), username, accountId)
            }
         }
      }
   }

   /**
    * Shared by types "t" and "j". It needs a name, the push setting and the text setting, then an
    * account. isLastSeen changes only the log line and the read flag; both cases build kind 4096
    * with the message text.
    */
   fun handleText(notification: Bundle, isLastSeen: Boolean) {
      val userId: String? = notification.getString("username")
      val log: LogSink = this.logger
      if (ImageUtils.isEmpty(userId)) {
         log.info("(PUSH) Skipping incoming text voice (no name)")
      } else {
         val config: ConfigStore = this.configProvider.get()
         if (!(config.getEnablePush().value as Boolean)) {
            DebugLog.infoWrapped("(PUSH) Skipping incoming text from user ", userId, " (push disabled)", log)
         } else if (!(config.getAllowTextMessage().value as Boolean)) {
            DebugLog.infoWrapped("(PUSH) Skipping incoming text from user ", userId, " (texts disabled)", log)
         } else {
            val accountId: String? = this.getAccountId(notification)
            if (accountId == null) {
               DebugLog.infoWrapped("(PUSH) Skipping incoming text from user ", userId, " (no account)", log)
            } else {
               val message: String? = notification.getString("message")
               if (isLastSeen) {
                  DebugLog.infoWrapped("(PUSH) User ", userId, " accepted invitation", log)
               } else {
                  DebugLog.infoAppended("(PUSH) Incoming text from user ", userId, log)
               }

               val notificationId: Long = getNotificationId(notification)
               val languageManager = AppServices.languageManager
               val item = NotificationItemImpl(4096, null, notificationId, message, languageManager, null)
               // read is set explicitly, so "j" items arrive already read and "t" items unread.
               item.read = isLastSeen
               val listener: ContactItemListener = this.messageNotificationManagerProvider.get()
               listener.onItemAdded(item, userId!!, accountId)
            }
         }
      }
   }

   companion object {
      /**
       * Parses "id" as a Long. A missing value returns 0, and any parse failure also returns 0
       * through fallback, so callers cannot tell an unparsable id from a missing one. Example:
       * "42" gives 42, while "abc" or "" gives 0, because toLong throws on both.
       */
      @JvmStatic
      fun getNotificationId(notification: Bundle): Long {
         val id: String? = notification.getString("id")
         val fallback: Long = 0L
         if (id == null) {
            return 0L
         } else {
            val notificationId: Long
            try {
               notificationId = id.toLong()
            } catch (e: Throwable) {
               return fallback
            }

            return notificationId
         }
      }
   }
}
