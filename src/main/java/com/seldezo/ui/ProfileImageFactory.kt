/*
 * Serves two roles that share one flag, unwrapParent. As a conversations factory, create pulls
 * services from the plug-in environment and builds a notifier and a session state from two cached
 * providers. It then hands these and the other services to a new NewConversationsController. As a
 * child provider, getChildren lists a chat node's items, or the items of the node's parent when
 * the flag is set.
 */
package com.seldezo.ui

import app.newconversations.ConversationNotifier
import app.newconversations.NewConversations
import app.newconversations.NewConversationsController
import app.newconversations.NewConversationsFactory
import app.plugins2.PlugInEnvironment
import app.profile.AvatarRenderer
import app.provider.CachedProvider
import app.core.SessionStateHolder
import app.ui.AppServices
import app.ui.ContactNameFormatter
import nodes.ChatNode
import tree.ChildProvider

class ProfileImageFactory() : NewConversationsFactory, ChildProvider {

    /**
     * Set only through the secondary constructor; the primary one leaves it false.
     */
    var unwrapParent: Boolean = false

    constructor(unwrapParent: Boolean) : this() {
        this.unwrapParent = unwrapParent
    }

    override fun create(environment: PlugInEnvironment, profileImages: AvatarRenderer): NewConversations {
        val preferences = environment.getPreferences()
        val navigationHandler = NavigationHandler(environment.getContext())
        val languageManager = environment.getLanguageManager()
        val messageQueue = environment.getMessageQueue()
        val notifier = ConversationNotifier(preferences, navigationHandler, languageManager, messageQueue)
        // The two providers, built with 0 and 1, go into the session state in that order.
        val firstCache = CachedProvider(0)
        val secondCache = CachedProvider(1)
        val displayNames = AppServices.displayNamesProvider.get() as ContactNameFormatter
        val config = AppServices.config
        val sessionState = SessionStateHolder(firstCache, secondCache, displayNames, config)
        // A set unwrapParent turns includeAll on even when the environment is not logged in.
        val includeAll = unwrapParent || environment.isLoggedIn
        // The call manager's timeout between conversations is passed on as the conversation limit.
        val conversationLimit = environment.getCallManager().getTimeoutBetweenConversations()
        val mediaStore = environment.getMediaStore()
        val network = environment.getNetwork()
        val security = environment.getSecurity()
        val scheduler = environment.getScheduler()
        val images = environment.getImages()
        val alerts = environment.getAlerts()
        return NewConversationsController(notifier, profileImages, sessionState, conversationLimit, mediaStore, network, security, scheduler, images, alerts, includeAll)
    }

    override fun getChildren(parent: Any?): Iterable<Any> {
        // A null node, or a null result from unwrapping, gives an empty list rather than an
        // exception.
        return (parent as ChatNode?)?.let { p -> if (unwrapParent) p.getParent() else p }?.getItems() ?: emptyList()
    }
}
