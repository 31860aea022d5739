/*
 * Builds the ordered list of chat capabilities offered for one contact from its type and status,
 * the sign-in state, the current account's admin mode, config entries and optional sender, player,
 * loudest-user and user-list arguments. Collaborators are held as providers and resolved with
 * get() and a cast only inside buildActions, when a branch needs them. The list order follows the
 * order of the checks. A final pass removes whatever the contact's getChildren() returns.
 */
package com.seldezo.ui

import android.content.Context
import app.account3.AccountManager2
import app.channel.ChatUser
import app.channelflow.BooleanDelegate
import app.channelflow.FlagDelegate
import app.contacts.ChannelUser
import app.contacts.ChatCapability
import app.contacts.Contact
import app.contacts.ContactManager
import app.contacts.DefaultContactTracker
import app.contacts.MultiDeviceContact
import app.dispatch2.ConfigStore
import app.favorites.FavoritesStore
import app.inject.Provider2
import app.ui.SignInManager

class ContactActionsBuilder(
  @JvmField val appContext: Context,
  @JvmField val config: ConfigStore,
  @JvmField val contactSelectorProvider: Provider2<*>,
  @JvmField val contactManagerProvider: Provider2<*>,
  @JvmField val accounts: AccountManager2,
  @JvmField val firebaseConfigProvider: Provider2<*>,
  @JvmField val favoritesProvider: Provider2<*>,
  @JvmField val signInManagerProvider: Provider2<*>,
  @JvmField val defaultContactTrackerProvider: Provider2<*>,
  @JvmField val messageEnvironmentProvider: Provider2<*>,
  @JvmField val locationSender: SendPermissionChecker,
  @JvmField val addUsersPolicy: BooleanDelegate,
  @JvmField val manageChannelPolicy: FlagDelegate,
) {

  fun buildActions(
    sender: ChannelUser?,
    player: ChannelUser?,
    loudestUser: ChannelUser?,
    contact: Contact,
    userList: String?,
  ): ArrayList<ChatCapability> {
    val capabilities = ArrayList<ChatCapability>()
    // A completed contact gets an empty list before any provider is resolved or any account state
    // is read.
    if (contact.isCompleted) {
      return capabilities
    }

    val contactType = contact.type
    val status = contact.status
    // Sign-in state and admin mode are read once per call, and every later branch reuses them.
    val signedIn = (signInManagerProvider.get() as SignInManager).isAuthenticated()
    val accountState = accounts.getCurrent()
    val isAdminMode = accountState.isAdmin()
    // The current account's contact repository supplies the online and saved checks for type 0 and
    // the mute state near the end.
    val values = accountState.contactRepository

    if (signedIn) {
      // Adds at most one of the two: UNFAVORITE when the contact is monitored, otherwise FAVORITE,
      // and only if the favorites store allows this contact.
      if ((favoritesProvider.get() as FavoritesStore).canFavorite(contact)) {
        if (contact.isMonitored()) {
          capabilities.add(ChatCapability.UNFAVORITE)
        } else {
          capabilities.add(ChatCapability.FAVORITE)
        }
      }
    }

    if (contactType == 0) {
      if (signedIn) {
        if (!isAdminMode && !contact.isGroup()) {
          capabilities.add(ChatCapability.RENAME)
        }
        // Needs the contact to be non-callable and the repository to be both online and saved.
        if (!contact.isCallable() && values.isOnline() && values.isSaved()) {
          capabilities.add(ChatCapability.RESEND_SIGNON_LINK)
        }
        if (!contact.isCallable() && contact.isDeleted()) {
          val contactManager = contactManagerProvider.get() as ContactManager
          if (contactManager.isConnected() && contact.isBroadcasting) {
            capabilities.add(ChatCapability.INVITE)
          }
        }
      }
    } else if ((contactType == 1 || contactType == 3) || contactType == 4) {
      // Only type 1 can get RENAME here, and only for a signed-in non-admin; type 4 gets RENAME
      // later under status 2.
      if (signedIn && (contactType == 1)) {
        val isChannel = contactType == 1
        val canRename = !isAdminMode && isChannel
        if (canRename) {
          capabilities.add(ChatCapability.RENAME)
        }
      }

      // The two admin actions are each gated by their own policy delegate, which is evaluated only
      // in admin mode.
      if (isAdminMode && manageChannelPolicy.delegate()) {
        capabilities.add(ChatCapability.MANAGE_CHANNEL)
      }

      if (isAdminMode && addUsersPolicy.delegate()) {
        capabilities.add(ChatCapability.ADD_USERS)
      }

      // Status 0 adds only LEAVE, for type 4. Statuses other than 0 and 2 add nothing in this
      // part.
      if (status == 0) {
        if (contactType == 4) {
          capabilities.add(ChatCapability.LEAVE)
        }
      } else if (status == 2) {
        val contactManager = contactManagerProvider.get() as ContactManager
        val isPureMesh = contactManager.isLoggedIn()
        // MUTE_SENDER needs the contact manager not logged in, no sender and a non-null player.
        if (!isPureMesh && sender == null) {
          if (player != null) {
            capabilities.add(ChatCapability.MUTE_SENDER)
          }
        }

        if (signedIn) {
          if (contactType == 4) {
            capabilities.add(ChatCapability.RENAME)
          }

          // && binds tighter than ||, so type 4 always gets INVITE here, while type 1 also needs
          // non-admin, a null userList and a null sender. Type 3 never gets it.
          if (contactType == 4 || contactType == 1 && !isAdminMode && userList == null && sender == null) {
            capabilities.add(ChatCapability.INVITE)
          }
        }

        // Only multi-device contacts get the block, kick and gag actions. Which user they target
        // depends on whether userList and sender are both null.
        val multiDeviceContact = contact as? MultiDeviceContact
        if (multiDeviceContact != null) {
          if (userList == null && sender == null) {
            if (contactType == 1) {
              val isPublicChannel = contactType == 1
              // With no userList or sender, the _LAST actions target the loudest user. This
              // requires type 1, a non-null loudest user who is not online, and an archived
              // contact.
              if (isPublicChannel && loudestUser != null && !loudestUser.isOnline()) {
                val isArchived = multiDeviceContact.isArchived()
                if (isArchived) {
                  if (multiDeviceContact.isMultiDevice() && !loudestUser.isMuted()) {
                    capabilities.add(ChatCapability.TRUST_LAST)
                  }
                  capabilities.add(ChatCapability.BLOCK_LAST)
                  if (multiDeviceContact.isMember(loudestUser.getName())) {
                    capabilities.add(ChatCapability.KICK_LAST)
                  }
                  if (multiDeviceContact.isBanned(loudestUser.getName())) {
                    capabilities.add(ChatCapability.UNGAG_LAST)
                  } else {
                    capabilities.add(ChatCapability.GAG_LAST)
                  }
                }
              }
            }
          } else {
            // DISCONNECT is added whenever userList or sender is non-null. With a null sender and
            // a non-null userList, it is the only action added here.
            capabilities.add(ChatCapability.DISCONNECT)
            // The sender actions need an archived contact and an offline sender. TRUST
            // additionally needs multi-device and an unmuted sender.
            if (sender != null && multiDeviceContact.isArchived() &&
              !sender.isOnline()
            ) {
              if (multiDeviceContact.isMultiDevice() && !sender.isMuted()) {
                capabilities.add(ChatCapability.TRUST)
              }
              capabilities.add(ChatCapability.BLOCK)
              capabilities.add(ChatCapability.KICK)
              // Exactly one of UNGAG and GAG is added, chosen by isBanned.
              if (multiDeviceContact.isBanned(sender.getName())) {
                capabilities.add(ChatCapability.UNGAG)
              } else {
                capabilities.add(ChatCapability.GAG)
              }
            }
          }
        }
      }
    }

    // MUTE needs no userList or sender, a contact manager that is not logged in and a non-null
    // mute state from the repository.
    if (userList == null && sender == null) {
      val contactManager = contactManagerProvider.get() as ContactManager
      val isPureMesh = !contactManager.isLoggedIn()
      if (isPureMesh) {
        val pttMute = values.getMuteState(contact)
        if (pttMute != null) {
          capabilities.add(ChatCapability.MUTE)
        }
      }
    }

    // The config value is cast to Boolean. updateMesh(isAdminMode) chooses which of the two send
    // checks decides SEND_LOCATION.
    val enableSendLocation = (config.getSendLocationEntry().value as Boolean)
    if (enableSendLocation) {
      if (contact.updateMesh(isAdminMode)) {
        if (SeldezoActivity.checkCanSend(contact, null, null)) {
          capabilities.add(ChatCapability.SEND_LOCATION)
        }
      } else {
        // On the non-mesh path, only a contact that is also a ChatUser can get SEND_LOCATION.
        val chatUser = contact as? ChatUser
        if (chatUser != null &&
          locationSender.canSelectContact(chatUser, null, null, false, true, null)
        ) {
          capabilities.add(ChatCapability.SEND_LOCATION)
        }
      }
    }

    val contactTracker = defaultContactTrackerProvider.get() as DefaultContactTracker
    // DEFAULT_CONTACT depends only on the tracker, whatever the contact's type or status.
    if (!contactTracker.isDisabled()) {
      capabilities.add(ChatCapability.DEFAULT_CONTACT)
    }

    if (contact.isInitialized && contact.isSelfOnline()) {
      val translationsEnabled = config.getTranslationEntry()
      // An entry still at its default adds neither toggle. Otherwise the opposite of the current
      // value is offered: true gives DISABLE_TRANSLATIONS.
      if (!translationsEnabled.isDefault()) {
        val isEnabled = translationsEnabled.value
        if (isEnabled) {
          capabilities.add(ChatCapability.DISABLE_TRANSLATIONS)
        } else {
          capabilities.add(ChatCapability.ENABLE_TRANSLATIONS)
        }
      }
    }

    // removeAll drops every capability that also appears in the contact's children.
    capabilities.removeAll(contact.getChildren())
    return capabilities
  }
}
