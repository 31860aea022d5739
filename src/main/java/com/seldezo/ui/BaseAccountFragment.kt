/*
 * Abstract base for list rows built on ContactDescriptions. It holds a mutable SelectionMode sync
 * state that starts at NONE, leaves matching against another row to subclasses, and reports a null
 * id.
 */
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
) : ContactDescriptions(firebaseConfig, activeAccount, displayNames, signInManager), ListItem {
   var syncState: SelectionMode = SelectionMode.NONE
   /**
    * Always -1 here. Subclasses report the time that their row starts at by overriding it.
    */
   open val startTime: Long
      get() = -1L

   abstract fun matches(other: BaseAccountFragment): Boolean

   override fun getId(): String? {
      return null
   }
}
