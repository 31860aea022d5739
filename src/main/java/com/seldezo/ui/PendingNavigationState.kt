/*
 * Holds at most one admin push waiting for its screen: its account id, the primary flag, the
 * target screen and the variant. Every method is synchronized on the instance, so the four writes
 * of setPendingAdminPush and the four resets of clear are seen whole by any other synchronized
 * read. Only the account id marks a push as pending; the other fields are read beside it.
 */
package com.seldezo.ui

import javax.inject.Inject
import javax.inject.Singleton

/**
 * The app's one AdminPushStore: keeps the admin push that is waiting for its screen in memory.
 */
@Singleton
class PendingNavigationState @Inject constructor() : AdminPushStore {
    private var accountId: String? = null
    private var primaryAdminPush: Boolean? = null
    private var targetScreen: RecentTabs? = null
    private var variant: String? = null

    @Synchronized
    override fun clear() {
        accountId = null
        primaryAdminPush = null
        targetScreen = null
        variant = null
    }

    @Synchronized
    override fun getPendingAccountId(): String? = accountId

    @Synchronized
    override fun getPendingTargetScreen(): RecentTabs? = targetScreen

    @Synchronized
    override fun getPendingVariant(): String? = variant

    @Synchronized
    override fun getPrimaryAdminPush(): Boolean? = primaryAdminPush

    /**
     * True when a push is pending for exactly this account.
     */
    @Synchronized
    override fun hasPendingAdminPush(accountId: String): Boolean {
        // The id must match exactly, case included.
        return isPendingAdminPush() && accountId == this.accountId
    }

    /**
     * Setting only the target screen, variant or primary flag leaves this false;
     * setPendingAccountId(null) ends the pending push while the other fields keep their values.
     */
    @Synchronized
    override fun isPendingAdminPush(): Boolean = accountId != null

    @Synchronized
    override fun setPendingAccountId(accountId: String?) {
        this.accountId = accountId
    }

    @Synchronized
    override fun setPendingAdminPush(accountId: String, primaryAdminPush: Boolean, targetScreen: RecentTabs, variant: String) {
        this.accountId = accountId
        this.primaryAdminPush = primaryAdminPush
        this.targetScreen = targetScreen
        this.variant = variant
    }

    @Synchronized
    override fun setPendingTargetScreen(targetScreen: RecentTabs?) {
        this.targetScreen = targetScreen
    }

    @Synchronized
    override fun setPendingVariant(variant: String?) {
        this.variant = variant
    }

    @Synchronized
    override fun setPrimaryAdminPush(primaryAdminPush: Boolean?) {
        this.primaryAdminPush = primaryAdminPush
    }
}
