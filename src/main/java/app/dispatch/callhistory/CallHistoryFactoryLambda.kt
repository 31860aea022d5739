/*
 * Supplies the DispatchCallHistoryActivity's default view model factory, reading it anew on every
 * invoke rather than at construction.
 */
package app.dispatch.callhistory

import androidx.lifecycle.ViewModelProvider
import com.seldezo.ui.dispatch.DispatchCallHistoryActivity

class CallHistoryFactoryLambda(val activity: DispatchCallHistoryActivity) :
    Function0<ViewModelProvider.Factory> {
  override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
