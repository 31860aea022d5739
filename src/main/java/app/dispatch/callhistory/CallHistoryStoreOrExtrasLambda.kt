/*
 * Returns, by the kind fixed at construction, either the activity's ViewModelStore or its default
 * CreationExtras, typed as Any so callers must cast.
 */
package app.dispatch.callhistory

import com.seldezo.ui.dispatch.DispatchCallHistoryActivity

class CallHistoryStoreOrExtrasLambda(
        val activity: DispatchCallHistoryActivity,
        val kind: Int
) : Function0<Any> {
  // Even kinds supply the view model store, odd kinds the default creation extras.
  override fun invoke(): Any {
    // A kind outside 0 to 6, such as 8 or -1, reaches the else branch and gets creation extras.
    when (kind) {
      0 -> return activity.viewModelStore
      1 -> return activity.defaultViewModelCreationExtras
      2 -> return activity.viewModelStore
      3 -> return activity.defaultViewModelCreationExtras
      4 -> return activity.viewModelStore
      5 -> return activity.defaultViewModelCreationExtras
      6 -> return activity.viewModelStore
      else -> return activity.defaultViewModelCreationExtras
    }
  }
}
