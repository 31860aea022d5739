/*
 * Hands back the DispatchCallHistoryActivity's default view model factory, read from the activity
 * on each invoke.
 */
package app.dispatch.callhistory

import androidx.lifecycle.ViewModelProvider
import com.seldezo.ui.dispatch.DispatchCallHistoryActivity

class CallHistoryFactoryLambdaSecond(val activity: DispatchCallHistoryActivity) :
    Function0<ViewModelProvider.Factory> {
  override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
