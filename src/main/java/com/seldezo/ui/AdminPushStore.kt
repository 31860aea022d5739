/*
 * Declares a store for a single pending admin push, made of an account id, a target screen, a
 * variant and a primary flag. Each field can be read or set alone, or all at once, and the store
 * offers a per-account check and a clear.
 */
package com.seldezo.ui

interface AdminPushStore {
   public fun clear()

   public fun getPendingAccountId(): String?

   public fun getPendingTargetScreen(): RecentTabs?

   public fun getPendingVariant(): String?

   public fun getPrimaryAdminPush(): Boolean?

   public fun hasPendingAdminPush(accountId: String): Boolean

   public fun isPendingAdminPush(): Boolean

   public fun setPendingAccountId(accountId: String?)

   public fun setPendingAdminPush(accountId: String, primaryAdminPush: Boolean, targetScreen: RecentTabs, variant: String)

   public fun setPendingTargetScreen(targetScreen: RecentTabs?)

   public fun setPendingVariant(variant: String?)

   public fun setPrimaryAdminPush(primaryAdminPush: Boolean?)
}
