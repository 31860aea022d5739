package com.seldezo.ui

import app.account3.AccountSupplier
import dispatch.FirebaseConfig
import app.history4.SelectionMode
import app.ui.ContactNameFormatter
import services.SignInManager

abstract class BaseAccountFragment(
   firebaseConfig: FirebaseConfig,
   activeAccount: AccountSupplier,
   displayNames: ContactNameFormatter,
   signInManager: SignInManager
) : ContactDescriptions(firebaseConfig, activeAccount, displayNames, signInManager), Identifiable {
   /**
    * Starts at NONE.
    */
   var syncState: SelectionMode = SelectionMode.NONE
   /**
    * Always -1 here, since this val is set once. Subclasses can report a real value by overriding
    * getStartTime.
    */
   @JvmField val startTime: Long = -1L

   open fun getStartTime(): Long {
      return startTime
   }

   abstract fun matches(other: BaseAccountFragment): Boolean

   /**
    * Always null for this base class.
    */
   override val id: String?
      get() {
         return null
      }
}
